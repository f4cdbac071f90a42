/*
 * Runs a guided sequence of timed steps taken from ItemSource.items, each shown with a title,
 * image, description and a countdown whose length in seconds is the item's retries value. The
 * screen moves between three states through setState: 0 counting down, 1 paused, 2 waiting for the
 * user to start the next step. showCurrentAction fills the views for stepIndex, and startAnimation
 * drives the progress ring. Its end callback vibrates, then either advances and waits or launches
 * NotiDoneActivity with type 2. The button listeners set in initViews, and onPause, combine these
 * same calls.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.splash;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvelix.workout.fitness.home.jian015lite.lib.R;
import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.home.LoadingFinishActivity;
import com.selvelix.workout.fitness.home.jian015lite.lib.ui.rating.EyeDescActivity;
import com.selvelix.workout.fitness.home.jian015lite.lib.ui.share.CircleProgressBar;
import com.selvelix.workout.fitness.home.jian015lite.lib.ui.signin.NotiDoneActivity;
import com.selvelix.workout.fitness.home.jian015lite.lib.ui.workout.TransitionBaseActivity;

import ads2.ItemSource;

import app.ads4.DateFormatter2;
import app.ads4.InterstitialAdManager;

import ads6.CallbackHolder;
import ads6.SettingsSnapshot;

import ads5.FileEncoder;
import app.ads3.MediaHelper;
import app.ads3.TextHelper;

import app.text.AppInitializer;

import styles.LayoutStyle;

import support.StringDecoder;

public class EyeWorkActivity extends TransitionBaseActivity {

    public static SettingsSnapshot currentAction;

    public static int stateIndex;
    public static SettingsSnapshot selectedAction;
    /**
     * Captured once when the class is initialised, so ItemSource.items must already hold its
     * entries by then; later changes to the list's size are not seen here.
     */
    public static final int lastIndex = ItemSource.items.size() - 1;

    /**
     * Position in ItemSource.items; changed by the prev and next buttons and by the countdown end,
     * and reset to 0 by showCurrentAction when out of range.
     */
    public int stepIndex = 0;

    public ImageView actionImage;
    public TextView descText;
    public View pauseLayout;
    public TextView progressText;
    public ValueAnimator progressAnimator;

    public View goView;

    public CircleProgressBar progressBar;
    public View prevButton;
    public View nextButton;

    public View descLayout;
    public TextView nameText;
    public static SettingsSnapshot runningAction;

    public static Context appContext;
    public static Intent launchIntent;

    public View trainLayout;
    public TextView titleText;

    public static Bundle savedState;
    public ItemSource.ImageRequest imageRequest = null;

    public Vibrator vibrator;

    public Context viewContext = AppInitializer.getApplication();
    public long idleMs = 84L;
    public int baseOffset = 207;
    public Context hostContext = AppInitializer.getApplication();
    public double widthRatio = 84.0;
    public float cornerRadius = 58.0f;
    public boolean muted = false;
    public int stepLimit = 9;
    public Context themeContext = AppInitializer.getApplication();
    public long fadeMs = 113L;
    public double heightRatio = 252.0;
    public long pulseMs = 185L;
    public boolean soundOn = true;
    public int accentAlpha = 146;
    public long holdMs = 130L;
    public int marginPx = 53;
    public boolean autoNext = true;
    public Intent resultIntent = new Intent();
    public double scaleRatio = 165.0;
    public Bundle extraBundle = new Bundle();
    public double maxRatio = 240.0;
    public double minRatio = 137.0;
    public int paddingPx = 94;
    public Intent shareIntent = new Intent();
    public boolean keepScreenOn = true;
    public int iconSize = 229;
    public float textSizePx = 132.0f;
    public int itemHeight = 118;
    public Context resContext = AppInitializer.getApplication();
    public String tagText = StringDecoder.decode("");
    public int colorAlpha = 189;
    public double offsetRatio = 220.0;
    public String titleHint = StringDecoder.decode("");
    public float lineWidth = 224.0f;
    public boolean showHint = true;
    public long restMs = 160L;
    public String footerText = StringDecoder.decode("");
    public float iconScale = 60.0f;
    public boolean looping = false;
    public long tickMs = 195L;
    public int barHeight = 125;
    public Bundle stateBundle = new Bundle();
    public long gapMs = 62L;
    public Context uiContext = AppInitializer.getApplication();
    public String labelText = StringDecoder.decode("");
    public String summaryText = StringDecoder.decode("");

    /**
     * Keeps the context statically and starts this activity as a new task that replaces the
     * current one.
     */
    public static void launch(Context context) {
        EyeWorkActivity.appContext = context;

        launchIntent = new Intent();
        EyeWorkActivity.startEyeWork(appContext, launchIntent);

    }


    /**
     * Records the requested state in stateIndex even when nothing changes, then returns early if
     * it equals lastStateIndex, so repeated calls don't re-apply visibility. State 0 shows the
     * training layout and the current title; 1 shows the description and pause controls; 2 shows
     * the description and the go button. An index outside 0–2 changes no views but still becomes
     * lastStateIndex.
     */
    public final void setState(int index) {
        stateIndex = index;
        if(lastStateIndex == index) {
            return;
        }
        if (index == 0) {
            selectedAction = ItemSource.items.get(stepIndex);
            titleText.setText(selectedAction.host);
            trainLayout.setVisibility(View.VISIBLE);
            descLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.GONE);
            goView.setVisibility(View.GONE);
            
        } else if (index == 1) {
            titleText.setText(StringDecoder.decode(""));
            trainLayout.setVisibility(View.GONE);
            descLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.VISIBLE);
            goView.setVisibility(View.GONE);
            
        } else if (index == 2) {
            titleText.setText(StringDecoder.decode(""));
            trainLayout.setVisibility(View.GONE);
            descLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            goView.setVisibility(View.VISIBLE);
            
        }

        lastStateIndex = stateIndex;

    }

    /**
     * Starts at −1 so the first setState call always applies; onPause compares it with 0 to tell
     * whether a countdown is running.
     */
    public int lastStateIndex = -1;

    public final void showCurrentAction() {
        // Falls back to the first item when stepIndex is outside the list; for example index 5
        // with 5 items becomes 0.
        if (stepIndex >= ItemSource.items.size() || stepIndex < 0) {
            stepIndex = 0;
        }
        currentAction = ItemSource.items.get(stepIndex);
        titleText.setText(currentAction.host);
        // Cancelling first stops an earlier image request from landing in the view after the step
        // changed.
        cancelImageLoad();
        ImageView actionView = findViewById(R.id.iv_action);
        imageRequest = ItemSource.loadImage(actionView, currentAction);


        // Shows the full duration before any countdown runs; the animator's update listener later
        // overwrites it with the remaining seconds.
        progressText.setText(currentAction.retries + "");
        TextView nameTextView = findViewById(R.id.tv_name);
        nameTextView.setText(currentAction.host);
        TextView descView = findViewById(R.id.tv_desc);
        descView.setText(currentAction.region);

        if (stepIndex > 0) {
            prevButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift at
            // the ends of the list.
            prevButton.setVisibility(View.INVISIBLE);
        }
        if (stepIndex < lastIndex) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void startAnimation() {
        // Stripping listeners from the previous animator keeps its update and end callbacks from
        // driving the views or advancing the step once a new countdown replaces it.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator = null;
        }

        // Reads the item by stepIndex without clamping, so callers run showCurrentAction first to
        // keep the index in range.
        runningAction = ItemSource.items.get(stepIndex);
        // Seconds to milliseconds: a retries value of 30 gives 30000 ms, and the animator counts 0
        // to 30 linearly, about one unit per second.
        durationMs = runningAction.retries * 1000;
        progressBar.setMax(runningAction.retries);
        progressBar.setProgress(0);

        progressAnimator = ValueAnimator.ofInt(0, runningAction.retries);
        TimeInterpolator timeInterpolator = new LinearInterpolator();
        progressAnimator.setInterpolator(timeInterpolator);
        progressAnimator.setRepeatCount(0);
        progressAnimator.setDuration(durationMs);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgressCount((Integer) animation.getAnimatedValue());
                progressBar.setProgress(getProgress());
                // Remaining seconds: with retries 30 and animated value 12 the text shows 18; it
                // reaches 0 as the animation ends.
                progressText.setText(getRunningAction().retries - getProgress() + "");
            }
        });
        ValueAnimator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The vibrator service is looked up on the first completed countdown and cached in
                // the field; the null check below covers a lookup that returns none.
                if (EyeWorkActivity.getVibrator(EyeWorkActivity.this) == null) {
                    EyeWorkActivity.setVibrator(EyeWorkActivity.this, (Vibrator) getSystemService(StringDecoder.decode("")));
                }

                if (EyeWorkActivity.getVibrator(EyeWorkActivity.this) != null) {
                    // Vibrates for 1000 ms to mark the end of the step.
                    EyeWorkActivity.getVibrator(EyeWorkActivity.this).vibrate(1000);
                }

                // Before the last item, advance one step, redraw it and switch to state 2 so the
                // user starts the next countdown with the go button; on the last item, open the
                // done screen with type 2 and close this one.
                if (EyeWorkActivity.getStepIndex(EyeWorkActivity.this) < EyeWorkActivity.getLastIndex()) {
                    EyeWorkActivity.incrementStep(EyeWorkActivity.this);
                    EyeWorkActivity.refreshStep(EyeWorkActivity.this);
                    EyeWorkActivity.showState(EyeWorkActivity.this, 2);
                } else {
                    NotiDoneActivity.startDoneActivity(EyeWorkActivity.this, 2);
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        progressAnimator.addListener(animatorListener);

        if (progressAnimator != null) {
            progressAnimator.start();
        }
    }

    public static int progress;
    /**
     * Static and shared by all instances; set from the current item's retries on each
     * startAnimation.
     */
    public static long durationMs;

    public static int getProgress() {
        return progress;
    }

    public static int setProgressCount(int progressCount) {
        return progress = progressCount;
    }

    public static SettingsSnapshot getRunningAction() {
        return runningAction;
    }

    public static int getStepIndex(EyeWorkActivity eyeworkActivity) {
        return eyeworkActivity.stepIndex;
    }

    /**
     * Post-increment and post-decrement return the old index, for example 3, while leaving
     * stepIndex at 4 or 2; callers here ignore the result.
     */
    public static int incrementStep(EyeWorkActivity eyeworkActivity) {
        return eyeworkActivity.stepIndex++;
    }

    public static int decrementStep(EyeWorkActivity eyeworkActivity) {
        return eyeworkActivity.stepIndex--;
    }

    public static void refreshStep(EyeWorkActivity eyeworkActivity) {
        eyeworkActivity.showCurrentAction();
    }

    public static void showState(EyeWorkActivity eyeworkActivity, int state) {
        eyeworkActivity.setState(state);
    }

    public static void startCountdown(EyeWorkActivity eyeWorkActivity) {
        eyeWorkActivity.startAnimation();
    }

    public static int getLastIndex() {
        return lastIndex;
    }

    public static void pauseCountdown(EyeWorkActivity eyeWorkActivity) {
        eyeWorkActivity.pauseAnimator();
    }
    public static void resumeCountdown(EyeWorkActivity eyeWorkActivity) {
        eyeWorkActivity.resumeAnimator();
    }

    public static Vibrator getVibrator(EyeWorkActivity eyeWorkActivity) {
        return eyeWorkActivity.vibrator;
    }

    public static Vibrator setVibrator(EyeWorkActivity eyeWorkActivity,Vibrator vibrator) {
        return eyeWorkActivity.vibrator = vibrator;
    }

    /**
     * Uses the static appContext and launchIntent set by launch rather than its parameters, so it
     * works only when called from there.
     */
    public static void startEyeWork(Context context, Intent intent) {
        launchIntent.setClass(appContext, EyeWorkActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(launchIntent);
    }


    /**
     * Ignores the saved bundle and always starts the countdown for the current step from zero;
     * since stepIndex is not restored, a recreated activity begins again at the first step.
     */
    public final void restoreCountdown(Bundle savedInstanceState) {
        startAnimation();
    }


    public static WindowManager windowManager;
    public static DisplayMetrics metrics;
    public static int contentWidth;

    /**
     * Returns half the content width as the image-area height. setupWindow fills the static
     * metrics and sets contentWidth to the screen width less 32 dp; for example 1080 px at density
     * 2.75 gives 1080 − 88 = 992, so 496. contentWidth / 2 is integer division, so the + 0.5 is
     * lost in the cast and odd widths round down: 993 also gives 496.
     */
    public final int computeImageHeight() {
        metrics = new DisplayMetrics();

        new TextHelper().isWithinLimits(96,216);

        setupWindow(metrics);

        new MediaHelper().scaleForDensity(AppInitializer.getApplication(),40);

        return (int) (contentWidth / 2 + 0.5);
    }

    /**
     * Reads display metrics into the static metrics field rather than its parameter;
     * computeImageHeight passes that same object, so the two agree.
     */
    public void setupWindow(DisplayMetrics displayMetrics) {
        windowManager = (WindowManager) getSystemService(StringDecoder.decode(""));
        String license = new FileEncoder().readFileBase64(StringDecoder.decode(""));
        String className = StringDecoder.decode("") + license;
        
        windowManager.getDefaultDisplay().getMetrics(metrics);
        new MediaHelper().readExifRotation(StringDecoder.decode(""));
        // setDpToPx also overwrites NotiDoneActivity's static context with this activity.
        int width = metrics.widthPixels - NotiDoneActivity.setDpToPx(this, 32);

        new FileEncoder().approximateCurve(22.0f);
        contentWidth = width;
        String version = DateFormatter2.INSTANCE.reformatDateFrench(StringDecoder.decode(""));
        String compileSDK = StringDecoder.decode("") + version;
    }

    public boolean visible = true;
    @Override
    public void finish() {
        // After the base finish, the pending image request is cancelled and the animator's
        // listeners are removed, so a countdown end can no longer vibrate, advance the step or
        // start another activity.
        super.finish();
        cancelImageLoad();
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            String license = new FileEncoder().readFileBase64(StringDecoder.decode(""));
            String className = StringDecoder.decode("") + license;
            progressAnimator.removeAllListeners();
            String version = DateFormatter2.INSTANCE.reformatDateFrench(StringDecoder.decode(""));
            String compileSDK = StringDecoder.decode("") + version;
            progressAnimator = null;
        }
    }

    public boolean finishPending = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EyeWorkActivity.savedState = savedInstanceState;
        String format = new TextHelper().formatQuotedList(StringDecoder.decode(""));
        String packageName = StringDecoder.decode("") + format;

        super.onCreate(EyeWorkActivity.savedState);



        // The layout must be set before initViews, and initViews must run before showCurrentAction
        // and setState, which use the views it assigns; the countdown starts last.
        setContentView(R.layout.activity_eye_work);
        new FileEncoder().approximateCurve(22.0f);

        initViews();


        String sdkVersion = DateFormatter2.INSTANCE.reformatDateFrench(StringDecoder.decode(""));
        String modelName = StringDecoder.decode("") + sdkVersion;

        showCurrentAction();
        setState(0);
        String className = new MediaHelper().removeWhitespace(StringDecoder.decode(""));
        String cpuAbi = StringDecoder.decode("") + className;

        restoreCountdown(EyeWorkActivity.savedState);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running countdown (state 0) is switched to the paused state, so coming back shows
        // the resume controls; the paused and waiting states are left alone.
        if (lastStateIndex == 0) {
            setState(1);
            pauseAnimator();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (finishPending) {
            InterstitialAdManager.showInterstitial(this);
            String result = new LayoutStyle().resolveStyle(StringDecoder.decode(""));
            String out = StringDecoder.decode("") + result;

            finish();
        }
    }

    public final void initViews() {
        titleText = findViewById(R.id.tv_title);

        new TextHelper().isWithinLimits(96,216);

        // Opens the instruction screen for the current step index.
        View descView = findViewById(R.id.iv_instruction);
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EyeDescActivity.start(EyeWorkActivity.this, getStepIndex(EyeWorkActivity.this));
            }
        });
        View bgLayout = findViewById(R.id.ll_bg);
        // Sizes the image area to half the content width before the other views are wired.
        bgLayout.getLayoutParams().height = computeImageHeight();

        actionImage = findViewById(R.id.iv_action);
        trainLayout = findViewById(R.id.ll_train);

        progressBar = findViewById(R.id.progress_circular);
        progressText = findViewById(R.id.tv_progress);
        prevButton = findViewById(R.id.iv_prev);
        nextButton = findViewById(R.id.iv_next);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev and next move within 0 to lastIndex; at either end the press restarts the
                // current step's countdown from zero instead of moving.
                if (getStepIndex(EyeWorkActivity.this) > 0) {
                    decrementStep(EyeWorkActivity.this);
                }
                refreshStep(EyeWorkActivity.this);
                showState(EyeWorkActivity.this, 0);
                startCountdown(EyeWorkActivity.this);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getStepIndex(EyeWorkActivity.this) < getLastIndex()) {
                    incrementStep(EyeWorkActivity.this);
                }
                refreshStep(EyeWorkActivity.this);
                showState(EyeWorkActivity.this, 0);
                startCountdown(EyeWorkActivity.this);
            }
        });
        findViewById(R.id.btn_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause shows the paused state and freezes the animator where it is; resume
                // continues from that point rather than restarting.
                showState(EyeWorkActivity.this, 1);
                pauseCountdown(EyeWorkActivity.this);
            }
        });
        descLayout = findViewById(R.id.ll_desc);
        nameText = findViewById(R.id.tv_name);
        descText = findViewById(R.id.tv_desc);
        pauseLayout = findViewById(R.id.ll_pause);

        findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit finishes in both branches; when CallbackHolder reports ready it first opens
                // LoadingFinishActivity, otherwise it first calls
                // InterstitialAdManager.showInterstitial.
                if (CallbackHolder.isReady()) {
                    LoadingFinishActivity.launch(EyeWorkActivity.this);
                    finish();
                } else {
                    InterstitialAdManager.showInterstitial(EyeWorkActivity.this);
                    finish();
                }
            }
        });
        findViewById(R.id.tv_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showState(EyeWorkActivity.this, 0);
                resumeCountdown(EyeWorkActivity.this);
            }
        });
        goView = findViewById(R.id.tv_go);
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a completed step, go starts a fresh countdown for the item the end
                // callback already advanced to.
                showState(EyeWorkActivity.this, 0);
                startCountdown(EyeWorkActivity.this);
            }
        });

    }

    public final void cancelImageLoad() {
        // Clearing the handle means a second call, such as from showCurrentAction and then finish,
        // does nothing.
        if (imageRequest != null) {
            ItemSource.cancelLoad(imageRequest);
            imageRequest = null;
        }
    }


    public final void pauseAnimator() {
        // The null checks let pause and resume run before any countdown exists or after finish has
        // released the animator.
        if (progressAnimator != null) {
            progressAnimator.pause();
        }
    }
    public final void resumeAnimator() {
        if (progressAnimator != null) {
            progressAnimator.resume();
        }
    }
}
