// Stand-in for the ad SDK's video-controls settings (short name): whether a tap toggles the controls and the fade time.
package com.applovin.impl.adview;

import org.json.JSONObject;

public class u_2 {
    private final JSONObject json;

    public u_2(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    /** A tap on the video toggles the controls. */
    public boolean e() { return json.optBoolean("toggle_on_tap", false); }

    /** Fade time in ms. */
    public long f() { return json.optLong("fade_ms", 300L); }
}
