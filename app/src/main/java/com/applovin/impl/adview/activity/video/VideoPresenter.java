/*
 * Plays a full-screen video ad and manages the controls around it. The constructor builds the
 * optional close, mute, countdown, timer-bar, HTML-overlay and spinner views, then creates the
 * player and loads the ad's media with playback held off. PlayerListener drives the rest of the
 * flow. State 2 shows the spinner, and state 3 records the duration, starts the progress callbacks
 * and schedules the close button. State 4 marks the video ended and either shows the end screen or
 * records viewability. Clicks from the buttons, the player view and the web overlay lead to
 * skipVideo, toggleMute or onAdTouch. Shared flags such as finished, ended and muted gate the
 * periodic callbacks, the percentage math and lifecycle handling.
 */
package com.applovin.impl.adview.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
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
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.aw;
import com.applovin.exoplayer2.k.p_2;
import com.applovin.exoplayer2.l.ai;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.h_2;
import com.applovin.impl.adview.k_2;
import com.applovin.impl.adview.n_2;
import com.applovin.impl.adview.u_2;
import com.applovin.impl.adview.w_2;
import com.applovin.impl.adview.x_2;
import com.applovin.impl.sdk.c.b_2;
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

import overlay.StringDecoder;

/**
 * Also subscribes to communicator messages, so a media-load error reported for this ad can fail
 * the display before playback starts.
 */
public class VideoPresenter extends com.applovin.impl.adview.activity.b.a implements AppLovinCommunicatorSubscriber
{
    /**
     * Each of these views is null when the ad or settings turn that control off; callers check for
     * null or run only on paths where the view was built.
     */
    @Nullable public final n_2 closeButton;
    @Nullable public final ImageView muteButton;
    /**
     * Not final because k() may destroy the overlay and set this back to null.
     */
    @Nullable public w_2 webView;
    @Nullable public final ProgressBar timerBar;
    @Nullable public ProgressBar progressBar;
    @Nullable public h_2 skipButtonView;

    public final aw player;
    public final com.applovin.exoplayer2.ui.g playerView;

    private final com.applovin.impl.adview.activity.a.c_2 viewabilityHelper;
    private final WebViewEvents webViewListener;
    public final com.applovin.impl.adview.a spinner;

    /**
     * Both handlers post to the main looper; separate ones let the end-screen progress schedule
     * run and stop independently of the playback schedule, and h() clears both.
     */
    private final Handler handler;
    private final Handler secondaryHandler;

    /**
     * Read once from a_4.f(); it decides whether the spinner exists, whether this subscribes in
     * the constructor and unsubscribes in k(), and the flag passed to d_3.b() and n().
     */
    private final boolean communicatorEnabled;
    /**
     * The first scheduler drives the countdown and timer bar while the video plays; the secondary
     * one drives only the end-screen progress bar.
     */
    public final k_2 progressCallbacks;
    public final k_2 secondaryProgressCallbacks;
    /**
     * compareAndSet on this flag limits handleMediaError to one failure notification and one h()
     * call, however many errors arrive.
     */
    private final AtomicBoolean displayFailed;
    /**
     * Lets only the first of the two callers of showCloseButtonDelayed (the scheduled task and the
     * ready state) schedule the reveal.
     */
    private final AtomicBoolean trackingStarted;

    /**
     * Fallback for getPercentPlayed when the player reports no position, captured by
     * updatePercentComplete before the player is paused.
     */
    public int lastPercentComplete;

    /**
     * -1 means "not paused by e()"; e() stores the position here, and checkPlaybackState resumes
     * only when it is 0 or more, then resets it to -1.
     */
    private long pausedPositionMillis = -1;
    public boolean muted;
    public boolean ended;

    /**
     * -2 until the close button is revealed (then -1) or skipVideo measures the elapsed time; n()
     * hands it to the superclass.
     */
    private long playedMillis = -2L;
    /**
     * Set when the close button is revealed; skipVideo subtracts it from the current
     * elapsed-realtime clock.
     */
    private long playStartMillis = 0L;

    /**
     * Set at the very end of showEndScreen; it stops the timer bar, progress tracking, the skip
     * countdown and overlay toggling.
     */
    public boolean finished;

    /**
     * Set from the player once it is ready; used as the denominator for percent played and the
     * timer bar, and added into the display delay in v().
     */
    public long durationMillis;

