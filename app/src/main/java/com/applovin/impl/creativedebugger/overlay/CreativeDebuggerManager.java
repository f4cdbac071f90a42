/*
 * Keeps a short history of ads and lets a user open MaxCreativeDebuggerActivity for them, either
 * directly through openDebugger or by tapping a floating button that displayOverlay adds once the
 * e and f callbacks complete a sequence. addToHistory keeps a newest-first list of at most ten
 * entries under historyLock, and openDebugger copies that list and hands the copy to debugHelper
 * before starting the activity. The static debuggerOpen flag and activityRef stop a second launch
 * while one is pending or alive. Lifecycle callbacks registered on the first successful
 * openDebugger call keep that state current. shareAd and buildShareMessage turn one history entry
 * into a text message with ad, SDK, app and device details and send it through a share intent.
 */
package com.applovin.impl.creativedebugger.overlay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.applovin.creative.MaxCreativeDebuggerActivity;
import com.applovin.impl.a.a.a.a;
import com.applovin.impl.a.a.b.a.b_2;
import com.applovin.impl.mediation.adapters.c_2;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.f_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.utils.p_2;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import overlay.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * A manager for showing the creative debugger overlay and allowing to open
 * the creative debugger activity. It also listens for device shakes to show the overlay.
 */
public class CreativeDebuggerManager
        implements k_2.a {

    /**
     * Static, so every manager instance shares it. openDebugger sets it with compareAndSet before
     * launching, and it is cleared when the debugger activity is created, which blocks duplicate
     * launches in between.
     */
    private static final AtomicBoolean debuggerOpen = new AtomicBoolean();
    /**
     * Weak, so this reference does not keep a finished activity alive. It is set in
     * onActivityCreated, nulled in onActivityDestroyed and read by isActivityShowing.
     */
    private static WeakReference<MaxCreativeDebuggerActivity> activityRef;

    private final Context context;
    private final o_2 sdk;
    private final b_2 debugHelper;

    /**
     * Newest entry at index 0, never more than 10 entries. Every read and write goes through
     * historyLock.
     */
    private final List<a> adHistory = new ArrayList<>(10);
    private final Object historyLock = new Object();

    /**
     * Makes sure the lifecycle callbacks are registered only once, on the first openDebugger call
     * that gets past its guard.
     */
    private boolean callbacksRegistered;
    private k_2 shakeDetector;
    /**
     * Created by e when a sequence starts at tapCount 0, with a three-second value and a Runnable
     * that resets tapCount to 0.
     */
    private t_2 tapTimer;
    /**
     * Odd after e and even after f, so tapCount / 2 counts completed e-then-f pairs.
     */
    private int tapCount;
    /**
     * Holds the overlay while it is shown and is reset to an empty reference when the overlay is
     * removed, so displayOverlay can tell whether one is already up.
     */
    private WeakReference<View> overlayRef = new WeakReference<>(null);

    public CreativeDebuggerManager(o_2 sdk) {
        this.sdk = sdk;
        this.context = o_2.au();
        this.debugHelper = new b_2(context);
    }

    /**
     * True only while a debugger activity recorded by onActivityCreated has not been destroyed or
     * garbage collected.
     */
    private boolean isActivityShowing() {
        return activityRef != null && activityRef.get() != null;
    }

    private void registerActivityCallbacks() {
        sdk.E().a(new com.applovin.impl.sdk.utils.a() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof MaxCreativeDebuggerActivity) {
                    y_2.f(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Attaches debugHelper only when this activity is not the one already tracked,
                    // so the same instance is not set up twice.
                    if (!isActivityShowing() || activityRef.get() != activity) {
                        MaxCreativeDebuggerActivity creativeDebuggerActivity = (MaxCreativeDebuggerActivity) activity;
                        activityRef = new WeakReference<>(creativeDebuggerActivity);
                        creativeDebuggerActivity.a(debugHelper, sdk.E());
                    }
                    // Clears the launch flag set by openDebugger. From now on isActivityShowing
                    // blocks repeated launches until the activity is destroyed.
                    debuggerOpen.set(false);
                }
            }

            @Override
            public void onActivityDestroyed(final Activity activity) {
                if (activity instanceof MaxCreativeDebuggerActivity) {
                    y_2.f(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Once this runs, a new openDebugger call may launch the activity again.
                    activityRef = null;
                }
            }
        });
    }

    private void displayOverlay() {
        // Shows at most one overlay at a time, and none while the debugger activity is up or the
        // feature is off.
        if (isEnabled() && overlayRef.get() == null && !isActivityShowing()) {
            final Activity activity = sdk.E().a();

            // Without an activity there is nowhere to attach the overlay, so the method only
            // writes a log line and returns.
            if (activity == null) {
                sdk.F();
                if (y_2.a()) {
                    sdk.F().e(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                return;
            }

            final View parent = activity.findViewById(android.R.id.content);
            // Only a FrameLayout content root is handled; any other root leaves the overlay
            // unshown.
            if (!(parent instanceof FrameLayout)) return;

            final View overlay = createOverlayButton(activity);

            FrameLayout frameLayout = (FrameLayout) parent;
            frameLayout.addView(overlay);

            // Fades the button in over 150 ms.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(150);
            overlay.startAnimation(animation);

            final ViewTreeObserver observer = parent.getViewTreeObserver();
            // If a layout pass finds the button detached while overlayRef still points at it, the
            // listener adds it back, so it stays up for its full five seconds.
            final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (overlay.getParent() == null && overlayRef.get() != null) {
                        frameLayout.addView(overlay);
                    }
                }
            };
            observer.addOnGlobalLayoutListener(listener);

            // After five seconds the button is removed and overlayRef is emptied so a later
            // sequence can show it again. The listener is detached only if the observer is still
            // alive, because removing from a dead ViewTreeObserver throws.
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    frameLayout.removeView(overlay);
                    overlayRef = new WeakReference<>(null);
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(listener);
                    }
                }
            }, TimeUnit.SECONDS.toMillis(5));

            // Marks the overlay as shown, so the guard at the top rejects further calls until the
            // delayed removal empties it.
            overlayRef = new WeakReference<>(overlay);
        }
    }

    /**
     * Builds an oval background in two shades. The pressed state goes first because a
     * StateListDrawable uses the first state set that matches. The empty set matches every state,
     * so it would hide the pressed shade if added first.
     */
    private Drawable createButtonBackground() {
        GradientDrawable buttonColor = new GradientDrawable();
        buttonColor.setShape(GradientDrawable.OVAL);
        buttonColor.setColor(Color.rgb(0x05, 0x83, 0xAA)); // R: 5, G: 131, B: 170

        GradientDrawable buttonPressedColor = new GradientDrawable();
        buttonPressedColor.setShape(GradientDrawable.OVAL);
        buttonPressedColor.setColor(Color.rgb(0x02, 0x62, 0x7F)); // R: 2, G: 98, B: 127

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, buttonPressedColor);
        drawable.addState(new int[]{}, buttonColor);

        return drawable;
    }

    /**
     * Completes a pair: an odd tapCount becomes even and an even one is left alone, so repeated f
     * calls count once. Trace: e gives 1, f gives 2, e gives 3, f gives 4, and 4 / 2 == 2 shows
     * the overlay on the UI thread, resets tapCount and calls tapTimer.d(). Reaching 4 requires e
     * to have run at 0, so tapTimer is set here.
     */
    @Override
    public void f() {
        if (tapCount % 2 == 1) {
            tapCount++;
        }

        int numTaps = tapCount / 2;
        if (numTaps == 2) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayOverlay();
                }
            });

            tapCount = 0;
            tapTimer.d();
        }
    }

    public void stopShakeDetection() {
        // Does nothing if startShakeDetection never created the detector.
        if (shakeDetector != null) {
            shakeDetector.b();
        }
    }

    public void openDebugger() {
        // compareAndSet both tests and sets the flag, so two calls racing before the activity
        // exists launch it only once.
        if (isActivityShowing() || !debuggerOpen.compareAndSet(false, true)) {
            y_2.j(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        List<a> history;
        // Copies under the lock so debugHelper gets a list that later addToHistory calls do not
        // change.
        synchronized (historyLock) {
            history = new ArrayList<>(adHistory);
        }
        debugHelper.a(history, sdk);

        if (!callbacksRegistered) {
            registerActivityCallbacks();
            callbacksRegistered = true;
        }

        final Intent intent = new Intent(context, MaxCreativeDebuggerActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        y_2.f(StringDecoder.decode(""), StringDecoder.decode(""));
        context.startActivity(intent);
    }

    public boolean isEnabled() {
        // Both the setting read through sdk.a and the flag from sdk.ay() must be true.
        boolean isSdkEnabled = sdk.a(com.applovin.impl.sdk.c.b_2.bZ);
        return isSdkEnabled && sdk.ay().isCreativeDebuggerEnabled();
    }

    /**
     * Starts or advances a pair. At tapCount 0 it first creates tapTimer, whose Runnable resets
     * tapCount to 0. An even count then becomes odd, while an odd count stays put, so two e calls
     * in a row count once. The whole e, f, e, f sequence must finish before that reset for f to
     * see 4.
     */
    @Override
    public void e() {
        if (tapCount == 0) {
            tapTimer = t_2.a(TimeUnit.SECONDS.toMillis(3), sdk, new Runnable() {
                @Override
                public void run() {
                    tapCount = 0;
                }
            });
        }
        if (tapCount % 2 == 0) {
            tapCount++;
        }
    }

    /**
     * Returns the full response for e ads. For mediated ads it returns the string from p(),
     * replaced by the JSON from the builder's d() when c_2.b holds and that JSON is not null. Any
     * other object yields null.
     */
    @Nullable
    public String getAdDebugResponse(Object ad) {
        if (ad instanceof e) {
            return ((e) ad).getOriginalFullResponse().toString();
        } else if (ad instanceof com.applovin.impl.mediation.a.a) {
            com.applovin.impl.mediation.a.a mediatedAd = (com.applovin.impl.mediation.a.a) ad;
            String auctionResponse = mediatedAd.p();
            boolean isUnifiedAuctionWaterfall = c_2.b(ad);
            if (isUnifiedAuctionWaterfall) {
                com.applovin.impl.sdk.ad.c_2 adJsonBuilder = new com.applovin.impl.sdk.ad.c_2(auctionResponse, sdk);
                JSONObject ads = adJsonBuilder.d();
                if (ads != null) {
                    return ads.toString();
                }
            }
            return auctionResponse;
        }
        return null;
    }

    /**
     * Starts listening for device shakes.
     */
    public void startShakeDetection() {
        // When the feature is off, no detector is created or started.
        if (!isEnabled()) return;

        // Reuses one detector across calls, with this manager as its callback receiver.
        if (shakeDetector == null) {
            shakeDetector = new k_2(sdk, this);
        }

        shakeDetector.a();
    }

    /**
     * Adds an ad to the front of the history, keeping at most 10 entries.
     */
    public void addToHistory(Object ad) {
        if (!isEnabled()) return;
        if (ad == null) return;
        // Of the ads matched by c_2.a, only fullscreen ones are kept; of those matched by c_2.b,
        // only non-fullscreen ones.
        if (c_2.a(ad) && !isFullscreenAd(ad)) return;
        if (c_2.b(ad) && isFullscreenAd(ad)) return;

        synchronized (historyLock) {
            adHistory.add(0, new a(ad, System.currentTimeMillis()));
            // For example, the eleventh add grows the list to 11, and the oldest entry at index 10
            // is dropped to bring it back to 10.
            if (adHistory.size() > 10) {
                adHistory.remove(adHistory.size() - 1);
            }
        }
    }

    /**
     * Returns false for any object that is neither an e nor a mediated ad, and for a null format.
     */
    private boolean isFullscreenAd(Object ad) {
        MaxAdFormat format = null;
        if (ad instanceof e) {
            format = ((e) ad).getAdZone().b();
        } else if (ad instanceof com.applovin.impl.mediation.a.a) {
            format = ((com.applovin.impl.mediation.a.a) ad).getFormat();
        }
        return format != null && format.isFullscreenAd();
    }

    private View createOverlayButton(Activity activity) {
        // Converts 40 dp to pixels, with a margin of one tenth of that; at a density of 2 this
        // gives about 80 px and 8 px.
        final int buttonSize = AppLovinSdkUtils.dpToPx(activity, 40);
        final int margin = buttonSize / 10;

        // Anchors the button to the end edge, centered vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize,
                buttonSize,
                Gravity.END | Gravity.CENTER_VERTICAL);
        params.setMargins(margin, margin, margin, margin);

        View overlayView;

        // Fall back to a plain text button if the image button cannot be created.
        try {
            ImageButton imageButton = new ImageButton(activity);
            overlayView = imageButton;

            imageButton.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.applovin_ic_white_small));
            imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Bottom padding is twice the others, so the icon sits slightly above center.
            imageButton.setPadding(margin, margin, margin, margin * 2);
        } catch (Throwable throwable) {
            Button button = new Button(activity);
            overlayView = button;

            button.setText(StringDecoder.decode(""));
            button.setTextColor(Color.WHITE);
            button.setAllCaps(false);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            button.setPadding(0, 0, 0, 0);
        }

        overlayView.setLayoutParams(params);
        overlayView.setBackground(createButtonBackground());
        // Tapping the button runs openDebugger, whose own guard ignores taps while a launch is
        // pending or the activity is up.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDebugger();
            }
        });
        if (h_2.d()) {
            overlayView.setElevation(AppLovinSdkUtils.dpToPx(activity, 5));
        }
        return overlayView;
    }

    /**
     * Opens a share intent with a custom message with the relevant debugging information.
     */
    public void shareAd(a entry, Context context, boolean directShare) {
        Object ad = entry.c();
        // Uses the same text buildShareMessage returns. When directShare is set, one extra line
        // goes before it.
        String header = buildShareMessage(entry);

        p_2 messageBuilder = new p_2();
        if (directShare) {
            messageBuilder.b(StringDecoder.decode(""));
        }
        messageBuilder.b(header);

        // Append the ad's debug response when available
        String debugResponse = sdk.ac().b(ad);
        // Without a debug response the message carries only the header.
        if (debugResponse != null) {
            messageBuilder.a(StringDecoder.decode(""));
            messageBuilder.a(debugResponse);
        }

        // setPackage(null) leaves the target open, and the chooser lets the user pick the app.
        Intent shareIntent = new Intent(StringDecoder.decode(""))
                .setType(StringDecoder.decode(""))
                .putExtra(StringDecoder.decode(""), (ad instanceof e) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .putExtra(StringDecoder.decode(""), messageBuilder.toString())
                .setPackage(null);
        Intent chooser = Intent.createChooser(shareIntent, StringDecoder.decode(""));
        // The direct intent names one package. If no activity handles it, startActivity throws
        // ActivityNotFoundException and the chooser is shown instead.
        if (directShare) {
            try {
                Intent directShareIntent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")))
                        .putExtra(StringDecoder.decode(""), (ad instanceof e) ? StringDecoder.decode("") : StringDecoder.decode(""))
                        .putExtra(StringDecoder.decode(""), messageBuilder.toString())
                        .setPackage(StringDecoder.decode(""));
                context.startActivity(directShareIntent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(chooser);
            }
        } else {
            context.startActivity(chooser);
        }
    }

    /**
     * Builds the text in a fixed order: a heading, then ad-specific lines for e ads or mediated
     * ads (any other type gets none), then messageBuilder.a(sdk), then the entry's d() value. App,
     * SDK and device fields follow, then the bundle from createAdBundle, and last sdk.q() or a
     * default when it is null.
     */
    public String buildShareMessage(a entry) {
        Object ad = entry.c();

        p_2 messageBuilder = new p_2();
        messageBuilder.b(StringDecoder.decode(""));
        if (ad instanceof e) {
            e adDialogContent = (e) ad;

            messageBuilder.a(StringDecoder.decode(""), StringDecoder.decode(""))
                    .a(adDialogContent)
                    .b(adDialogContent);
        } else if (ad instanceof com.applovin.impl.mediation.a.a) {
            com.applovin.impl.mediation.a.a mediatedAd = (com.applovin.impl.mediation.a.a) ad;

            messageBuilder.a(mediatedAd);
        }

        messageBuilder.a(sdk);

        messageBuilder.a(StringDecoder.decode(""), entry.d());

        String tSpec = sdk.M() != null ? sdk.L().v() : sdk.K().f();
        String tSpecLabel = StringDecoder.decode("").equals(tSpec) ? "" : "";

        messageBuilder.a(StringDecoder.decode(""))
                .a(StringDecoder.decode(""), StringDecoder.decode(tSpecLabel))
                .a(StringDecoder.decode(""), AppLovinSdk.VERSION)
                .a(StringDecoder.decode(""), sdk.a(com.applovin.impl.sdk.c.b_2.eo))
                .a(StringDecoder.decode(""), context.getPackageName())
                .a(StringDecoder.decode(""), String.format(StringDecoder.decode(""), Build.BRAND, Build.MODEL, Build.DEVICE))
                .a(StringDecoder.decode(""), Build.VERSION.RELEASE)
                .a(StringDecoder.decode(""), sdk.s())
                .a(StringDecoder.decode(""), f_2.a())
                .a(createAdBundle(ad))
                .a(StringDecoder.decode(""), sdk.q() != null ? sdk.q() : StringDecoder.decode(""));

        return messageBuilder.toString();
    }

    /**
     * Looks up the bundle for the ad's creative id and renames its keys in place to their
     * human-readable form. Returns null when sdk.aj() has no bundle.
     */
    @Nullable
    private Bundle createAdBundle(Object ad) {
        String creativeId = w_2.a(ad);
        Bundle serverBundle = sdk.aj().a(creativeId);
        if (serverBundle != null) {
            // Iterate over a copy since keys are replaced while looping
            Set<String> keys = new HashSet<>(serverBundle.keySet());
            for (String key : keys) {
                Object value = serverBundle.get(key);
                // Removing before putting keeps the value when the readable key equals the
                // original. If two keys map to the same readable key, whichever is visited last
                // wins.
                serverBundle.remove(key);
                BundleUtils.put(StringUtils.toHumanReadableString(key), value, serverBundle);
            }
            return serverBundle;
        }

        return null;
    }
}
