// Stand-in for the ad SDK's native-video OM session: adds the media events (quartiles, volume) to the session.
package com.bytedance.sdk.openadsdk.core.ad;

import android.view.View;

import com.iab.omid.library.bytedance2.adsession.AdEvents;
import com.iab.omid.library.bytedance2.adsession.AdSession;
import com.iab.omid.library.bytedance2.adsession.media.MediaEvents;

public class NativeOmAdSession extends OmAdSession {
    private final MediaEvents mediaEvents;

    public NativeOmAdSession(AdSession adSession, AdEvents adEvents, View adView, MediaEvents mediaEvents) {
        super(adSession, adEvents, adView);
        this.mediaEvents = mediaEvents;
    }

    @Override
    public void volumeChange(boolean muted, float volume) { mediaEvents.volumeChange(muted ? 0f : volume); }

    @Override
    public void mediaEvent(int code) {
        super.mediaEvent(code);
        // the SDK's quartile codes (ProgressTracker): 6, 7, 8
        if (code == 6) mediaEvents.firstQuartile();
        else if (code == 7) mediaEvents.midpoint();
        else if (code == 8) mediaEvents.thirdQuartile();
    }
}
