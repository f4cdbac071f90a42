/*
 * Shows an ad in a full-screen activity that has no playback of its own, so the methods that take
 * a time or control playback do nothing. a(ViewGroup) lays out the views through y, renders the
 * ad, may start a countdown timer z that sets the flag B when it ends, shows the close control
 * and, after one second, registers the overlay views with the ad. s() treats the ad as finished
 * once B is set or when u() is false. n() turns the elapsed share of the countdown into a
 * percentage for the superclass. h() calls n() and releases the timer before the superclass
 * teardown runs.
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.task.ac;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.f_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class b_2
    extends a
{
    /**
     * Built in the constructor from a_4, e_3 and b; a(ViewGroup) uses it to lay out the views and
     * x() passes it i.
     */
    private final com.applovin.impl.adview.activity.a.b_2 y;
    /**
     * Completion flag: set by the countdown callback or by x(), and read by s().
     */
    private final AtomicBoolean B = new AtomicBoolean();
    /**
     * Countdown length computed in a(ViewGroup); z is only started when this is positive, so the
     * division in n() never sees zero.
     */
    private long A;
    /**
     * Countdown timer; null before a(ViewGroup), when no countdown runs, and after h().
     */
    private f_2 z;
    
    public b_2(final com.applovin.impl.sdk.ad.e adDialogContent, final Activity activity, @Nullable final Map<String, Object> map, final o_2 sdkContext, final AppLovinAdClickListener appLovinAdClickListener, final AppLovinAdDisplayListener appLovinAdDisplayListener, final AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(adDialogContent, activity, map, sdkContext, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener);
        this.y = new com.applovin.impl.adview.activity.a.b_2(this.a_4, this.e_3, this.b);
    }
    
    // Countdown length in milliseconds: U() percent of l(), or of t() when l() is not positive
    private long c() {
        // Any ad that is not a com.applovin.impl.sdk.ad.a gives 0, so a(ViewGroup) starts no
        // timer; dividing U() by 100.0 keeps the fraction, so 50 halves the length instead of
        // truncating to 0.
        if (this.a_4 instanceof com.applovin.impl.sdk.ad.a) {
            float seconds = ((com.applovin.impl.sdk.ad.a)this.a_4).l();
            if (!(seconds > 0.0f)) {
                seconds = this.a_4.t();
            }
            return (long)(w_2.b(seconds) * (this.a_4.U() / 100.0));
        }
        return 0L;
    }
    
    @Override
    public void d() {
        // Renders without a parent container by passing null.
        this.a((ViewGroup) null);
    }
    
    @Override
    public void h() {
        // Progress is reported before z is cleared, because n() reads z.b() to compute the
        // percentage.
        this.n();
        if (this.z != null) {
            this.z.a();
            this.z = null;
        }
        super.h();
    }
    
    @Override
    public boolean t() {
        return false;
    }
    
    @Override
    public void a() {
    }
    
    @Override
    public void x() {
        super.x();
        this.y.a(this.i);
        // Stamps k and sets B so that s() returns true from now on.
        this.k = SystemClock.elapsedRealtime();
        this.B.set(true);
    }
    
    @Override
    public void b() {
    }
    
    @Override
    public void a(final long millis) {
    }
    
    @Override
    public void e() {
    }
    
    @Override
    public boolean s() {
        return !this.u() || this.B.get();
    }
    
    @Override
    public void a(@Nullable final ViewGroup viewGroup) {
        // The views must be laid out before renderAd draws the ad into f.
        this.y.a(this.h, this.g_3, this.f, viewGroup);
        this.a(false);
        if (this.g_3 != null) {
            this.g_3.a();
        }
        this.f.renderAd(this.a_4);
        this.a(o5.b_2.a(""), this.a_4.X());
        if (this.u()) {
            this.A = this.c();
            // When c() returns 0, z stays null and n() reports 100 percent.
            if (this.A > 0L) {
                if (y_2.a()) {
                    this.c.b(o5.b_2.a(""), o5.b_2.a("") + this.A + o5.b_2.a(""));
                }
                this.z = f_2.a(this.A, this.b, new Runnable() {
                    @Override
                    public void run() {
                        if (y_2.a()) {
                            b_2.this.c.b(o5.b_2.a(""), o5.b_2.a(""));
                        }
                        b_2.this.B.set(true);
                    }
                });
            }
        }
        if (this.h != null) {
            // A non-negative t() is handed to a(...) with a callback that stamps k; a negative one
            // makes h visible at once (0 is View.VISIBLE).
            if (this.a_4.t() >= 0L) {
                this.a(this.h, this.a_4.t(), new Runnable() {
                    @Override
                    public void run() {
                        b_2.this.k = SystemClock.elapsedRealtime();
                    }
                });
            }
            else {
                this.h.setVisibility(0);
            }
        }
        this.v();
        // After a one-second delay, h is listed as the close control and g_3, when g_3.b() is
        // true, as not visible, and the list goes to a_4.o() with f.
        this.b.G().a(new ac(this.b, o5.b_2.a(""), new Runnable() {
            @Override
            public void run() {
                final ArrayList<com.applovin.impl.sdk.a.d> list = new ArrayList<com.applovin.impl.sdk.a.d>();
                if (b_2.this.h != null) {
                    list.add(new com.applovin.impl.sdk.a.d(b_2.this.h, FriendlyObstructionPurpose.CLOSE_AD, o5.b_2.a("")));
                }
                if (b_2.this.g_3 != null && b_2.this.g_3.b()) {
                    list.add(new com.applovin.impl.sdk.a.d(b_2.this.g_3, FriendlyObstructionPurpose.NOT_VISIBLE, b_2.this.g_3.getIdentifier()));
                }
                b_2.this.a_4.o().a(b_2.this.f, list);
            }
        }), r_2.b_2.a, TimeUnit.SECONDS.toMillis(1L));
        this.w();
        super.b(w_2.c(this.b));
    }
    
    // Uses ai() when set, otherwise aj() percent of the ad's duration
    @Override
    public void v() {
        // Example: ai() = -1, aj() = 50, ak() true and l() = 20.7 give 20 whole seconds, 20000 ms,
        // then 10000 ms passed to b. If ak() is false, millis stays 0 and b(0) is called.
        if (this.a_4.ai() >= 0L || this.a_4.aj() >= 0) {
            long millis = 0L;
            if (this.a_4.ai() >= 0L) {
                millis = this.a_4.ai();
            }
            else {
                if (this.a_4.ak()) {
                    final int seconds = (int)((com.applovin.impl.sdk.ad.a)this.a_4).l();
                    if (seconds > 0) {
                        millis += TimeUnit.SECONDS.toMillis(seconds);
                    }
                    else {
                        final int fallbackSeconds = (int)this.a_4.t();
                        if (fallbackSeconds > 0) {
                            millis += TimeUnit.SECONDS.toMillis(fallbackSeconds);
                        }
                    }
                }
                millis = (long)(millis * (this.a_4.aj() / 100.0));
            }
            this.b(millis);
        }
    }
    
    @Override
    public void n() {
        final boolean videoFinished = this.s();
        int percent;
        if (this.u()) {
            if (videoFinished) {
                percent = 100;
            }
            else if (this.z != null) {
                // Share of the countdown that has already elapsed
                percent = (int)Math.min(100.0, (double)(this.A - this.z.b()) / this.A * 100.0);
            }
            else {
                // With no timer the countdown never ran, so it is reported as complete.
                percent = 100;
            }
            if (y_2.a()) {
                this.c.b(o5.b_2.a(""), o5.b_2.a("") + percent + o5.b_2.a(""));
            }
        }
        else {
            percent = 100;
        }
        super.a(percent, false, videoFinished, -2L);
    }
}
