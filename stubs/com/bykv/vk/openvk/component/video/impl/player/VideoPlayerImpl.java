// Stand-in for the video SDK's player engine: android.media.MediaPlayer with the SDK's listener callbacks.
package com.bykv.vk.openvk.component.video.impl.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayerImpl implements VideoPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long progressInterval;
    private Listener engineListener;
    private VideoPlayInfo config;
    private boolean prepared, paused, completed, released, firstFrame;
    private int playCount;

    /** While playing, tells the listeners the position every progress interval. */
    private final Runnable ticker = new Runnable() {
        public void run() {
            if (released || !player.isPlaying()) return;
            for (Listener l : listeners) l.onProgressUpdate(VideoPlayerImpl.this, getCurrentPosition(), getDuration());
            handler.postDelayed(this, progressInterval);
        }
    };

    public VideoPlayerImpl() {
        player.setOnPreparedListener(mp -> { for (Listener l : listeners) l.onPrepared(this); });
        player.setOnCompletionListener(mp -> {
            completed = true;
            handler.removeCallbacks(ticker);
            for (Listener l : listeners) l.onCompletion(this);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;   // a failed player opens its source again before playing on
            handler.removeCallbacks(ticker);
            for (Listener l : listeners) l.onError(this, new VideoError(what, extra));
            return true;
        });
        player.setOnSeekCompleteListener(mp -> { if (engineListener != null) engineListener.onSeekComplete(this, true); });
    }

    @Override
    public void addListener(Listener listener) { listeners.add(listener); }

    public void setProgressUpdateInterval(long millis) { progressInterval = millis; }

    public void setDataSource(String path) throws java.io.IOException {
        player.setDataSource(path);
        player.prepare();
        prepared = true;
        firstFrame = true;
        playCount++;
    }

    public void start() {
        player.start();
        paused = false;
        completed = false;
        for (Listener l : listeners) l.onStarted(this);
        if (firstFrame) {
            firstFrame = false;
            for (Listener l : listeners) l.onFirstFrameRendered(this, getCurrentPosition());
        }
        handler.removeCallbacks(ticker);
        if (progressInterval > 0) handler.postDelayed(ticker, progressInterval);
    }

    /** Plays again from the start. */
    public void replay() {
        player.seekTo(0);
        playCount++;
        start();
    }

    @Override
    public void setListener(Listener listener) {
        engineListener = listener;
        addListener(listener);
    }

    /** Draws on the render view's texture: the one it has, and each one it gets later. */
    @Override
    public void setRenderSurface(RenderView surface) {
        if (!(surface instanceof TextureView)) return;
        TextureView view = (TextureView) surface;
        if (view.getSurfaceTexture() != null) player.setSurface(new Surface(view.getSurfaceTexture()));
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (!released) player.setSurface(new Surface(texture));
            }
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) { }
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (!released) player.setSurface(null);
                return true;
            }
            public void onSurfaceTextureUpdated(SurfaceTexture texture) { }
        });
    }

    @Override
    public void setPlayConfig(VideoPlayInfo config) { this.config = config; }

    @Override
    public void play(boolean load, long position, boolean muted) {
        try {
            if (load || !prepared) {
                player.reset();
                setDataSource(config == null ? null : config.getUrl());
            }
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            if (position > 0) player.seekTo((int) position);
            boolean resumed = paused;
            start();
            if (resumed && engineListener != null) engineListener.onPlayResume(this);
        } catch (Exception e) {
            for (Listener l : listeners) l.onError(this, new VideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e.getMessage()));
        }
    }

    @Override
    public void pause() {
        if (released || !player.isPlaying()) return;
        player.pause();
        paused = true;
        handler.removeCallbacks(ticker);
        for (Listener l : listeners) l.onPaused(this);
    }

    @Override
    public void seekTo(long position) { if (prepared && !released) player.seekTo((int) position); }

    /** Drops the open source (the controller's restart); the next play opens it again. */
    @Override
    public void resetState(int state) { prepared = false; }

    @Override
    public void release() {
        if (released) return;
        released = true;
        handler.removeCallbacks(ticker);
        player.release();
        for (Listener l : listeners) l.onReleased(this);
    }

    @Override
    public boolean isPlaying() { return !released && player.isPlaying(); }

    @Override
    public boolean isPaused() { return paused; }

    @Override
    public boolean isReady() { return prepared && !released; }

    @Override
    public boolean isCompleted() { return completed; }

    @Override
    public int getPlayCount() { return playCount; }

    @Override
    public int getVideoWidth() { return released ? 0 : player.getVideoWidth(); }

    @Override
    public int getVideoHeight() { return released ? 0 : player.getVideoHeight(); }

    @Override
    public long getDuration() { return prepared && !released ? player.getDuration() : 0; }

    @Override
    public long getCurrentPosition() { return prepared && !released ? player.getCurrentPosition() : 0; }
}