    /**
     * Builds every view before the player exists, so the listeners attached below can refer to
     * them; an ad without a video URL is rejected before any view is built.
     */
    public VideoPresenter(com.applovin.impl.sdk.ad.e adContent, Activity activity, @Nullable Map<String, Object> fullResponse, final o_2 sdkContext,
                          AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener)
    {
        super(adContent, activity, fullResponse, sdkContext, clickListener, displayListener, videoPlaybackListener);

        viewabilityHelper = new com.applovin.impl.adview.activity.a.c_2(a_4, e_3, b);
        webViewListener = new WebViewEvents();
        handler = new Handler(Looper.getMainLooper());
        secondaryHandler = new Handler(Looper.getMainLooper());
        progressCallbacks = new k_2(handler, b);
        secondaryProgressCallbacks = new k_2(secondaryHandler, b);

        communicatorEnabled = a_4.f();
        muted = com.applovin.impl.sdk.utils.w_2.c(b);
        displayFailed = new AtomicBoolean();
        trackingStarted = new AtomicBoolean();

        if ( !adContent.hasVideoUrl() )
        {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        // Close button
        final ClickListener clickAdapter = new ClickListener();

        // The close button exists only when r() is 0 or more; it starts GONE (8) and is revealed
        // later by showCloseButtonDelayed after r() milliseconds.
        if ( adContent.r() >= 0L )
        {
            closeButton = new n_2(adContent.x(), activity);
            closeButton.setVisibility(8);
            closeButton.setOnClickListener(clickAdapter);
        }
        else
        {
            closeButton = null;
        }

        // True means the mute button should be built, not that audio should be muted; the result
        // comes from shouldShowMuteButton's settings checks.
        final boolean shouldMute = shouldShowMuteButton(muted, sdkContext);

        if ( shouldMute )
        {
            muteButton = new ImageView(activity);
            muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            muteButton.setClickable(true);
            muteButton.setOnClickListener(clickAdapter);

            // Sets the icon for the starting state, so the first toggle animates from the right
            // image.
            updateMuteIcon(muted);
        }
        else
        {
            muteButton = null;
        }

        String htmlString = adContent.C();

        if ( StringUtils.isValidString(htmlString) )
        {
            // HTML controls overlay, if the ad provides one
            x_2 controller = new x_2(sdkContext);
            // The controller gets only a weak reference to the listener, so it does not keep
            // WebViewEvents reachable on its own.
            WeakReference<x_2.a> weakReference = new WeakReference<>(webViewListener);
            controller.a(weakReference);
            webView = new w_2(controller, activity);
            webView.a(htmlString);
        }
        else
        {
            webView = null;
        }

        if (communicatorEnabled)
        {
            // The spinner starts GONE and is shown later by showSpinner during buffering, or right
            // away in a(ViewGroup) when the communicator is enabled.
            spinner = new com.applovin.impl.adview.a(activity, sdkContext.a(b_2.cY), android.R.attr.progressBarStyleLarge);
            spinner.setColor(Color.parseColor(StringDecoder.decode("")));
            spinner.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            spinner.setVisibility(View.GONE);
            AppLovinCommunicator.getInstance(activity).subscribe(this, StringDecoder.decode(""));
        }
        else
        {
            spinner = null;
        }

        // Countdown view
        final int countdownSeconds = m();
        // The countdown appears only when setting cI is on and m() yields a positive number of
        // seconds; it starts full at that value.
        final boolean showCountdown = ( sdkContext.a(b_2.cI) && countdownSeconds > 0 );

        if (skipButtonView == null && showCountdown)
        {
            skipButtonView = new h_2(activity);
            int textColor = adContent.I();
            skipButtonView.setTextColor(textColor);
            skipButtonView.setTextSize(sdkContext.a(b_2.cH));
            skipButtonView.setFinishedStrokeColor(textColor);
            skipButtonView.setFinishedStrokeWidth(sdkContext.a(b_2.cG));
            skipButtonView.setMax(countdownSeconds);
            skipButtonView.setProgress(countdownSeconds);

            // Runs every second while b() returns true. For example, with 5 seconds and a position
            // of 3200 ms, toSeconds gives 3, so 2 remains. At 5000 ms or more, 0 remains and o
            // becomes true, which makes canTrackProgress false and ends the repeat.
            progressCallbacks.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(1), new k_2.a()
            {
                @Override
                public void a()
                {
                    if (skipButtonView != null)
                    {
                        // toSeconds truncates, so 3999 ms still counts as 3 elapsed seconds.
                        long remainingSeconds = countdownSeconds - TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().I());

                        if (remainingSeconds <= 0L)
                        {
                            o = true;
                        }
                        else if (canTrackProgress())
                        {
                            skipButtonView.setProgress((int) remainingSeconds);
                        }
                    }
                }

                @Override
                public boolean b()
                {
                    return canTrackProgress();
                }
            });
        }

