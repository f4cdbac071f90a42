// Stand-in for the video SDK's player engine: android.media.MediaPlayer with the SDK's listener callbacks.
package com.bykv.vk.openvk.component.video.impl.player;

import android.media.MediaPlayer;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.VideoError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayerImpl implements VideoPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long progressInterval;

    public VideoPlayerImpl() {
        player.setOnPreparedListener(mp -> { for (Listener l : listeners) l.onPrepared(this); });
        player.setOnCompletionListener(mp -> { for (Listener l : listeners) l.onCompletion(this); });
        player.setOnErrorListener((mp, what, extra) -> {
            for (Listener l : listeners) l.onError(this, new VideoError(what, extra));
            return true;
        });
    }

    @Override
    public void addListener(Listener listener) { listeners.add(listener); }

    public void setProgressUpdateInterval(long millis) { progressInterval = millis; }

    public void setDataSource(String path) throws java.io.IOException {
        player.setDataSource(path);
        player.prepare();
    }

    public void start() {
        player.start();
        for (Listener l : listeners) l.onStarted(this);
    }

    /** Plays again from the start. */
    public void replay() {
        player.seekTo(0);
        start();
    }

    @Override
    public long getDuration() { return player.getDuration(); }

    @Override
    public long getCurrentPosition() { return player.getCurrentPosition(); }
}
