// Stand-in for the OM SDK media events (Pangle namespace): the quartile and volume signals of a session (nothing reads them back).
package com.iab.omid.library.bytedance2.adsession.media;

import com.iab.omid.library.bytedance2.adsession.AdSession;

public final class MediaEvents {
    private MediaEvents(AdSession session) { }

    /**
     * Unchecked here; the OM SDK requires a NATIVE media-events owner.
     */
    public static MediaEvents createMediaEvents(AdSession session) { return new MediaEvents(session); }

    public void firstQuartile() { }
    public void midpoint() { }
    public void thirdQuartile() { }
    public void volumeChange(float volume) { }
}