        if (adContent.R())
        {
            final Long timebarDuration = sdkContext.a(b_2.cV);
            final Integer timerBarSize = sdkContext.a(b_2.cW);
            timerBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            setupProgressBar(timerBar, adContent.S(), timerBarSize);

            progressCallbacks.a(StringDecoder.decode(""), timebarDuration, new k_2.a()
            {
                @Override
                public void a()
                {
                    if (finished)
                    {
                        // Once the end screen has started, the bar hides itself on the next tick,
                        // and b() returning false stops further ticks.
                        timerBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        int progress = (int) ( (float) player.I() / durationMillis * timerBarSize );
                        timerBar.setProgress(progress);
                    }
                }

                @Override
                public boolean b()
                {
                    return !finished;
                }
            });
        }
        else
            timerBar = null;

        // Build player
        player = new aw.a(activity).a();
        PlayerListener playerListener = new PlayerListener();
        // The same listener receives playback state changes, errors, controller visibility changes
        // and converted touch clicks.
        player.a(playerListener);
        player.c(0);

        playerView = new com.applovin.exoplayer2.ui.g(activity);
        playerView.b();
        // PlayerListener calls playerView.b() again whenever the controller visibility becomes 0,
        // repeating the call made just above.
        playerView.setControllerVisibilityListener(playerListener);
        playerView.setPlayer(player);
        // Touches on the video are turned into clicks and delivered to PlayerListener.onClick,
        // which calls onAdTouch as an untargeted click.
        playerView.setOnTouchListener(new AppLovinTouchToClickListener(sdkContext, b_2.bb, activity, playerListener));

