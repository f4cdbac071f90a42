/*
 * Loads a web-based template view and races it against a timeout taken from the controller,
 * reporting whichever outcome comes first to the session. render schedules a TimeoutTask on the
 * shared scheduler and then starts loading. Success cancels that task, while a load error or the
 * task firing both go through failWith, which reports at most one failure. The cancelled flag and
 * timeoutFuture are shared between the load callback and the scheduler thread.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bytedance.sdk.component.adexpress.webview.BaseExpressView;
import com.bytedance.sdk.component.threadpool.PoolConfig;
import com.bytedance.sdk.component.utils.Logger;

import overlay.StringDecoder;

public class TimeoutRenderer implements Renderer {
    private Context context;
    private BaseExpressView view;
    private ClickListener listener;
    private DynamicModel controller;
    private ScheduledFuture<?> timeoutFuture;
    /**
     * Set once a failure has been reported, so a load error and a firing timeout cannot both be
     * reported.
     */
    private AtomicBoolean cancelled;

    public TimeoutRenderer(Context context, DynamicModel controller, BaseExpressView source, ClickListener clickListener) {
        this.context = context;
        this.controller = controller;
        this.listener = clickListener;
        cancelled = new AtomicBoolean(false);
        this.view = source;
        view.setClickListener(listener);
    }

    @Override
    public void pause() {
        view.onPause();
    }

    @Override
    public void resume() {
        view.onResume();
    }

    @Override
    public boolean render(Session session) {
        // A negative timeout fails at once with 107 and never loads the template; zero schedules
        // the task to run as soon as the scheduler can.
        int timeout = controller.getTimeout();
        if (timeout < 0) {
            // 107: timeout error code
            failWith(session, 107);
        } else {
            // The task is scheduled before loading starts so it is already pending by the time a
            // success callback tries to cancel it.
            timeoutFuture = PoolConfig.getScheduler().schedule(new TimeoutTask(1, session), timeout, TimeUnit.MILLISECONDS);
            view.loadTemplate(new ResultCallback() {
                @Override
                public void onSuccess(View v, ExpressRenderError error) {
                    // The timer is stopped first, even when the session was already cancelled and
                    // the result is then dropped.
                    cancelTimeout();
                    if (session.isCancelled()) {
                        return;
                    }
                    FilePaths cb = session.getListener();
                    if (cb == null) {
                        return;
                    }
                    cb.onRenderSuccess(view, error);
                    session.setCancelled(true);
                }

                @Override
                public void onResult(int error) {
                    failWith(session, error);
                }
            });
        }
        return true;
    }

    @Override
    public void release() {
        view.recycleWebView();
        cancelTimeout();
    }

    public BaseExpressView getView() {
        return view;
    }

    /**
     * Does nothing if the session already delivered a result or this renderer already failed.
     * Otherwise it stops the timer, records the error, and completes the session with this
     * renderer when it is active, or tells the listener of the failure.
     */
    private void failWith(Session session, int error) {
        if (session.isCancelled()) {
            return;
        }
        if (cancelled.get()) {
            return;
        }
        cancelTimeout();
        controller.getStatistics().recordError(error);
        if (session.isActive(this)) {
            session.complete(this);
        } else {
            FilePaths cb = session.getListener();
            if (cb == null) {
                return;
            }
            cb.onRenderFailure(error);
        }
        // Setting the flag last lets the guard above stop a second failure, from either the timer
        // or the loader.
        cancelled.getAndSet(true);
    }

    /**
     * cancel(false) lets a TimeoutTask that has already started run to the end. The future is
     * cleared only when it is cancelled here, and any throwable is printed rather than rethrown.
     */
    private void cancelTimeout() {
        try {
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public class TimeoutTask implements Runnable {
        private int code;
        public Session listener;

        public TimeoutTask(int code, Session session) {
            this.code = code;
            this.listener = session;
        }

        @Override
        public void run() {
            // Only code 1, the code render schedules, is acted on; other codes do nothing. Layout
            // is skipped on the view before failing with 107.
            if (code == 1) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                view.setSkipLayout(true);
                failWith(listener, 107);
            }
        }
    }
}
