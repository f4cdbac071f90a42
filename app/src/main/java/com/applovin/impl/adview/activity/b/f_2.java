/*
 * Plays a video ad in an AppLovinVideoView with its overlay controls, then switches to a
 * post-video state in B(). The constructor builds the optional close, mute, web-control, spinner,
 * countdown and progress views and registers periodic callbacks on H. a(ViewGroup) hands the views
 * to M, starts playback and schedules the close button. MediaPlayer events reach the inner b_2,
 * which records the player and duration on prepare and calls B() or H() on completion; taps come
 * through c_2 and web-control events through a. Shared state includes K (duration in ms), J (true
 * when muted), L (true once B() has run) and U (paused position or -1), and h() stops both timers
 * and handler queues before super.h().
 */
package com.applovin.impl.adview.activity.b;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.AppLovinVideoView;
import com.applovin.impl.adview.h_2;
import com.applovin.impl.adview.k_2;
import com.applovin.impl.adview.n_2;
import com.applovin.impl.adview.u_2;
import com.applovin.impl.adview.w_2;
import com.applovin.impl.adview.x_2;
import com.applovin.impl.sdk.task.ac;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.z_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class f_2 extends com.applovin.impl.adview.activity.b.a implements AppLovinCommunicatorSubscriber
{
    /**
     * Post-video progress bar, created in B() only when a_4.W() is positive; null before that.
     */
    @Nullable public ProgressBar F;
    /**
     * Video length in ms from c(long), which onPrepared calls. D(), the progress tick and v()
     * divide by or add it, so it is 0 until the player is prepared.
     */
    public long K;
    public boolean L;
    /**
     * Player captured in onPrepared; while it is null, A() returns without toggling mute and k()
     * has nothing to release.
     */
    private MediaPlayer N;
    /**
     * Percent saved by d(boolean) for D() to report once the position is no longer positive.
     */
    private int T;
    /**
     * Set when playback completes; D() then reports 100, and onMessageReceived stops treating load
     * errors as failures.
     */
    private boolean V;
    /**
     * Receives the overlay views in a(ViewGroup), the post-video views in B(), and D and A in x().
     */
    private final com.applovin.impl.adview.activity.a.c_2 M = new com.applovin.impl.adview.activity.a.c_2(a_4, e_3, b);
    @Nullable public ImageView G = null;
    private final f_2.b_2 O = new f_2.b_2();
    private final a P = new a();
    /**
     * Separate main-thread handlers back H and I, so h() can clear each queue with
     * removeCallbacksAndMessages(null), which drops every pending post.
     */
    private final Handler Q = new Handler(Looper.getMainLooper());
    private final Handler R_2 = new Handler(Looper.getMainLooper());
    public final k_2 H = new k_2(Q, b);
    public final k_2 I = new k_2(R_2, b);
    /**
     * Read from a_4.f(). When it is true, z exists, the communicator subscription is made here and
     * removed in k(), y() runs at start, and HTTP load errors can fail the ad.
     */
    private final boolean S;
    public boolean J;
    /**
     * Position saved by e(); -1 means nothing to resume. G() seeks to it, restarts playback, then
     * resets it to -1, so one pause gives one resume.
     */
    private int U;
    /**
     * compareAndSet lets only the first c(String) report the failure and call h().
     */
    private final AtomicBoolean W;
    /**
     * Lets E() run its scheduling once, although both onInfo and the scheduled task call it.
     */
    private final AtomicBoolean X;
    /**
     * -2 until E()'s runnable runs, then -1; c() overwrites it with the ms since Z. Example: Z at
     * 10,000 ms and a skip at 13,500 ms store 3,500. n() passes it to super.
     */
    private long Y;
    private long Z;
    public final AppLovinVideoView y;
    @Nullable public final n_2 A;
    @Nullable public final ImageView C;
    @Nullable public w_2 D;
    public final com.applovin.impl.adview.a z;
    @Nullable public h_2 B;
    @Nullable public final ProgressBar E;

    public f_2(final com.applovin.impl.sdk.ad.e ad, final Activity activity, @Nullable final Map<String, Object> extras, final o_2 sdk, final AppLovinAdClickListener clickListener, final AppLovinAdDisplayListener displayListener, final AppLovinAdVideoPlaybackListener videoListener)
    {
        super(ad, activity, extras, sdk, clickListener, displayListener, videoListener);

        S = a_4.f();
        J = com.applovin.impl.sdk.utils.w_2.c(b);
        U = -1;
        W = new AtomicBoolean();
        X = new AtomicBoolean();
        Y = -2L;
        Z = 0L;

        // Only ads with a video URL are accepted; any other ad reaches the IllegalStateException
        // at the end.
        if (ad.hasVideoUrl())
        {
            y = new AppLovinVideoView(activity);
            y.setOnPreparedListener(O);
            y.setOnCompletionListener(O);
            y.setOnErrorListener(O);
            y.setOnTouchListener(new AppLovinTouchToClickListener(sdk, com.applovin.impl.sdk.c.b_2.bb, activity, O));

            final c_2 controlsClickListener = new c_2();

            // Close button
            if (ad.r() >= 0L)
            {
                // A negative ad.r() leaves A null, so E() is never scheduled and the close branch
                // in c_2.onClick cannot match.
                A = new n_2(ad.x(), activity);
                A.setVisibility(View.GONE);
                A.setOnClickListener(controlsClickListener);
            }
            else
            {
                A = null;
            }

            // Mute button
            if (a(J, sdk))
            {
                C = new ImageView(activity);
                C.setScaleType(ImageView.ScaleType.FIT_CENTER);
                C.setClickable(true);
                C.setOnClickListener(controlsClickListener);
                // Sets the first icon from the initial J, before any click.
                e(J);
            }
            else
            {
                C = null;
            }

            // Web controls
            final String controlsHtml = ad.C();
            if (StringUtils.isValidString(controlsHtml))
            {
                final x_2 controlsClient = new x_2(sdk);
                // The WeakReference does not keep P reachable by itself, so the client holds the
                // listener no longer than this object does.
                controlsClient.a(new WeakReference<>(P));

                D = new w_2(controlsClient, activity);
                D.a(controlsHtml);
            }
            else
            {
                D = null;
            }

            if (S)
            {
                // z exists only when S is true; y(), z() and G() check it for null.
                z = new com.applovin.impl.adview.a(activity, sdk.a(com.applovin.impl.sdk.c.b_2.cY).intValue(), android.R.attr.progressBarStyleLarge);
                z.setColor(Color.parseColor(o5.b_2.a("")));
                z.setBackgroundColor(Color.parseColor(o5.b_2.a("")));
                z.setVisibility(View.GONE);

                AppLovinCommunicator.getInstance(activity).subscribe(this, o5.b_2.a(""));
            }
            else
            {
                z = null;
            }

            final int countdownSeconds = m();
            // The countdown circle needs both the cI setting and a positive m(); otherwise B stays
            // null.
            final boolean shouldShowCountdownCircle = sdk.a(com.applovin.impl.sdk.c.b_2.cI).booleanValue()
                    && countdownSeconds > 0;

            if (B == null && shouldShowCountdownCircle)
            {
                B = new h_2(activity);

                final int countdownColor = ad.I();
                B.setTextColor(countdownColor);
                B.setTextSize(sdk.a(com.applovin.impl.sdk.c.b_2.cH).intValue());
                B.setFinishedStrokeColor(countdownColor);
                B.setFinishedStrokeWidth(sdk.a(com.applovin.impl.sdk.c.b_2.cG).intValue());

                B.setMax(countdownSeconds);
                B.setProgress(countdownSeconds);

                H.a(o5.b_2.a(""), TimeUnit.SECONDS.toMillis(1L), new k_2.a()
                {
                    @Override
                    public void a()
                    {
                        if (f_2.this.B != null)
                        {
                            // Example: a 15 s countdown at position 6,400 ms gives 6 s played and
                            // 9 left. At 0 or below, o is set, which makes C(), and with it this
                            // callback's b(), false.
                            long secondsLeft = countdownSeconds - TimeUnit.MILLISECONDS.toSeconds(f_2.this.y.getCurrentPosition());

                            if (secondsLeft <= 0L)
                            {
                                f_2.this.o = true;
                            }
                            else if (f_2.this.C())
                            {
                                f_2.this.B.setProgress((int) secondsLeft);
                            }
                        }
                    }

                    @Override
                    public boolean b()
                    {
                        return f_2.this.C();
                    }
                });
            }

            if (ad.R())
            {
                // The tick interval comes from setting cV and the bar's max from cW.
                final Long progressInterval = sdk.a(com.applovin.impl.sdk.c.b_2.cV);
                final Integer maxProgress = sdk.a(com.applovin.impl.sdk.c.b_2.cW);

                E = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                a(E, ad.S(), maxProgress.intValue());

                H.a(o5.b_2.a(""), progressInterval.longValue(), new k_2.a()
                {
                    @Override
                    public void a()
                    {
                        if (f_2.this.L)
                        {
                            f_2.this.E.setVisibility(View.GONE);
                        }
                        else
                        {
                            // Scales the position over K to the bar's max; position 30,000 ms of
                            // 60,000 with max 10,000 gives 5,000.
                            int progress = (int) ((float) f_2.this.y.getCurrentPosition() / f_2.this.K * maxProgress.intValue());
                            f_2.this.E.setProgress(progress);
                        }
                    }

                    @Override
                    public boolean b()
                    {
                        return !f_2.this.L;
                    }
                });
            }
            else
            {
                E = null;
            }
        }
        else
        {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    private void a(final ProgressBar bar, final int color, final int max)
    {
        bar.setMax(max);
        bar.setPadding(0, 0, 0, 0);
        // Every bar gets its padding cleared, but the tint is applied only when h_2.d() is true.
        if (com.applovin.impl.sdk.utils.h_2.d())
        {
            bar.setProgressTintList(ColorStateList.valueOf(color));
        }
    }

    public void a(final PointF point, final boolean isCta)
    {
        // When a_4.E() is false, a tap toggles the web controls through F() instead of opening the
        // target; with a null target the click does nothing.
        if (a_4.E())
        {
            if (y_2.a())
            {
                c.b(o5.b_2.a(""), o5.b_2.a(""));
            }

            final Uri targetUri = a_4.k();
            if (targetUri != null)
            {
                final Context context;
                if (f != null)
                {
                    context = f.getContext();
                }
                else
                {
                    context = o_2.au();
                }

                b.v().trackAndLaunchVideoClick(a_4, targetUri, point, isCta, this, context);
                // After launching, the click is counted in q, which B() includes in its message.
                com.applovin.impl.sdk.utils.o_2.a(t, a_4);
                d_3.b();
                q++;
            }
        }
        else
        {
            F();
        }
    }

    @Override
    public boolean s()
    {
        // True once the played percent reaches a_4.T(). For example, T() 80 with D() at 75 gives
        // false, so t() stays true while u() is, and the close button asks for confirmation.
        return D() >= a_4.T();
    }

    public boolean C()
    {
        // Requires that the countdown has not ended, B() has not run and the view reports playing;
        // the countdown tick uses this both to update and as its b() result.
        return !o && !L && y.isPlaying();
    }

    @Override
    public boolean t()
    {
        return u() && !s();
    }

    @Override
    public void v()
    {
        // Unlike v() in the top-level c_2, K is the only video length used, and l() seconds
        // replace t() seconds when l() is positive. Example: ai() -1, aj() 50, K 30,000, ak()
        // true, l() 0 and t() 10 give 40,000 ms and a 20,000 ms delay.
        if (a_4.ai() >= 0L || a_4.aj() >= 0)
        {
            final long skipDelayMillis;

            if (a_4.ai() >= 0L)
            {
                skipDelayMillis = a_4.ai();
            }
            else
            {
                final com.applovin.impl.sdk.ad.e currentAd = (com.applovin.impl.sdk.ad.a) a_4;
                long playableDurationMillis = 0L;

                if (K > 0L)
                {
                    playableDurationMillis += K;
                }

                if (currentAd.ak())
                {
                    final int durationSeconds = (int) ((com.applovin.impl.sdk.ad.a) a_4).l();

                    if (durationSeconds > 0)
                    {
                        playableDurationMillis += TimeUnit.SECONDS.toMillis(durationSeconds);
                    }
                    else
                    {
                        final int offsetSeconds = (int) currentAd.t();

                        if (offsetSeconds > 0)
                        {
                            playableDurationMillis += TimeUnit.SECONDS.toMillis(offsetSeconds);
                        }
                    }
                }

                skipDelayMillis = (long) (playableDurationMillis * (a_4.aj() / 100.0));
            }

            b(skipDelayMillis);
        }
    }

    private void E()
    {
        // The runnable, handed to the inherited a() with delay a_4.r(), stamps Z so c() can
        // measure time from that moment.
        if (X.compareAndSet(false, true))
        {
            a(A, a_4.r(), new Runnable()
            {
                @Override
                public void run()
                {
                    f_2.this.Y = -1L;
                    f_2.this.Z = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    private void F()
    {
        final u_2 controlsSettings = a_4.D();
        // Runs only when controls settings exist, their e() allows toggling and B() has not run; a
        // null D also stops here.
        if (controlsSettings != null && controlsSettings.e() && !L)
        {
            final WebView controls = D;
            if (controls != null)
            {
                // Visibility is read before posting: INVISIBLE selects x_2.a and anything else
                // x_2.b, both over f() ms.
                final boolean isHidden = controls.getVisibility() == View.INVISIBLE;
                final long durationMillis = controlsSettings.f();

                AppLovinSdkUtils.runOnUiThread(() -> {
                    if (isHidden)
                    {
                        com.applovin.impl.sdk.utils.x_2.a(D, durationMillis, null);
                    }
                    else
                    {
                        com.applovin.impl.sdk.utils.x_2.b(D, durationMillis, null);
                    }
                });
            }
        }
    }

    private void G()
    {
        // Resuming is refused after B() and while the SDK reports the application paused; both
        // cases only log.
        if (L)
        {
            if (y_2.a())
            {
                c.d(o5.b_2.a(""), o5.b_2.a(""));
            }

            return;
        }
        else if (b.U().isApplicationPaused())
        {
            if (y_2.a())
            {
                c.d(o5.b_2.a(""), o5.b_2.a(""));
            }

            return;
        }

        // Without a position saved by e(), G() only logs.
        if (U >= 0)
        {
            if (y_2.a())
            {
                c.b(o5.b_2.a(""), o5.b_2.a("") + U + o5.b_2.a("") + N);
            }

            y.seekTo(U);
            y.start();

            H.a();

            U = -1;

            // 250 ms after resuming, z.a() runs, and z.b() follows 2,000 ms later, the same pair
            // that y() and z() call around buffering.
            a(new Runnable()
            {
                @Override
                public void run()
                {
                    final com.applovin.impl.adview.a spinner = f_2.this.z;
                    if (spinner != null)
                    {
                        spinner.a();

                        f_2.this.a(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                f_2.this.z.b();
                            }
                        }, 2000L);
                    }
                }
            }, 250L);
        }
        else
        {
            if (y_2.a())
            {
                c.b(o5.b_2.a(""), o5.b_2.a(""));
            }
        }
    }

    private void H()
    {
        // Runs on completion when m_3 is set and u() holds, and from x() when u() is false or
        // after B().
        M.a(i);
        k = SystemClock.elapsedRealtime();
    }

    @Override
    public void n()
    {
        super.a(D(), S, s(), Y);
    }

    public void A()
    {
        if (N == null)
        {
            return;
        }

        try
        {
            // Volume uses J before the flip: muted (J true) sets 1.0 and J becomes false. If
            // setVolume throws, the catch leaves J and the icon unchanged.
            float volume = J ? 1.0f : 0.0f;
            N.setVolume(volume, volume);

            J = !J;

            e(J);
            a(J, 0L);
        }
        catch (Throwable th)
        {
        }
    }

    public void B()
    {
        if (y_2.a())
        {
            c.b(o5.b_2.a(""), o5.b_2.a(""));
        }

        // d() saves T first and pauses or stops according to a_4.aQ(), so D() keeps reporting the
        // last percent.
        d(a_4.aQ());

        final long totalMillis = a_4.W();

        if (totalMillis > 0L)
        {
            // l counts elapsed ms for the post-video bar; each tick draws l / W() of the max, then
            // adds the interval. Example: W() 5,000, max 10,000, interval 100: the tick at l 2,500
            // draws 5,000, and b() turns false once l reaches 5,000.
            l = 0L;

            final Long intervalMillis = b.a(com.applovin.impl.sdk.c.b_2.df);
            final Integer maxValue = b.a(com.applovin.impl.sdk.c.b_2.di);

            F = new ProgressBar(e_3, null, android.R.attr.progressBarStyleHorizontal);
            a(F, a_4.V(), maxValue.intValue());

            I.a(o5.b_2.a(""), intervalMillis.longValue(), new k_2.a()
            {
                @Override
                public void a()
                {
                    final int progress = (int) ((float) f_2.this.l / totalMillis * maxValue.intValue());
                    f_2.this.F.setProgress(progress);

                    f_2.this.l += intervalMillis;
                }

                @Override
                public boolean b()
                {
                    return f_2.this.l < totalMillis;
                }
            });

            I.a();
        }

        M.a(h, g_3, f, F);

        a(o5.b_2.a("") + p + o5.b_2.a("") + q + o5.b_2.a(""), a_4.X());

        if (h != null)
        {
            // A non-negative a_4.t() passes h to the inherited a() with that delay, and the
            // runnable stamps k; a negative one makes h visible at once.
            if (a_4.t() >= 0L)
            {
                a(h, a_4.t(), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        f_2.this.k = SystemClock.elapsedRealtime();
                    }
                });
            }
            else
            {
                h.setVisibility(View.VISIBLE);
            }
        }

        // Post-video obstructions for Open Measurement: h as CLOSE_AD, g_3 only when its b() is
        // true, and F as OTHER, handed to a_4.o() together with f.
        final ArrayList<com.applovin.impl.sdk.a.d> obstructions = new ArrayList<>();

        if (h != null)
        {
            obstructions.add(new com.applovin.impl.sdk.a.d(h, FriendlyObstructionPurpose.CLOSE_AD, o5.b_2.a("")));
        }

        if (g_3 != null && g_3.b())
        {
            obstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
        }

        if (F != null)
        {
            obstructions.add(new com.applovin.impl.sdk.a.d(F, FriendlyObstructionPurpose.OTHER, o5.b_2.a("")));
        }

        a_4.o().a(f, obstructions);

        w();

        L = true;
    }

    public int D()
    {
        // Example: position 15,000 ms with K 60,000 gives 25. After completion 100 wins, and a
        // position that is not positive falls back to T.
        final long position = y.getCurrentPosition();

        if (V)
        {
            return 100;
        }
        else if (position > 0L)
        {
            return (int) ((float) position / K * 100.0F);
        }
        else
        {
            return T;
        }
    }

    @Override
    public void e()
    {
        if (y_2.a())
        {
            c.b(o5.b_2.a(""), o5.b_2.a(""));
        }

        // Position is read before pausing and kept in U, which G() consumes on the next resume.
        U = y.getCurrentPosition();

        y.pause();

        H.c();

        if (y_2.a())
        {
            c.b(o5.b_2.a(""), o5.b_2.a("") + U + o5.b_2.a(""));
        }
    }

    private void d(boolean pause)
    {
        // T is taken while the position is still readable, since D() falls back to T whenever the
        // position is not positive.
        T = D();

        if (pause)
        {
            y.pause();
        }
        else
        {
            y.stopPlayback();
        }
    }

    @Override
    public void b()
    {
        if (y_2.a())
        {
            c.b(o5.b_2.a(""), o5.b_2.a(""));
        }

        // Takes the same skip path, c(), that the close button and web controls use.
        c();
    }

    @Override
    public void c(boolean hasFocus)
    {
        super.c(hasFocus);

        if (hasFocus)
        {
            a(0L);

            if (L)
            {
                I.a();
            }
        }
        else if (L)
        {
            I.c();
        }
        else
        {
            e();
        }
    }

    @Override
    public String getCommunicatorId()
    {
        return o5.b_2.a("");
    }

    @Override
    public void onMessageReceived(final AppLovinCommunicatorMessage message)
    {
        if (o5.b_2.a("").equals(message.getTopic()))
        {
            final Bundle messageData = message.getMessageData();
            final long adId = messageData.getLong(o5.b_2.a(""));

            if (b.a(com.applovin.impl.sdk.c.b_2.go).booleanValue() && adId == a_4.getAdIdNumber() && S)
            {
                // If content failed to load due to an HTTP error, handle this as a failure
                final int statusCode = messageData.getInt(o5.b_2.a(""));
                final String details = messageData.getString(o5.b_2.a(""));

                // Counts only an error for this ad, with setting go on and S true, and only before
                // completion while the video is not playing. Example: status 404 fails the ad,
                // while status 204 with null details is ignored.
                if ((details != null || statusCode < 200 || statusCode >= 300) && !V && !y.isPlaying())
                {
                    c(o5.b_2.a("") + statusCode + o5.b_2.a("") + details);
                }
            }
        }
    }

    @Override
    public void d()
    {
        a((ViewGroup) null);
    }

    @Override
    public void a(@Nullable final ViewGroup parentView)
    {
        M.a(C, A, D, z, E, B, y, f, g_3, G, parentView);

        if (com.applovin.impl.sdk.utils.h_2.g())
        {
            // A non-numeric extra value makes Integer.parseInt throw NumberFormatException.
            final String audioFocusRequest = (String) b.ay().getExtraParameters().get(o5.b_2.a(""));

            if (audioFocusRequest != null)
            {
                y.setAudioFocusRequest(Integer.parseInt(audioFocusRequest));
            }
        }

        // Disk reads are allowed on this thread only for a(!S) and setVideoURI, then the previous
        // policy is restored.
        final StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        a(!S);
        y.setVideoURI(a_4.h());
        StrictMode.setThreadPolicy(oldPolicy);

        if (a_4.ar())
        {
            // After the ad dialog, a(250) resumes through G() 250 ms later.
            w.showAdDialog(a_4, new Runnable()
            {
                @Override
                public void run()
                {
                    f_2.this.a(250L);
                }
            });
        }

        if (g_3 != null)
        {
            g_3.a();
        }

        // Playback starts even while the dialog is up; onInfo calls e() at rendering start if
        // w.isShowing() is true.
        y.start();

        if (S)
        {
            y();
        }

        f.renderAd(a_4);

        d_3.b(S ? 1L : 0L);

        if (A != null)
        {
            // The close button is scheduled only when A exists, after a_4.s(), through a task run
            // by b.G().
            b.G().a(new ac(b, o5.b_2.a(""), new Runnable()
            {
                @Override
                public void run()
                {
                    f_2.this.E();
                }
            }), r_2.b_2.a, a_4.s(), true);
        }

        super.b(J);
    }

    private void e(boolean muted)
    {
        if (com.applovin.impl.sdk.utils.h_2.d())
        {
            // With h_2.d() true and a drawable found, the animation plays and the method returns
            // early; muted selects the unmute-to-mute drawable.
            final AnimatedVectorDrawable avd = (AnimatedVectorDrawable) e_3.getDrawable(muted ? R.drawable.applovin_ic_unmute_to_mute : R.drawable.applovin_ic_mute_to_unmute);

            if (avd != null)
            {
                C.setScaleType(ImageView.ScaleType.FIT_XY);
                C.setImageDrawable(avd);
                avd.start();
                return;
            }
        }

        // If not supported, fall back to drawables
        final Uri iconUri = muted ? a_4.aJ() : a_4.aK();
        // The URI from aJ() when muted or aK() otherwise is loaded with disk reads allowed, as in
        // a(ViewGroup).
        final StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        C.setImageURI(iconUri);
        StrictMode.setThreadPolicy(oldPolicy);
    }

    public void c()
    {
        // If E()'s runnable never ran, Z is still 0 and Y becomes the full elapsedRealtime.
        Y = SystemClock.elapsedRealtime() - Z;

        if (y_2.a())
        {
            c.b(o5.b_2.a(""), o5.b_2.a("") + Y + o5.b_2.a(""));
        }

        d_3.f();
        p++;

        // a_4.y() decides whether a skip dismisses through h() or switches to the post-video state
        // with B().
        if (a_4.y())
        {
            h();
        }
        else
        {
            B();
        }
    }

    public void y()
    {
        // Both run their call on the UI thread; z is read into a local inside the task, so the
        // null check and the call use one reference.
        AppLovinSdkUtils.runOnUiThread(() -> {
            final com.applovin.impl.adview.a spinner = z;
            if (spinner != null)
            {
                spinner.a();
            }
        });
    }

    public void z()
    {
        AppLovinSdkUtils.runOnUiThread(() -> {
            final com.applovin.impl.adview.a spinner = z;
            if (spinner != null)
            {
                spinner.b();
            }
        });
    }

    public void c(long duration)
    {
        K = duration;
    }

    @Override
    public void x()
    {
        super.x();

        M.a(D);
        M.a((View) A);

        if (!u() || L)
        {
            H();
        }
    }

    @Override
    public void h()
    {
        // Timers stop and both handler queues are emptied before n() reports and super.h() runs,
        // so queued ticks and delayed resumes do not run afterwards.
        H.b();
        I.b();

        Q.removeCallbacksAndMessages(null);
        R_2.removeCallbacksAndMessages(null);

        n();

        super.h();
    }

    // Decides whether the mute button is shown
    private static boolean a(boolean muted, final o_2 sdk)
    {
        if (!sdk.a(com.applovin.impl.sdk.c.b_2.cN).booleanValue())
        {
            return false;
        }

        // cN off hides the button; cN on with cO off shows it; with cO on, it shows when muted and
        // otherwise follows cQ.
        if (sdk.a(com.applovin.impl.sdk.c.b_2.cO).booleanValue())
        {
            if (muted)
            {
                return true;
            }

            return sdk.a(com.applovin.impl.sdk.c.b_2.cQ).booleanValue();
        }

        return true;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void k()
    {
        if (y_2.a())
        {
            c.c(o5.b_2.a(""), o5.b_2.a(""));
        }

        try
        {
            // With setting gH on, D is handed to z_2.a and dropped, so later F() calls find no
            // controls.
            if (b.a(com.applovin.impl.sdk.c.b_2.gH).booleanValue())
            {
                z_2.a(D);
                D = null;
            }

            if (S)
            {
                AppLovinCommunicator.getInstance(e_3).unsubscribe(this, o5.b_2.a(""));
            }

            if (y != null)
            {
                y.pause();
                y.stopPlayback();
            }

            if (N != null)
            {
                N.release();
            }
        }
        catch (Throwable th)
        {
            y_2.c(o5.b_2.a(""), o5.b_2.a(""), th);
        }

        super.k();
    }

    @Override
    public void a()
    {
        if (y_2.a())
        {
            c.b(o5.b_2.a(""), o5.b_2.a(""));
        }
    }

    @Override
    public void a(long delayMillis)
    {
        // Schedules G() through the inherited a(Runnable, long); a(0) on focus gain and a(250)
        // after the dialog both end up here.
        a(new Runnable()
        {
            @Override
            public void run()
            {
                f_2.this.G();
            }
        }, delayMillis);
    }

    public void c(final String reason)
    {
        if (y_2.a())
        {
            c.e(o5.b_2.a(""), o5.b_2.a("") + reason + o5.b_2.a("") + a_4);
        }

        if (W.compareAndSet(false, true))
        {
            final AppLovinAdDisplayListener displayListener = u;
            // The failure reaches the display listener only when it is a
            // com.applovin.impl.sdk.ad.h_2; h() runs either way.
            if (displayListener instanceof com.applovin.impl.sdk.ad.h_2)
            {
                ((com.applovin.impl.sdk.ad.h_2) displayListener).onAdDisplayFailed(reason);
            }

            h();
        }
    }

    /**
     * Receives the MediaPlayer callbacks and taps on the video view and routes them into f_2.
     */
    public class b_2 implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, AppLovinTouchToClickListener.OnClickListener
    {
        private b_2()
        {
        }

        @Override
        public void onCompletion(final MediaPlayer player)
        {
            if (y_2.a())
            {
                f_2.this.c.b(o5.b_2.a(""), o5.b_2.a(""));
            }

            // V is set before B() or H(), so D() already reports 100 there. With m_3 false, B()
            // switches to post-video; otherwise H() runs only if u() holds.
            f_2.this.V = true;

            if (!f_2.this.m_3)
            {
                f_2.this.B();
            }
            else if (f_2.this.u())
            {
                f_2.this.H();
            }
        }

        @Override
        public boolean onError(final MediaPlayer player, final int what, final int extra)
        {
            f_2.this.c(o5.b_2.a("") + what + o5.b_2.a("") + extra + o5.b_2.a(""));
            f_2.this.y.start();
            // Returning true tells MediaPlayer the error was handled, so it does not also invoke
            // onCompletion.
            return true;
        }

        @Override
        public boolean onInfo(final MediaPlayer player, final int what, final int extra)
        {
            if (y_2.a())
            {
                f_2.this.c.b(o5.b_2.a(""), o5.b_2.a("") + what + o5.b_2.a("") + extra + o5.b_2.a(""));
            }

            // Returning false leaves the event unconsumed. y() pairs with z(): it runs on
            // buffering start, and z() runs on buffering end or on the first rendered frame.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
            {
                f_2.this.y();

                f_2.this.d_3.g();
            }
            else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
            {
                f_2.this.H.a();

                if (f_2.this.A != null)
                {
                    f_2.this.E();
                }

                f_2.this.z();

                if (f_2.this.w.isShowing())
                {
                    f_2.this.e();
                }
            }
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
            {
                f_2.this.z();
            }

            return false;
        }

        @Override
        public void onPrepared(final MediaPlayer player)
        {
            f_2.this.N = player;

            // The info listener is attached only here, so buffering and rendering events arrive
            // only after preparation.
            player.setOnInfoListener(this);
            player.setOnErrorListener(this);

            float volume = f_2.this.J ? 0.0f : 1.0f;
            player.setVolume(volume, volume);

            // Example: a 30,500 ms duration stores n 30 and K 30,500; v() runs afterwards because
            // its skip delay needs K.
            f_2.this.n = (int) TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
            f_2.this.c(player.getDuration());

            f_2.this.v();

            if (y_2.a())
            {
                f_2.this.c.b(o5.b_2.a(""), o5.b_2.a("") + f_2.this.N);
            }
        }

        @Override
        public void onClick(final View view, final PointF point)
        {
            f_2.this.a(point, false);
        }
    }

    public class c_2 implements View.OnClickListener
    {
        private c_2()
        {
        }

        @Override
        public void onClick(final View view)
        {
            // On the close button, t() true pauses, calls q() and asks for confirmation; otherwise
            // the tap skips through c().
            if (view == f_2.this.A)
            {
                if (f_2.this.t())
                {
                    f_2.this.e();
                    f_2.this.q();
                    f_2.this.w.showConfirmDialog();
                }
                else
                {
                    f_2.this.c();
                }
            }
            else if (view == f_2.this.C)
            {
                f_2.this.A();
            }
            else
            {
                if (y_2.a())
                {
                    f_2.this.c.e(o5.b_2.a(""), o5.b_2.a("") + view);
                }
            }
        }
    }

    /**
     * Maps web-control events: a and d are clicks without and with CTA, b dismisses via h(), c
     * skips via c(), and a(Uri, w_2) passes the target to u_2.a with f's controller.
     */
    public class a implements x_2.a
    {
        private a()
        {
        }

        @Override
        public void a(final w_2 controls)
        {
            if (y_2.a())
            {
                f_2.this.c.b(o5.b_2.a(""), o5.b_2.a(""));
            }

            f_2.this.a(controls.getAndClearLastClickLocation(), false);
        }

        @Override
        public void b(final w_2 controls)
        {
            if (y_2.a())
            {
                f_2.this.c.b(o5.b_2.a(""), o5.b_2.a(""));
            }

            f_2.this.h();
        }

        @Override
        public void c(final w_2 controls)
        {
            if (y_2.a())
            {
                f_2.this.c.b(o5.b_2.a(""), o5.b_2.a(""));
            }

            f_2.this.c();
        }

        @Override
        public void d(final w_2 controls)
        {
            if (y_2.a())
            {
                f_2.this.c.b(o5.b_2.a(""), o5.b_2.a(""));
            }

            f_2.this.a(controls.getAndClearLastClickLocation(), true);
        }

        @Override
        public void a(final Uri target, final w_2 controls)
        {
            if (y_2.a())
            {
                f_2.this.c.b(o5.b_2.a(""), o5.b_2.a(""));
            }

            com.applovin.impl.sdk.utils.u_2.a(target, f_2.this.f.getController(), f_2.this.b);
        }
    }
}
