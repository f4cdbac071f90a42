/*
 * Presents a video ad and sends its tracking events as playback moves on. The constructor casts
 * the ad, builds an optional clickable view and gathers a pending tracker set, and the lifecycle
 * overrides each send an event through M before or after calling the parent class. Every event
 * goes through the chain of private a overloads: an event type becomes a tracker set from M.a,
 * which m_2.a sends with the playback position in seconds. A one-second timer, set up in
 * a(ViewGroup), fires pending trackers as their time or percent is reached and calls M.g() at the
 * quarter marks.
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.h_2;
import com.applovin.impl.adview.v_2;
import com.applovin.impl.vast.k_2;
import com.applovin.impl.vast.l_2;
import com.applovin.impl.vast.m_2;
import com.applovin.impl.vast.n_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.u_2;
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

/**
 * Presents video ads and fires their tracking events.
 */
public class d extends f_2 {

    /**
     * The ad passed to the constructor, cast once. Every method asks it for trackers and calls
     * M.g() on it.
     */
    private final com.applovin.impl.c.a M;
    /**
     * Trackers still waiting to be sent. The timer removes each one as it fires, and E() sends
     * whatever is left in one batch.
     */
    private final Set<k_2> N = new HashSet<>();

    /**
     * videoAd must be a com.applovin.impl.c.a, or the cast on the next assignment throws
     * ClassCastException.
     */
    public d(final com.applovin.impl.sdk.ad.e videoAd, final Activity activity, @Nullable Map<String, Object> impressionData, final o_2 sdk,
             final AppLovinAdClickListener clickListener, final AppLovinAdDisplayListener displayListener, final AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(videoAd, activity, impressionData, sdk, clickListener, displayListener, videoPlaybackListener);

        M = (com.applovin.impl.c.a) videoAd;

        // G is created and given a click listener only when M.aX() is true. Otherwise it stays as
        // the parent class left it, which F() checks for.
        if (M.aX()) {
            G = com.applovin.impl.c.g.a(M.aW().a(), activity, sdk);
            G.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click URI is read again on each click. A null URI makes the click do
                    // nothing, with no event and no navigation.
                    final Uri clickUri = M.aW().b();
                    if (clickUri != null) {
                        if (y_2.a())
                            c.b(o5.b_2.a(""), o5.b_2.a("") + clickUri);

                        d.this.a(com.applovin.impl.c.a.c_2.g);
                        u_2.a(clickUri, activity, sdk);
                    }
                }
            });
        }

        // These trackers are kept apart from the ones sent right away, because the timer fires
        // them one by one during playback.
        N.addAll(M.a(com.applovin.impl.c.a.c_2.d, l_2.a));

        a(com.applovin.impl.c.a.c_2.a);
        a(com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));

        M.g().d();
    }

    /**
     * Sends every tracker still left in N, but only when s() is true and the set is not empty. A
     * tracker the timer already sent is no longer in N, so it is not sent twice.
     */
    private void E() {
        if (s() && !N.isEmpty()) {
            if (y_2.a()) {
                c.d(o5.b_2.a(""), o5.b_2.a("") + N.size() + o5.b_2.a(""));
            }

            a(N);
        }
    }

    /**
     * The view is shown only if it exists and the ad still reports M.aX().
     */
    private boolean F() {
        return G != null && M.aX();
    }

    @Override
    public void A() {
        super.A();
        // The data string that goes with the event depends on J.
        a(com.applovin.impl.c.a.c_2.d, o5.b_2.a(J ? "" : ""));
        M.g().a(J);
    }

    @Override
    public void B() {
        // Pending trackers are sent before the branch, so they go out whichever path is taken.
        E();

        // When m_2.c(M) is true, the event, M.g().i() and the parent call run only while L is
        // false. Otherwise the method falls through to h().
        if (m_2.c(M)) {
            if (!L) {
                a(com.applovin.impl.c.a.c_2.e, o5.b_2.a(""));
                M.g().i();
                super.B();
            }
        } else {
            if (y_2.a()) {
                c.b(o5.b_2.a(""), o5.b_2.a(""));
            }

            h();
        }
    }

    @Override
    public void c(long positionMills) {
        super.c(positionMills);
        // The position is cut down to whole seconds, so 12,900 ms gives 12.
        M.g().a(TimeUnit.MILLISECONDS.toSeconds(positionMills), w_2.c(b));
    }

    @Override
    public void d() {
        a((ViewGroup) null);
    }

    @Override
    public void e() {
        H.c();
        super.e();
    }

    @Override
    public void f() {
        super.f();
        // L selects event type c_2.e when true and c_2.d when false. g() below uses the same
        // choice.
        a(L ? com.applovin.impl.c.a.c_2.e : com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
        M.g().k();
    }

    @Override
    public void g() {
        super.g();
        a(L ? com.applovin.impl.c.a.c_2.e : com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
        M.g().j();
    }

    @Override
    public void h() {

        if (M != null) {
            a(com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
            a(com.applovin.impl.c.a.c_2.e, o5.b_2.a(""));
        }

        super.h();
    }

    @Override
    public void v() {
        final long delayTimeMills;

        // The delay is either given directly or as a percentage of the video length plus skip offset
        if ( ( M.ai() >= 0 ) || ( M.aj() >= 0 ) ) {
            if ( M.ai() >= 0 ) {
                delayTimeMills = M.ai();
            } else {
                long totalDelayMills = 0;
                n_2 videoConfig = M.aT();
                // The length comes from videoConfig.b() in seconds when it is positive, and from K
                // otherwise.
                if ( videoConfig != null  && videoConfig.b() > 0) {
                    totalDelayMills += TimeUnit.SECONDS.toMillis( videoConfig.b() );
                } else if ( K > 0 ) {
                    totalDelayMills += K;
                }
                if ( M.ak() ) {
                    int rawOffset = (int) M.t();
                    if ( rawOffset > 0 ) {
                        totalDelayMills += TimeUnit.SECONDS.toMillis( rawOffset );
                    }
                }
                // For example, with aj() = 50, videoConfig.b() = 30 (30000 ms) and an added offset
                // of 5 s (5000 ms), the delay is 35000 × 0.5 = 17500 ms.
                delayTimeMills = (long)( totalDelayMills * ( M.aj() / 100.0 ) );
            }

            b( delayTimeMills );
        }
    }

    @Override
    public void y() {
        super.y();
        if (M != null) {
            M.g().l();
        }
    }

    @Override
    public void z() {
        super.z();
        if (M != null) {
            M.g().m();
        }
    }

    /**
     * Static accessors that give code outside this instance access to M, N and the private a
     * overloads.
     */
    public static com.applovin.impl.c.a a(d presenter) {
        return presenter.M;
    }

    public static Set b(d presenter) {
        return presenter.N;
    }

    public static void a(d presenter, com.applovin.impl.c.a.c_2 eventType) {
        presenter.a(eventType);
    }

    public static void a(d presenter, Set trackers) {
        presenter.a(trackers);
    }

    @Override
    public void c() {
        a(com.applovin.impl.c.a.c_2.d, o5.b_2.a(""));
        M.g().n();
        super.c();
    }

    @Override
    public void a(@Nullable ViewGroup parentView) {
        super.a(parentView);

        // The clickable view is shown, and c_2.f sent, only when F() holds.
        if (F()) {
            a(com.applovin.impl.c.a.c_2.f);

            G.setVisibility(View.VISIBLE);
        }

        // Runs every second while b() returns true, which is while L is false.
        H.a(o5.b_2.a(""), TimeUnit.SECONDS.toMillis(1), new com.applovin.impl.adview.k_2.a() {
            @Override
            public boolean b() {
                return !L;
            }

            @Override
            public void a() {
                // Duration minus current position. That value is then taken from K and cut down to
                // whole seconds.
                long timePlayed = y.getDuration() - y.getCurrentPosition();
                long seconds = TimeUnit.MILLISECONDS.toSeconds(K - timePlayed);
                int percent = D();

                Set<k_2> done = new HashSet<>();
                // The loop walks a copy, so removing from N while iterating does not throw
                // ConcurrentModificationException.
                Set<k_2> copy = new HashSet<>(N);

                for (k_2 tracker : copy) {
                    if (tracker.a(seconds, percent)) {
                        done.add(tracker);
                        N.remove(tracker);
                    }
                }

                d.this.a(done);

                // M.g() gets one call on each tick while the percent is in a band: f() for 25–49,
                // g() for 50–74, h() for 75 and up. Below 25 there is no call.
                if ( ( percent >= 25 ) && ( percent < 50 ) ) {
                    M.g().f();
                } else if ( ( percent >= 50 ) && ( percent < 75 ) ) {
                    M.g().g();
                } else if ( ( percent >= 75 ) ) {
                    M.g().h();
                }
            }
        });

        // Each non-null view is registered with its Open Measurement purpose, so it does not count
        // against viewability. g_3 is added only when g_3.b() is true.
        List<com.applovin.impl.sdk.a.d> friendlyObstructions = new ArrayList<>();
        if ( z != null ) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(z, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }
        if ( A != null ) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(A, FriendlyObstructionPurpose.CLOSE_AD, o5.b_2.a("")));
        }
        if ( B != null ) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(B, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }
        if ( E != null ) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(E, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }
        if ( F != null ) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(F, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }
        if ( C != null ) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(C, FriendlyObstructionPurpose.VIDEO_CONTROLS, o5.b_2.a("")));
        }
        if ( D != null ) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(D, FriendlyObstructionPurpose.VIDEO_CONTROLS, o5.b_2.a("")));
        }
        if ( g_3 != null && g_3.b() ) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
        }

        M.g().a(y, friendlyObstructions);
    }

    @Override
    public void c(String name) {
        a(com.applovin.impl.c.a.c_2.h, com.applovin.impl.c.f_2.m);
        M.g().a(name);
        super.c(name);
    }

    @Override
    public void a(PointF point, boolean byUser) {
        a(com.applovin.impl.c.a.c_2.b);
        M.g().o();
        super.a(point, byUser);
    }

    private void a(Set<k_2> trackers) {
        a(trackers, com.applovin.impl.c.f_2.a);
    }

    /**
     * Each overload below fills in an empty data string and/or reason f_2.a, and ends in the
     * Set-and-reason method.
     */
    private void a(com.applovin.impl.c.a.c_2 eventType) {
        a(eventType, com.applovin.impl.c.f_2.a);
    }

    private void a(com.applovin.impl.c.a.c_2 eventType, String data) {
        a(eventType, data, com.applovin.impl.c.f_2.a);
    }

    private void a(com.applovin.impl.c.a.c_2 eventType, com.applovin.impl.c.f_2 reason) {
        a(eventType, "", reason);
    }

    private void a(com.applovin.impl.c.a.c_2 eventType, String data, com.applovin.impl.c.f_2 reason) {
        Set<k_2> trackers = M.a(eventType, data);
        a(trackers, reason);
    }

    private void a(Set<k_2> trackers, com.applovin.impl.c.f_2 reason) {
        // A null or empty tracker set sends nothing.
        if ( trackers != null && !trackers.isEmpty() ) {
            // The current position is converted to whole seconds, so 12,900 ms gives 12.
            final long resumeOffsetMillis = TimeUnit.MILLISECONDS.toSeconds(y.getCurrentPosition());

            com.applovin.impl.c.o_2 companionAd = M.aU();
            // The URI is null when M has no companion object.
            Uri postbackUrl = companionAd != null ? companionAd.a() : null;

            if (y_2.a()) {
                c.b(o5.b_2.a(""), o5.b_2.a("") + trackers.size() + o5.b_2.a("") + trackers);
            }

            m_2.a(trackers, resumeOffsetMillis, postbackUrl, reason, b);
        }
    }
}
