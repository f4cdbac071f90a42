// Stand-in for the ad SDK's full-screen ad presenter base (short name): holds the ad, activity, views and listeners; countdowns, completion, click and dismiss handling.
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class a {
    protected final e a_4;
    protected final o_2 b;
    protected final y_2 c = new y_2();
    protected final Activity e_3;
    @Nullable protected final Map<String, Object> j;
    protected final AppLovinAdClickListener t;
    protected final AppLovinAdDisplayListener u;
    protected final AppLovinAdVideoPlaybackListener v_2;
    protected final com.applovin.impl.sdk.b.AlertDialogPresenter w;
    protected final com.applovin.impl.sdk.d.d d_3;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final AtomicBoolean displayed = new AtomicBoolean();
    protected final AtomicBoolean dismissed = new AtomicBoolean();

    /** Ad view, close button, optional overlay and post-completion view. */
    protected final AppLovinAdView f;
    @Nullable protected View h;
    @Nullable protected com.applovin.impl.adview.activity.a.OverlayView g_3;
    @Nullable protected View i;

    /** Time the close button became usable; clicks counted; whether muted at start. */
    protected long k = -1L;
    protected int p;
    /** Video: clicks, whether the countdown ended, progress ms, whether playback completed, duration in seconds. */
    protected int q;
    protected boolean o;
    protected long l;
    protected boolean m_3;
    protected int n;
    protected boolean muted;
    protected boolean closable;
    protected boolean completed;
    protected double reportedPercent = -1;

    public a(e ad, Activity activity, @Nullable Map<String, Object> extraInfo, o_2 sdk, AppLovinAdClickListener clickListener,
             AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoListener) {
        this.a_4 = ad;
        this.e_3 = activity;
        this.j = extraInfo;
        this.b = sdk;
        this.t = clickListener;
        this.u = displayListener;
        this.v_2 = videoListener;
        this.w = new com.applovin.impl.sdk.b.AlertDialogPresenter(activity, sdk);
        this.d_3 = new com.applovin.impl.sdk.d.d(ad, sdk);
        this.f = new AppLovinAdView(activity);
        this.w.setListener(new com.applovin.impl.sdk.b.AlertDialogPresenter.DialogActionListener() {
            @Override public void onPositive() { h(); }   // leave the ad
            @Override public void onNegative() { a(0L); }   // back to it
        });
        this.h = new View(activity);
        this.h.setVisibility(View.GONE);
        this.h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                h();
            }
        });
    }

    // ---- the presenter's steps (subclasses)
    public abstract void a(@Nullable ViewGroup parent);
    public abstract void d();
    public abstract boolean s();
    public abstract boolean t();
    public abstract void v();
    public abstract void n();
    public abstract void a();
    public abstract void b();
    public abstract void e();
    public abstract void a(long millis);

    /** Incentivized ads need completion before the reward. */
    public boolean u() {
        AppLovinAdType type = a_4.getType();
        return type == AppLovinAdType.INCENTIVIZED || type == AppLovinAdType.AUTO_INCENTIVIZED;
    }

    /** Layout orientation lock step: whether the ad is shown over an already laid-out window. */
    protected void a(boolean relayout) {
        if (relayout) f.requestLayout();
    }

    /** Runs JavaScript in the ad view after a delay. */
    protected void a(String script, long delayMillis) {
        if (script == null || script.isEmpty()) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                f.getWebView().evaluateJavascript(script, null);
            }
        }, Math.max(0L, delayMillis));
    }

    /** The ad's mute state changes after a delay. */
    protected void a(final boolean nowMuted, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                muted = nowMuted;
            }
        }, Math.max(0L, delayMillis));
    }

    /** Runs JavaScript in the ad view now. */
    protected void b(String script) {
        a(script, 0L);
    }

    /** Shows a view after a delay in seconds, then runs the callback. */
    protected void a(final View view, long delaySeconds, final Runnable onShown) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) view.setVisibility(View.VISIBLE);
                if (view == h) closable = true;
                if (onShown != null) onShown.run();
            }
        }, Math.max(0L, delaySeconds) * 1000L);
    }

    /** Completion countdown: the ad counts as completed after the delay. */
    protected void b(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dismissed.get()) x();
            }
        }, Math.max(0L, delayMillis));
    }

    /** The ad reached completion. */
    public void x() {
        completed = true;
    }

    /** The ad is shown: tells the display listener once. */
    protected void b(boolean startMuted) {
        muted = startMuted;
        if (displayed.compareAndSet(false, true) && u != null) u.adDisplayed(a_4);
    }

    /** The ad's close path is armed. */
    protected void w() {
        closable = closable || h == null || h.getVisibility() == View.VISIBLE;
    }

    /** Reports playback end: share viewed, whether fully watched. */
    protected void a(int percentViewed, boolean cached, boolean fullyWatched, long skipMillis) {
        if (reportedPercent >= 0) return;                 // reported once
        reportedPercent = percentViewed;
        if (v_2 != null) v_2.videoPlaybackEnded(a_4, percentViewed, fullyWatched);
    }

    /** Click on the ad: counted and handed to the click listener. */
    protected void q() {
        p++;
        if (t != null) t.adClicked(a_4);
    }

    /** Runs on the main thread after a delay. */
    protected void a(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, Math.max(0L, delayMillis));
    }

    /** Countdown length in seconds: the close button's delay. */
    protected int m() {
        return (int) Math.max(0L, a_4.r());
    }

    /** Releases what the presenter holds. */
    public void k() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The activity resumed (f) or paused (g). */
    public void f() {
    }

    public void g() {
    }

    /** Focus change of the window. */
    public void c(boolean hasFocus) {
    }

    /** Dismiss: the display listener hears it once and the activity closes. */
    public void h() {
        if (!dismissed.compareAndSet(false, true)) return;
        k();
        if (u != null) u.adHidden(a_4);
        if (!e_3.isFinishing()) e_3.finish();
    }

    public long closeShownAt() { return k; }
}
