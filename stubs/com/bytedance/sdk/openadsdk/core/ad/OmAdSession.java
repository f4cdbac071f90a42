// Stand-in for the ad SDK's Open Measurement session holder: drives an OM ad session and its ad events.
package com.bytedance.sdk.openadsdk.core.ad;

import android.util.Pair;
import android.view.View;

import com.iab.omid.library.bytedance2.adsession.AdEvents;
import com.iab.omid.library.bytedance2.adsession.AdSession;
import com.iab.omid.library.bytedance2.adsession.FriendlyObstructionPurpose;

import java.util.Set;

public class OmAdSession {
    protected final AdSession adSession;
    protected final AdEvents adEvents;
    protected final View adView;

    public OmAdSession(AdSession adSession, AdEvents adEvents, View adView) {
        this.adSession = adSession;
        this.adEvents = adEvents;
        this.adView = adView;
    }

    public AdSession getAdSession() { return adSession; }

    public AdEvents getAdEvents() { return adEvents; }

    /** Registers the ad view and starts the session. */
    public void start() {
        if (adView != null) adSession.registerAdView(adView);
        adSession.start();
    }

    /** Signals the impression (and that the ad loaded). */
    public void register() {
        adEvents.loaded();
        adEvents.impressionOccurred();
    }

    public void finish() { adSession.finish(); }

    public void addObstruction(View view, FriendlyObstructionPurpose purpose) {
        adSession.addFriendlyObstruction(view, purpose, null);
    }

    public void addObstructions(Set<Pair<View, FriendlyObstructionPurpose>> obstructions) {
        for (Pair<View, FriendlyObstructionPurpose> p : obstructions) addObstruction(p.first, p.second);
    }

    public void volumeChange(boolean muted, float volume) { }

    public void timeChange(float positionSeconds, boolean autoPlay) { }

    public void mediaState(boolean playing) { }

    public void mediaEvent(int code) { }
}
