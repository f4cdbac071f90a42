/*
 * Drives tracking for a video ad whose content is cast to com.applovin.impl.c.a. It fires tracking
 * events and forwards playback state to the object returned by O.g() as the inherited player
 * reports pauses, resumes, clicks, errors and skips. The constructor seeds P with trackers from O
 * and fires the opening events. a(ViewGroup) then registers a one-second tick that moves due
 * trackers out of P and fires them. Every event goes through the a(...) overloads into a(Set,
 * f_2), which hands the set to m_2.a with the elapsed seconds and any companion URI.
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.c.f_2;
import com.applovin.impl.vast.k_2;
import com.applovin.impl.vast.l_2;
import com.applovin.impl.vast.m_2;
import com.applovin.impl.vast.n_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class c_2 extends e
{
    private final com.applovin.impl.c.a O;
    /**
     * Trackers still waiting for their play time or percent; the tick removes each one it fires,
     * and I() fires whatever remains.
     */
    private final Set<k_2> P;
    
    public c_2(final com.applovin.impl.sdk.ad.e adDialogContent, final Activity activity, @Nullable final Map<String, Object> map, final o_2 sdkContext, final AppLovinAdClickListener appLovinAdClickListener, final AppLovinAdDisplayListener appLovinAdDisplayListener, final AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(adDialogContent, activity, map, sdkContext, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener);
        this.P = new HashSet<k_2>();
        // The cast throws ClassCastException for any other ad type, so this class accepts only
        // that content.
        this.O = (com.applovin.impl.c.a)adDialogContent;
        this.P.addAll(this.O.a(com.applovin.impl.c.a.c_2.d, l_2.a));
        this.a(com.applovin.impl.c.a.c_2.a);
        this.a(com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
        this.O.g().d();
    }
    
    // Fires every tracker that is still pending
    private void I() {
        if (this.s() && !this.P.isEmpty()) {
            if (y_2.a()) {
                this.c.d(o5.b_2.a(""), o5.b_2.a("") + this.P.size() + o5.b_2.a(""));
            }
            this.a(this.P);
        }
    }
    
    private void a(final com.applovin.impl.c.a.c_2 trackingEvent) {
        this.a(trackingEvent, f_2.a);
    }
    
    private void a(final com.applovin.impl.c.a.c_2 trackingEvent, final String message) {
        this.a(trackingEvent, message, f_2.a);
    }
    
    private void a(final com.applovin.impl.c.a.c_2 trackingEvent, final f_2 trackingReason) {
        this.a(trackingEvent, "", trackingReason);
    }
    
    /**
     * Every event overload ends here: O.a turns the event and message into a tracker set. The
     * reason defaults to f_2.a unless a caller passes one, as c(String) does with f_2.m.
     */
    private void a(final com.applovin.impl.c.a.c_2 trackingEvent, final String message, final f_2 trackingReason) {
        this.a(this.O.a(trackingEvent, message), trackingReason);
    }
    
    private void a(final Set<k_2> set) {
        this.a(set, f_2.a);
    }
    
    /**
     * A null or empty set returns without logging or sending. Seconds are truncated, so a z.I() of
     * 4,999 ms reports 4.
     */
    private void a(final Set<k_2> set, final f_2 trackingReason) {
        if (set != null && !set.isEmpty()) {
            final long toSeconds = TimeUnit.MILLISECONDS.toSeconds(this.z.I());
            final com.applovin.impl.c.o_2 companionAd = this.O.aU();
            Uri uri = null;
            if (companionAd != null) {
                uri = companionAd.a();
            }
            if (y_2.a()) {
                this.c.b(o5.b_2.a(""), o5.b_2.a("") + set.size() + o5.b_2.a("") + set);
            }
            m_2.a(set, toSeconds, uri, trackingReason, this.b);
        }
    }
    
    @Override
    public void d() {
        this.a((ViewGroup) null);
    }
    
    @Override
    public void a(@Nullable final ViewGroup viewGroup) {
        super.a(viewGroup);
        // The callback's b() reports !M, and a() runs the tracker and percent-band work on each
        // one-second tick.
        this.H.a(o5.b_2.a(""), TimeUnit.SECONDS.toMillis(1L), new com.applovin.impl.adview.k_2.a() {
            @Override
            public boolean b() {
                return !c_2.this.M;
            }
            
            @Override
            public void a() {
                final long currentTimeMs = c_2.this.z.H() - c_2.this.z.I();
                // K minus (z.H() - z.I()), in whole seconds, is the play time each tracker tests,
                // together with the percent from H().
                final long videoPlayTime = TimeUnit.MILLISECONDS.toSeconds(c_2.this.K - currentTimeMs);
                final int videoPercent = c_2.this.H();
                final HashSet<k_2> set = new HashSet<k_2>();
                // Iterates over a copy, so removing from P inside the loop cannot throw
                // ConcurrentModificationException.
                for (final k_2 tracker : new HashSet<k_2>(c_2.this.P)) {
                    if (tracker.a(videoPlayTime, videoPercent)) {
                        set.add(tracker);
                        c_2.this.P.remove(tracker);
                    }
                }
                c_2.this.a(set);
                // These calls repeat on every tick while the percent stays in a band; for example,
                // 60 percent calls g() on each tick from 50 to 74.
                if (videoPercent >= 25 && videoPercent < 50) {
                    c_2.this.O.g().f();
                }
                else if (videoPercent >= 50 && videoPercent < 75) {
                    c_2.this.O.g().g();
                }
                else if (videoPercent >= 75) {
                    c_2.this.O.g().h();
                }
            }
        });
        // Collects each non-null overlay view as an Open Measurement friendly obstruction with its
        // purpose. A, C, F and G count as OTHER, B as CLOSE_AD, and D and E as VIDEO_CONTROLS; g_3
        // is added only when its b() is true.
        final List<com.applovin.impl.sdk.a.d> list = new ArrayList<com.applovin.impl.sdk.a.d>();
        if (this.A != null) {
            list.add(new com.applovin.impl.sdk.a.d(this.A, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }
        if (this.B != null) {
            list.add(new com.applovin.impl.sdk.a.d(this.B, FriendlyObstructionPurpose.CLOSE_AD, o5.b_2.a("")));
        }
        if (this.C != null) {
            list.add(new com.applovin.impl.sdk.a.d(this.C, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }
        if (this.F != null) {
            list.add(new com.applovin.impl.sdk.a.d(this.F, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }
        if (this.G != null) {
            list.add(new com.applovin.impl.sdk.a.d(this.G, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }
        if (this.D != null) {
            list.add(new com.applovin.impl.sdk.a.d(this.D, FriendlyObstructionPurpose.VIDEO_CONTROLS, o5.b_2.a("")));
        }
        if (this.E != null) {
            list.add(new com.applovin.impl.sdk.a.d(this.E, FriendlyObstructionPurpose.VIDEO_CONTROLS, o5.b_2.a("")));
        }
        if (this.g_3 != null && this.g_3.b()) {
            list.add(new com.applovin.impl.sdk.a.d(this.g_3, FriendlyObstructionPurpose.NOT_VISIBLE, this.g_3.getIdentifier()));
        }
        this.O.g().a(this.y, list);
    }
    
    @Override
    public void c() {
        this.a(com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
        this.O.g().n();
        super.c();
    }
    
    @Override
    public void h() {
        if (this.O != null) {
            this.a(com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
            this.a(com.applovin.impl.c.a.c_2.e, o5.b_2.a(""));
        }
        super.h();
    }
    
    @Override
    public void c(final String error) {
        // Error trackers carry reason f_2.m, and the error text reaches O.g().a before
        // super.c(error) runs.
        this.a(com.applovin.impl.c.a.c_2.h, f_2.m);
        this.O.g().a(error);
        super.c(error);
    }
    
    @Override
    public void g() {
        super.g();
        // M picks the event: e when M is true, d otherwise; f() makes the same choice.
        this.a(this.M ? com.applovin.impl.c.a.c_2.e : com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
        this.O.g().j();
    }
    
    @Override
    public void f() {
        super.f();
        this.a(this.M ? com.applovin.impl.c.a.c_2.e : com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
        this.O.g().k();
    }
    
    @Override
    public void a(final PointF pointF, final boolean flag) {
        this.a(com.applovin.impl.c.a.c_2.b);
        this.O.g().o();
        super.a(pointF, flag);
    }
    
    @Override
    public void z() {
        super.z();
        if (this.O != null) {
            this.O.g().m();
        }
    }
    
    @Override
    public void y() {
        super.y();
        if (this.O != null) {
            this.O.g().l();
        }
    }
    
    @Override
    public void c(final long millis) {
        super.c(millis);
        // Milliseconds become whole seconds here; for example, 12,900 ms passes 12.
        this.O.g().a(TimeUnit.MILLISECONDS.toSeconds(millis), w_2.c(this.b));
    }
    
    @Override
    public void B() {
        // Pending trackers are flushed first, whichever branch follows.
        this.I();
        // When m_2.c(O) is true and M is already set, nothing happens beyond the flush. When
        // m_2.c(O) is false, the skip is logged and h() runs instead of super.B().
        if (m_2.c(this.O)) {
            if (!this.M) {
                this.a(com.applovin.impl.c.a.c_2.e, o5.b_2.a(""));
                this.O.g().i();
                super.B();
            }
        }
        else {
            if (y_2.a()) {
                this.c.b(o5.b_2.a(""), o5.b_2.a(""));
            }
            this.h();
        }
    }
    
    @Override
    public void e() {
        this.H.c();
        super.e();
    }
    
    @Override
    public void A() {
        super.A();
        this.a(com.applovin.impl.c.a.c_2.d, o5.b_2.a(this.J ? "" : ""));
        this.O.g().a(this.J);
    }
    
    // Uses ai() when set, otherwise aj() percent of the video length plus t() seconds
    @Override
    public void v() {
        // Nothing is scheduled when both ai() and aj() are negative.
        if (this.O.ai() >= 0L || this.O.aj() >= 0) {
            long millis = 0L;
            if (this.O.ai() >= 0L) {
                millis = this.O.ai();
            }
            else {
                final n_2 videoConfig = this.O.aT();
                // A positive video config length in seconds takes precedence over K; K is used
                // only when that config is missing or not positive.
                if (videoConfig != null && videoConfig.b() > 0) {
                    millis += TimeUnit.SECONDS.toMillis(videoConfig.b());
                }
                else if (this.K > 0L) {
                    millis += this.K;
                }
                if (this.O.ak()) {
                    final int seconds = (int)this.O.t();
                    if (seconds > 0) {
                        millis += TimeUnit.SECONDS.toMillis(seconds);
                    }
                }
                // Example: a config length of 30 s plus ak() with t() 5 s gives 35,000 ms, and
                // aj() 20 yields a 7,000 ms delay passed to b().
                millis = (long)(millis * (this.O.aj() / 100.0));
            }
            this.b(millis);
        }
    }
}