        // Prepare player
        preparePlayer();
    }

    @Override
    public void d()
    {
        // Passing null means no extra parent group is handed to the viewability helper.
        a((ViewGroup) null);
    }

    @Override
    public void e()
    {
        if (y_2.a())
        {
            c.b(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // Pauses only when player.a() reports true, so a repeated call does not overwrite the
        // saved position with a later one.
        if (player.a())
        {
            pausedPositionMillis = player.I();
            player.a(false);
            // Stops the countdown and timer-bar ticks so they do not advance while paused;
            // checkPlaybackState restarts them.
            progressCallbacks.c();

            if (y_2.a())
            {
                c.b(StringDecoder.decode(""), StringDecoder.decode("") +
                        pausedPositionMillis + StringDecoder.decode("") );
            }
        }
        else
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    @Override
    public String getCommunicatorId()
    {
        return StringDecoder.decode("");
    }

    @Override
    public void h()
    {
        // Stops both schedulers and drops any pending handler messages before reporting statistics
        // through n() and handing teardown to the superclass, so no tick runs against a closing
        // presenter.
        progressCallbacks.b();
        secondaryProgressCallbacks.b();
        handler.removeCallbacksAndMessages(null);
        secondaryHandler.removeCallbacksAndMessages(null);
        n();
        super.h();
    }

    @Override
    public void k()
    {
        // Destroys and drops the overlay only when setting gH is on; otherwise the reference is
        // kept.
        if ( b.a(b_2.gH) )
        {
            z_2.a(webView);
            webView = null;
        }

        // Player resources are released here, so the player must not be used after k().
        player.E();

        if ( communicatorEnabled )
        {
            // Unsubscribes with the same topic used in the constructor, and only when that
            // subscription was made.
            AppLovinCommunicator.getInstance(e_3).unsubscribe(this, StringDecoder.decode(""));
        }

        super.k();
    }

    @Override
    public void n()
    {
        // Reports the percent played, the communicator flag, whether the s() threshold was
        // reached, and playedMillis (-2, -1 or a measured duration).
        super.a(getPercentPlayed(), communicatorEnabled, s(), playedMillis);
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message)
    {
        if ( StringDecoder.decode("").equals(message.getTopic()) )
        {
            Bundle messageData = message.getMessageData();
            long adId = messageData.getLong( StringDecoder.decode("") );

            // Messages are ignored unless setting go is on, the ad id matches this ad, and the
            // communicator is enabled.
            if ( b.a(b_2.go) && adId == a_4.getAdIdNumber() && communicatorEnabled )
            {
                int statusCode = messageData.getInt( StringDecoder.decode("") );
                String errorDescription = messageData.getString( StringDecoder.decode("") );

                // Any non-2xx status, or any reported error, fails the display unless playback already ended or is running
                if ( (errorDescription != null || statusCode < 200 || statusCode >= 300) && !ended && !player.a() )
                {
                    String errorMessage = StringDecoder.decode("") +
                            statusCode + StringDecoder.decode("") + errorDescription;

                    handleMediaError(errorMessage);
                }
            }
        }
    }

    @Override
    public boolean s()
    {
        // With no ad the threshold can never be met, so this reports false.
        if ( a_4 == null ) return false;
        // Compares the whole-number percent played with the ad's T() value; with T() of 80, 79
        // percent gives false and 80 gives true.
        return getPercentPlayed() >= a_4.T();
    }

    @Override
    public boolean t()
    {
        // True while u() holds and the s() threshold is not yet met; the close-button click then
        // asks for confirmation instead of skipping.
        return u() && !s();
    }

    @Override
    public void v()
    {
        // Called once the duration is known. An explicit ai() delay wins; otherwise the delay is
        // aj() percent of the video length plus any end-card time. Nothing is scheduled when both
        // ai() and aj() are negative.
        final long displayDelayMillis = a_4.ai();

        if ( displayDelayMillis >= 0 || a_4.aj() >= 0 )
        {
            long ttfdMillis;

            if ( a_4.ai() >= 0 )
            {
                ttfdMillis = a_4.ai();
            }
            else
            {
                // The cast requires the ad to be of type a; any other ad type would throw
                // ClassCastException on this branch.
                com.applovin.impl.sdk.ad.e videoAd = (com.applovin.impl.sdk.ad.a) a_4;
                long fullDuration = 0L;
                long videoLength = durationMillis;

                if ( videoLength > 0 )
                {
                    fullDuration += videoLength;
                }

                // End-card time counts only when ak() is true; l() seconds are preferred and t()
                // seconds are used only when l() is not positive.
                if ( videoAd.ak() )
                {
                    int endcardShowSeconds = (int) ((com.applovin.impl.sdk.ad.a) a_4).l();

                    if ( endcardShowSeconds > 0 )
                    {
                        fullDuration += TimeUnit.SECONDS.toMillis(endcardShowSeconds);
                    }
                    else
                    {
                        final int postVideoSeconds = (int) videoAd.t();

                        if ( postVideoSeconds > 0 )
                        {
                            fullDuration += TimeUnit.SECONDS.toMillis(postVideoSeconds);
                        }
                    }
                }

                // For example, a 30000 ms video plus a 5-second t() gives 35000 ms; with aj() of
                // 50 the delay is 17500 ms.
                ttfdMillis = (long) ( fullDuration * ( a_4.aj() / 100.0 ) );
            }

            b(ttfdMillis);
        }
    }

    @Override
    public void x()
    {
        super.x();

        viewabilityHelper.a(webView);
        viewabilityHelper.a((View) closeButton);

        // When u() holds and the video is still playing, viewability is recorded later, from state
        // 4 or showEndScreen, instead of here.
        if (!u() || finished)
        {
            trackViewability();
        }
    }

    private void trackViewability()
    {
        viewabilityHelper.a(i);
        // Records when viewability tracking started, using the same clock as the end-screen
        // reveal.
        k = SystemClock.elapsedRealtime();
    }

    @Override
    public void a()
    {
        if (y_2.a())
        {
            c.b(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
    }

    public void showSpinner()
    {
        // Posts to the UI thread so callers on other threads can use it; it does nothing when no
        // spinner was built.
        AppLovinSdkUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (spinner != null) spinner.a();
            }
        });
    }

    public void hideSpinner()
    {
        AppLovinSdkUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (spinner != null) spinner.b();
            }
        });
    }

    public void toggleMute()
    {
        muted = !muted;
        // Volume is either silent or full; after updating the icon, the new state is passed on to
        // the superclass with a zero argument.
        player.a(muted ? 0.0f : 1.0f);
        updateMuteIcon(muted);
        a(muted, 0);
    }

    public boolean canTrackProgress()
    {
        // False once the countdown has set o, after the end screen starts, or whenever player.a()
        // is false, so countdown ticks stop while paused.
        return !o && !finished && playerView.getPlayer().a();
    }

    public void showEndScreen()
    {
        // Records the percent played before the player is paused, so getPercentPlayed's fallback
        // holds the last value.
        updatePercentComplete();

        final long duration = a_4.W();
        if (duration > 0)
        {
            // Resets the counter l, so the end-screen progress always starts from zero.
            l = 0L;

            final Long updateIntervalMillis = b.a(b_2.df);
            final Integer progressBarSize = b.a(b_2.di);
            progressBar = new ProgressBar(e_3, null, android.R.attr.progressBarStyleHorizontal);
            setupProgressBar(progressBar, a_4.V(), progressBarSize);

            // l advances by one interval per tick after the bar is drawn. For example, with W() of
            // 1000, an interval of 250 and a size of 100, the ticks show 0, 25, 50 and 75, then
            // b() stops at l = 1000.
            secondaryProgressCallbacks.a(StringDecoder.decode(""), updateIntervalMillis, new k_2.a()
            {
                @Override
                public void a()
                {
                    // Update progress bar value
                    final int updatedProgress = (int) ( ( (float) l / duration ) * progressBarSize );
                    progressBar.setProgress(updatedProgress);
                    l += updateIntervalMillis;
                }

                @Override
                public boolean b()
                {
                    return l < duration;
                }
            });

            // Starts the secondary scheduler; c(boolean) stops and resumes it later while finished
            // is true.
            secondaryProgressCallbacks.a();
        }

        viewabilityHelper.a(h, g_3, f, progressBar);
        a(StringDecoder.decode("") + p +
                StringDecoder.decode("") + q + StringDecoder.decode(""), a_4.X());

        if (h != null)
        {
            // When t() is 0 or more, h is revealed after that many milliseconds and k is stamped
            // at the reveal; otherwise it becomes visible at once without touching k.
            if (a_4.t() >= 0L)
            {
                a(h, a_4.t(), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        k = SystemClock.elapsedRealtime();
                    }
                });
            }
            else
            {
                h.setVisibility(View.VISIBLE);
            }
        }

        // Views laid over the ad are declared as friendly obstructions: h as the close control,
        // g_3 only when its b() is true, and the end-screen progress bar.
        final ArrayList<com.applovin.impl.sdk.a.d> obstructions = new ArrayList<>();

        if (h != null)
        {
            obstructions.add(new com.applovin.impl.sdk.a.d(h, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("")));
        }

        if (g_3 != null && g_3.b())
        {
            obstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
        }

        if (progressBar != null)
        {
            obstructions.add(new com.applovin.impl.sdk.a.d(progressBar, FriendlyObstructionPurpose.OTHER, StringDecoder.decode("")));
        }

        a_4.o().a(f, obstructions);
        w();

        // Set last, so the timer-bar tick and canTrackProgress see the end screen only after it is
        // fully set up.
        finished = true;
    }

    public void preparePlayer()
    {
        // The superclass receives the inverse of the communicator flag.
        a(!communicatorEnabled);

        p_2 webDataSourceFactory = new p_2(e_3, ai.a(e_3, StringDecoder.decode("")));
        final com.applovin.exoplayer2.h.u_2 videoSource = new com.applovin.exoplayer2.h.u_2.a(webDataSourceFactory)
                .a(ab.a(a_4.h()));

        // Volume is applied before the media source is set, so a muted ad never starts with sound.
        player.a(muted ? 0.0f : 1.0f);
        player.a(videoSource);
        player.w();
        // Playback stays off here; a(ViewGroup) and checkPlaybackState are the places that turn it
        // on.
        player.a(false);
    }

    public void updatePercentComplete()
    {
        lastPercentComplete = getPercentPlayed();
        // Capturing the percent before pausing keeps the recorded value consistent with the last
        // reported position.
        player.a(false);
    }

    public void checkPlaybackState()
    {
        // Returns early after the end screen starts, or while the application is paused, so these
        // cases never restart the video.
        if ( finished )
        {
            if (y_2.a())
            {
                c.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            return;
        }

        if (b.U().isApplicationPaused())
        {
            if (y_2.a())
            {
                c.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            return;
        }

        // Resumes only if e() saved a position; the saved value is cleared so a second call does
        // nothing until the next pause.
        if (pausedPositionMillis >= 0)
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""),
                        StringDecoder.decode("") + pausedPositionMillis +
                        StringDecoder.decode("") + player);
            }

            player.a(true);
            progressCallbacks.a();
            pausedPositionMillis = -1L;

            // If the player still reports false right after resuming, the spinner covers the wait
            // until state 3 hides it.
            if (!player.a())
            {
                showSpinner();
            }
        }
        else
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""),
                        StringDecoder.decode("") + player.a());
            }
        }
    }

    public int getPercentPlayed()
    {
        if (player == null)
        {
            return 0;
        }
        else
        {
            long pos = player.I();

            // An ended video always counts as 100 even if the last position is slightly short of
            // the duration.
            if (ended)
            {
                return 100;
            }
            else if (pos > 0)
            {
                // Truncates; for example, 7500 of 30000 ms gives 25, and 29999 of 30000 gives 99.
                float percentComplete = (float) pos / durationMillis;
                return (int) (percentComplete * 100.0f);
            }
            else
            {
                return lastPercentComplete;
            }
        }
    }

    public void setDuration(long duration)
    {
        durationMillis = duration;
    }

    @Override
    public void b()
    {
        if (y_2.a())
        {
            c.b(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // Routed through skipVideo, so it is counted and ends or moves to the end screen just as a
        // close click does.
        skipVideo();
    }

    @Override
    public void c(boolean toBackground)
    {
        super.c(toBackground);

        // A true argument schedules checkPlaybackState with no delay and, after the video has
        // finished, resumes the end-screen progress; false stops that progress or pauses the
        // video.
        if (toBackground)
        {
            a(0L);

            if (finished)
            {
                secondaryProgressCallbacks.a();
            }
        }
        else
        {
            if (finished)
            {
                secondaryProgressCallbacks.c();
            }
            else
            {
                e();
            }
        }
    }

    public void onAdTouch(PointF clickCoordinates, boolean target)
    {
        // When E() is true the touch is a click-through; otherwise it only toggles the HTML
        // overlay.
        if (a_4.E() )
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            final Uri targetUri = a_4.k();

            if (targetUri != null)
            {
                final RelativeLayout adContainer = f;
                // Falls back to o_2.au() for the context when the container view is absent.
                Context context = ( adContainer != null ) ? adContainer.getContext() : o_2.au();
                b.v().trackAndLaunchVideoClick(a_4, targetUri, clickCoordinates, target, this, context);
                com.applovin.impl.sdk.utils.o_2.a(t, a_4);
                d_3.b();
                // q counts click-throughs and is included in the end-screen message.
                q++;
            }
        }
        else
        {
            toggleWebViewVisibility();
        }
    }

    private void toggleWebViewVisibility()
    {
        final u_2 webViewConfig = a_4.D();

        // Toggling needs an overlay config whose e() is true, an existing overlay, and a video
        // that has not finished.
        if (webViewConfig != null && webViewConfig.e() && !finished)
        {
            final WebView view = webView;

            if (view != null)
            {
                // The visibility is read before posting, so the runnable shows an INVISIBLE
                // overlay and hides a visible one over f() milliseconds.
                final boolean hidden = view.getVisibility() == View.INVISIBLE;
                final long animationMillis = webViewConfig.f();

                AppLovinSdkUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (hidden)
                        {
                            com.applovin.impl.sdk.utils.x_2.a(webView, animationMillis, null);
                        }
                        else
                        {
                            com.applovin.impl.sdk.utils.x_2.b(webView, animationMillis, null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void a(long delayMillis)
    {
        // Schedules checkPlaybackState through the superclass after the given delay; the resume
        // rules there still apply.
        a(new Runnable()
        {
            @Override
            public void run()
            {
                checkPlaybackState();
            }
        }, delayMillis);
    }

    public void updateMuteIcon(boolean isMuted)
    {
        // When h_2.d() is true and the drawable loads, the animated transition is used and the URI
        // images are skipped.
        if (com.applovin.impl.sdk.utils.h_2.d())
        {
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) e_3.getDrawable(isMuted ?
                    R.drawable.applovin_ic_unmute_to_mute : R.drawable.applovin_ic_mute_to_unmute);

            if (drawable != null)
            {
                muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
                muteButton.setImageDrawable(drawable);
                drawable.start();
                return;
            }
        }

        Uri uri = isMuted ? a_4.aJ() : a_4.aK();
        // Disk reads are allowed only for the duration of setImageURI, and the previous thread
        // policy is restored right after.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        muteButton.setImageURI(uri);
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void a(@Nullable ViewGroup parent)
    {
        // The parent may be null, as when called from d().
        viewabilityHelper.a(muteButton, closeButton, webView, spinner, timerBar, skipButtonView, playerView, f, g_3, null, parent);

        if (g_3 != null)
        {
            g_3.a();
        }

        player.a(true);

        if ( a_4.ar() )
        {
            // The dialog's runnable schedules checkPlaybackState 250 ms later rather than resuming
            // at once.
            w.showAdDialog(a_4, new Runnable()
            {
                @Override
                public void run()
                {
                    a(250L);
                }
            });
        }

        if (communicatorEnabled)
        {
            showSpinner();
        }

        f.renderAd(a_4);
        // The 1 or 0 passed to d_3.b() follows the communicator flag.
        d_3.b(communicatorEnabled ? 1L : 0L);

        if (closeButton != null)
        {
            final long closeDelayMillis = a_4.s();
            // The task reveals the close button after s() milliseconds, even if state 3 never
            // arrives; trackingStarted ensures only one reveal is scheduled.
            b.G().a(new ac(b, StringDecoder.decode(""), new Runnable()
            {
                @Override
                public void run()
                {
                    showCloseButtonDelayed();
                }
            }), r_2.b_2.a, closeDelayMillis, true);
        }

        // Hands the current mute state to the superclass after all setup steps have run.
        super.b(muted);
    }

    public void skipVideo()
    {
        // Measures time since the close button was revealed; for example, a reveal at 10000 ms and
        // a skip at 14500 ms gives 4500.
        playedMillis = SystemClock.elapsedRealtime() - playStartMillis;

        if (y_2.a())
        {
            c.b(StringDecoder.decode(""), StringDecoder.decode("") + playedMillis + StringDecoder.decode(""));
        }

        d_3.f();
        // p counts skips and is included in the end-screen message.
        p++;

        // When y() is true the presenter closes through h() instead of showing the end screen.
        if (a_4.y())
        {
            h();
        }
        else
        {
            showEndScreen();
        }
    }

    public void handleMediaError(String reason)
    {
        if (y_2.a())
        {
            c.e(StringDecoder.decode(""), StringDecoder.decode("") + reason + StringDecoder.decode("") + a_4);
        }

        // Only the first failure notifies the listener (and only when it is an h_2) and calls h();
        // later errors are just logged.
        if (displayFailed.compareAndSet(false, true) )
        {
            if (u instanceof com.applovin.impl.sdk.ad.h_2)
            {
                ((com.applovin.impl.sdk.ad.h_2) u).onAdDisplayFailed(reason);
            }

            h();
        }
    }

    public void showCloseButtonDelayed()
    {
        if ( trackingStarted.compareAndSet(false, true) )
        {
            final long timeToCallbackMillis = a_4.r();
            // The close button is revealed after r() milliseconds; at the reveal, playedMillis
            // becomes -1 and the skip timing starts.
            a(closeButton, timeToCallbackMillis, new Runnable()
            {
                @Override
                public void run()
                {
                    playedMillis = -1L;
                    playStartMillis = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    private void setupProgressBar(ProgressBar progressBar, int progressColor, int progressBarSize)
    {
        // Setting max to the size lets callers pass progress already scaled to that size instead
        // of a percentage.
        progressBar.setMax(progressBarSize);
        progressBar.setPadding(0, 0, 0, 0);

        if (com.applovin.impl.sdk.utils.h_2.d())
        {
            // The tint is applied only when h_2.d() is true, so otherwise the bar keeps its
            // default color.
            progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
        }
    }

    private static boolean shouldShowMuteButton(boolean muted, o_2 sdkContext)
    {
        // Returns false when cN is off; when cO is on, a muted start shows the button and an
        // unmuted one follows cQ; when cO is off, it returns true.
        if ( !sdkContext.a(b_2.cN) ) return false;

        if ( sdkContext.a(b_2.cO) )
        {
            return muted ? true : sdkContext.a(b_2.cQ);
        }

        return true;
    }

    class ClickListener implements View.OnClickListener
    {
        private ClickListener() { }

        @Override
        public void onClick(View view)
        {
            // Buttons are matched by identity, so a view matching neither button reaches only the
            // log branch.
            if (view == closeButton)
            {
                // Before the threshold (and when u() holds) the video is paused and a confirmation
                // dialog shown; otherwise the close click skips.
                if (t())
                {
                    e();
                    q();
                    w.showConfirmDialog();
                }
                else
                {
                    skipVideo();
                }
            }
            else if (view == muteButton)
            {
                toggleMute();
            }
            else
            {
                if (y_2.a())
                {
                    c.e(StringDecoder.decode(""),
                            StringDecoder.decode("") + view);
                }
            }
        }
    }

    class PlayerListener implements an.b_2, com.applovin.exoplayer2.ui.f_2.d, AppLovinTouchToClickListener.OnClickListener
    {
        private PlayerListener() { }

        @Override
        public void a(int visibility)
        {
            if (visibility == 0)
            {
                // Calls playerView.b() again whenever visibility becomes 0.
                playerView.b();
            }
        }

        @Override
        public void a(ak error)
        {
            // After reporting the error, h() is called as well; a second failure report is blocked
            // by displayFailed.
            handleMediaError(StringDecoder.decode("") + error + StringDecoder.decode(""));
            h();
        }

        @Override
        public void b(int state)
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""),
                        StringDecoder.decode("") + state + StringDecoder.decode("") + player.x());
            }

            // State 2 shows the spinner and calls d_3.g(); state 3 hides the spinner after setup.
            if (state == 2)
            {
                showSpinner();
                d_3.g();
            }
            else if ( state == 3)
            {
                // Re-applies the volume, so the mute state holds after the player becomes ready.
                player.a(muted ? 0.0f : 1.0f);

                // n is the duration in whole seconds, truncated; for example, 30999 ms gives 30.
                n = (int) TimeUnit.MILLISECONDS.toSeconds(player.H());

                setDuration(player.H());
                // v() runs after setDuration because its percentage branch needs durationMillis.
                v();

                if (y_2.a())
                {
                    c.b(StringDecoder.decode(""), StringDecoder.decode("") + player);
                }

                progressCallbacks.a();

                if (closeButton != null)
                {
                    showCloseButtonDelayed();
                }

                hideSpinner();

                // If the ad dialog is already showing, the video is paused right away so it does
                // not play behind the dialog.
                if (w.isShowing())
                {
                    VideoPresenter.this.e();
                }
            }
            else if (state == 4)
            {
                if (y_2.a())
                {
                    c.b(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }

                // Setting ended makes getPercentPlayed report 100 and keeps a later media error
                // from failing the display.
                ended = true;

                // When m_3 is false the end screen follows at once; otherwise viewability is
                // recorded only if u() holds.
                if (!m_3)
                {
                    showEndScreen();
                }
                else if (u())
                {
                    trackViewability();
                }
            }
        }

        @Override
        public void onClick(View view, PointF position)
        {
            // Clicks on the video never count as targeted.
            onAdTouch(position, false);
        }
    }

    /**
     * Maps overlay events to presenter actions: plain and targeted clicks at the overlay's last
     * click location, close through h(), skip, and URI handling.
     */
    class WebViewEvents implements x_2.a
    {
        private WebViewEvents() { }

        @Override
        public void a(w_2 adWebView)
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            onAdTouch(adWebView.getAndClearLastClickLocation(), false);
        }

        @Override
        public void b(w_2 adWebView)
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            h();
        }

        @Override
        public void c(w_2 adWebView)
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            skipVideo();
        }

        @Override
        public void d(w_2 adWebView)
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            onAdTouch(adWebView.getAndClearLastClickLocation(), true);
        }

        @Override
        public void a(Uri uri, w_2 adWebView)
        {
            if (y_2.a())
            {
                c.b(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // The URI is handed on with f's controller and b; this listener takes no further
            // action.
            com.applovin.impl.sdk.utils.u_2.a(uri, f.getController(), b);
        }
    }
}
