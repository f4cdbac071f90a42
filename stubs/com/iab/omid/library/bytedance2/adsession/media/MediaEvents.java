// Stand-in for the OM SDK media events (Pangle namespace): the media signals a session was sent, in order.
package com.iab.omid.library.bytedance2.adsession.media;

import com.iab.omid.library.bytedance2.adsession.AdSession;

import java.util.ArrayList;
import java.util.List;

public final class MediaEvents {
    private final List<String> events = new ArrayList<>();

    private MediaEvents(AdSession session) { }

    public static MediaEvents createMediaEvents(AdSession session) { return new MediaEvents(session); }

    public void start(float duration, float volume) { events.add("start"); }
    public void firstQuartile() { events.add("firstQuartile"); }
    public void midpoint() { events.add("midpoint"); }
    public void thirdQuartile() { events.add("thirdQuartile"); }
    public void complete() { events.add("complete"); }
    public void pause() { events.add("pause"); }
    public void resume() { events.add("resume"); }
    public void skipped() { events.add("skipped"); }
    public void bufferStart() { events.add("bufferStart"); }
    public void bufferFinish() { events.add("bufferFinish"); }
    public void volumeChange(float volume) { events.add("volumeChange"); }

    public List<String> getEvents() { return events; }
}
