// Stand-in for the OM SDK media events (AppLovin namespace): records the events sent for a session.
package com.iab.omid.library.applovin.adsession.media;

import com.iab.omid.library.applovin.utils.Validator;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSession2;

import java.util.ArrayList;
import java.util.List;

public final class MediaEvents {
    private final AdSession2 session;
    public final List<String> events = new ArrayList<>();

    private MediaEvents(AdSession2 session) { this.session = session; }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        Validator.checkNotNull(adSession, "AdSession is null");
        AdSession2 s = (AdSession2) adSession;
        // The SDK also refuses a session whose media events owner is not native; this stub does
        // not.
        if (s.isStarted()) throw new IllegalStateException("AdSession is started");
        return new MediaEvents(s);
    }

    private void send(String event) {
        if (!session.isRunning()) throw new IllegalStateException("AdSession is not started");
        events.add(event);
    }

    /**
     * The volume is not checked here, while the SDK refuses one outside 0 to 1.
     */
    public void start(float duration, float volume) {
        if (duration <= 0) throw new IllegalArgumentException("Invalid Media duration");
        send("start");
    }
    public void firstQuartile() { send("firstQuartile"); }
    public void midpoint() { send("midpoint"); }
    public void thirdQuartile() { send("thirdQuartile"); }
    public void complete() { send("complete"); }
    public void pause() { send("pause"); }
    public void resume() { send("resume"); }
    public void bufferStart() { send("bufferStart"); }
    public void bufferFinish() { send("bufferFinish"); }
    public void skipped() { send("skipped"); }
    public void volumeChange(float volume) { send("volumeChange"); }
    public void adUserInteraction(InteractionType type) {
        Validator.checkNotNull(type, "InteractionType is null");
        send("adUserInteraction");
    }
}
