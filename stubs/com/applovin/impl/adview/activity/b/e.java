// Stand-in for the ad SDK's full-screen video presenter base (short name) under the VAST video presenter: player, views, ticker and the hooks it overrides.
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.aw;
import com.applovin.impl.sdk.o_2;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

public class e extends a {
    protected final aw z;
    @Nullable protected View y, A, B, C, D, E, F, G;
    protected final com.applovin.impl.adview.k_2 H;
    protected boolean J, M;
    protected long K;

    public e(com.applovin.impl.sdk.ad.e ad, Activity activity, @Nullable Map<String, Object> extraInfo, o_2 sdk, AppLovinAdClickListener clickListener,
             AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener playbackListener) {
        super(ad, activity, extraInfo, sdk, clickListener, displayListener, playbackListener);
        z = new aw.a(activity).a();
        H = new com.applovin.impl.adview.k_2(new Handler(Looper.getMainLooper()), sdk);
        J = muted;
    }

    /** Percent of the video played. */
    protected int H() { return K > 0 ? (int) Math.min(100, z.I() * 100 / K) : 0; }

    @Override public void a(@Nullable ViewGroup parent) { H.a(); }
    @Override public void d() { a((ViewGroup) null); }
    @Override public boolean s() { return K > 0 && z.I() < K && !M; }
    @Override public boolean t() { return false; }
    @Override public void v() { }
    @Override public void n() { }
    @Override public void a() { }
    @Override public void b() { }
    @Override public void e() { z.E(); }
    @Override public void a(long millis) { }
    /** Video ended. */
    public void c() { M = true; H.c(); }
    /** Media error. */
    public void c(String error) { M = true; H.c(); }
    /** Paused / resumed. */
    public void g() { z.a(false); H.b(); }
    public void f() { z.a(true); H.a(); }
    /** Tap on the video. */
    public void a(PointF point, boolean target) { }
    /** Player buffering ended / started. */
    public void z() { }
    public void y() { }
    /** Position reached. */
    public void c(long millis) { }
    /** Skip. */
    public void B() { M = true; z.a(false); H.c(); }
    /** Mute toggled. */
    public void A() { J = !J; muted = J; z.a(J ? 0f : 1f); }
}
