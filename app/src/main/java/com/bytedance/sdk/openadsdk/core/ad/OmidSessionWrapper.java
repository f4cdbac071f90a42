/*
 * Wraps one Open Measurement ad session and routes lifecycle and playback signals to it on the
 * main thread. Most public methods check HttpUtils.isMainThread and either run their private
 * worker inline or post it to ThreadHelper's main handler. A session is created at most once, as
 * an HTML tracker around a WebView or a video tracker around a root view, and later create calls
 * are ignored. Obstructions registered before a session exists wait in friendlyObstructions until
 * a later flush. Every call into the session is wrapped in a catch of Throwable, so tracking
 * failures never reach the caller.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bykv.vk.openvk.component.video.http.util.HttpUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ThreadHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.iab.omid.library.bytedance2.adsession.FriendlyObstructionPurpose;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import overlay.StringDecoder;

public class OmidSessionWrapper {
    /**
     * Obstructions queued while no session exists. Because it is a HashSet of Pair, registering
     * the same view with the same purpose twice keeps one entry. addObstruction drains and clears
     * it once a session is present.
     */
    public final Set<Pair<View, FriendlyObstructionPurpose>> friendlyObstructions = new HashSet<>();
    /**
     * Null until a create worker succeeds. While it is null every worker returns early, so media
     * and volume signals sent before creation are dropped rather than queued.
     */
    private OmAdSession session;

    /**
     * Each wrapper construction calls OmidManager.init with the application context before any
     * session can be built.
     */
    private OmidSessionWrapper() {
        OmidManager.init(AppContextHolder.getContext());
    }

    public static OmidSessionWrapper create() {
        return new OmidSessionWrapper();
    }

    private Handler getMainHandler() {
        return ThreadHelper.getMainHandler();
    }

    /**
     * registerObstruction(null, null) flushes queued obstructions before finish, so views
     * registered before the session existed still reach it. This runs on the main thread via
     * endSessionSafely, so the nested call reaches addObstruction directly.
     */
    private void finishSession() {
        if (this.session == null) {
            return;
        }

        try {
            this.registerObstruction(null, null);
            this.session.finish();
        } catch (Throwable ignored) {
            // ignore
        }
    }

    private void startSession() {
        if (this.session == null) {
            return;
        }

        try {
            this.session.start();
        } catch (Throwable ignored) {
            // ignore
        }
    }

    private void registerSession() {
        if (this.session == null) {
            return;
        }

        try {
            this.session.register();
        } catch (Throwable ignored) {
            // ignore
        }
    }

    /**
     * Runs registerSession inline on the main thread; otherwise it posts it and returns before
     * registration has happened.
     */
    @UiThread
    public void finishSessionSafely() {
        if (HttpUtils.isMainThread()) {
            registerSession();
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    registerSession();
                }
            });
        }
    }

    /**
     * The repeated null check matters when two create runnables were posted: both can pass the
     * caller's check before either runs. On failure the error is logged and reported with its
     * message, and session stays null, so later calls do nothing.
     */
    private void createSession(WebView webView) {
        try {
            if (this.session != null) {
                return;
            }

            this.session = OmSessionFactory.createHtmlTracker(webView);
        } catch (Throwable e) {
            Logger.error(StringDecoder.decode("") + e);

            Map<String, String> reportData = new HashMap<>();
            reportData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            reportData.put(StringDecoder.decode(""), e.getMessage());
            OmidManager.reportError(reportData);
        }
    }

    @UiThread
    public void startSessionSafely() {
        if (HttpUtils.isMainThread()) {
            startSession();
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    startSession();
                }
            });
        }
    }

    private void createSessionWithObstructions(View rootView, Set<VerificationResource> obstructions) {
        try {
            if (this.session != null) {
                return;
            }

            this.session = OmSessionFactory.createVideoTracker(rootView, obstructions);
        } catch (Throwable e) {
            Logger.error(StringDecoder.decode("") + e);

            Map<String, String> reportData = new HashMap<>();
            reportData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            reportData.put(StringDecoder.decode(""), e.getMessage());
            OmidManager.reportError(reportData);
        }
    }

    @UiThread
    public void startWebSession(final WebView webView) {
        if (webView == null) {
            return;
        }

        if (this.session != null) {
            return;
        }

        if (HttpUtils.isMainThread()) {
            createSession(webView);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    createSession(webView);
                }
            });
        }
    }

    /**
     * Unlike startWebSession, the existing-session check comes before argument validation, so null
     * arguments on a started wrapper log nothing.
     */
    public void startObstructedSession(final View rootView, final Set<VerificationResource> obstructions) {
        if (this.session != null) {
            return;
        }

        if (rootView == null || obstructions == null) {
            Logger.warn(StringDecoder.decode(""));
            return;
        }

        if (HttpUtils.isMainThread()) {
            createSessionWithObstructions(rootView, obstructions);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    createSessionWithObstructions(rootView, obstructions);
                }
            });
        }
    }

    /**
     * The session field is not cleared after finish, so later signals are still passed to the
     * finished session object.
     */
    @UiThread
    public void endSessionSafely() {
        if (HttpUtils.isMainThread()) {
            finishSession();
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    finishSession();
                }
            });
        }
    }

    @UiThread
    public void onVolumeChange(final boolean muted, final float volume) {
        if (HttpUtils.isMainThread()) {
            sendVolumeChange(muted, volume);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendVolumeChange(muted, volume);
                }
            });
        }
    }

    /**
     * The flush before the volume report means any volume change also pushes obstructions queued
     * since creation.
     */
    private void sendVolumeChange(boolean muted, float volume) {
        if (this.session == null) {
            return;
        }

        try {
            this.registerObstruction(null, null);
            this.session.volumeChange(muted, volume);
        } catch (Throwable ignored) {
            // ignore
        }
    }

    @UiThread
    public void registerObstruction(@Nullable final View friendlyView, @Nullable final FriendlyObstructionPurpose purpose) {
        if (HttpUtils.isMainThread()) {
            addObstruction(friendlyView, purpose);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    addObstruction(friendlyView, purpose);
                }
            });
        }
    }

    /**
     * Without a session, only complete view/purpose pairs are queued and nulls are dropped. With a
     * session, a complete pair is sent at once, then queued pairs go in one addObstructions call.
     * Passing (null, null) is a pure flush. Example: A is registered before creation and B after,
     * so B's call sends B and then A.
     */
    private void addObstruction(@Nullable View friendlyView, @Nullable FriendlyObstructionPurpose purpose) {
        if (this.session == null) {
            // no session yet: keep the obstruction until one exists
            try {
                if (friendlyView == null || purpose == null) {
                    return;
                }

                friendlyObstructions.add(new Pair<>(friendlyView, purpose));
            } catch (Throwable ignored) {
                // ignore
            }

            return;
        }

        try {
            if (friendlyView != null && purpose != null) {
                this.session.addObstruction(friendlyView, purpose);
            }

            if (friendlyObstructions.size() > 0) {
                this.session.addObstructions(friendlyObstructions);
                // Cleared only after addObstructions returns; if that throws, the queue survives
                // for the next flush.
                friendlyObstructions.clear();
            }
        } catch (Throwable ignored) {
            // ignore
        }
    }

    @UiThread
    public void onMediaTimeChange(final long playedMs, final boolean autoPlay) {
        if (HttpUtils.isMainThread()) {
            sendMediaTimeChange(playedMs, autoPlay);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendMediaTimeChange(playedMs, autoPlay);
                }
            });
        }
    }

    @UiThread
    public void onMediaState(final boolean playing) {
        if (HttpUtils.isMainThread()) {
            sendMediaState(playing);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendMediaState(playing);
                }
            });
        }
    }

    /**
     * Public and not moved to the main thread, unlike onMediaTimeChange. Milliseconds become float
     * seconds: 2500 ms gives 2.5.
     */
    public void sendMediaTimeChange(long playedMs, boolean autoPlay) {
        if (this.session == null) {
            return;
        }

        float positionSeconds = playedMs / 1000.0f;

        try {
            this.session.timeChange(positionSeconds, autoPlay);
        } catch (Throwable ignored) {
            // ignore
        }
    }

    private void sendMediaState(boolean playing) {
        if (this.session == null) {
            return;
        }

        try {
            this.session.mediaState(playing);
        } catch (Throwable ignored) {
            // ignore
        }
    }

    /**
     * The code is forwarded unchanged; ProgressTracker sends 6, 7 and 8 as it crosses its quartile
     * thresholds.
     */
    @UiThread
    public void onMediaEvent(final int code) {
        if (HttpUtils.isMainThread()) {
            sendMediaEvent(code);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendMediaEvent(code);
                }
            });
        }
    }

    private void sendMediaEvent(int code) {
        if (this.session == null) {
            return;
        }

        try {
            this.session.mediaEvent(code);
        } catch (Throwable ignored) {
            // ignore
        }
    }
}
