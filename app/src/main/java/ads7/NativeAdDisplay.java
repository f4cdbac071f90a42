/*
 * Renders a loaded native ad into a FrameLayout and reports whether that worked. showNative takes
 * the ad and container from an AdCallback and picks the AdMob, Facebook or custom-holder path by
 * the ad's runtime type. Each path checks its inputs, inflates or gets a view and binds its
 * assets. attachView then sizes the container to a square as wide as the screen and makes the ad
 * view its only child. Results go through notifyResult, which hands AdTriggerHandler a
 * TRIG_SHOW_NATIVE_RESULT ShowResultSource. All working objects live in static fields that each
 * show overwrites, and since views are touched, calls belong on the main thread.
 */
package ads7;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selvelix.workout.fitness.home.jian015lite.lib.R;

import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import ads3.NativeAdPresenter;
import app.ads.ShowResultSource;
import app.ads3.AdTriggerHandler;
import app.ads3.DebugLog;
import text.StringDecoder;

public class NativeAdDisplay {


    public static FrameLayout adContainer;
    public static View adView;
    public static FrameLayout.LayoutParams containerParams;
    public static int screenWidth;

    /**
     * The parameters start as MATCH_PARENT and are then overwritten, so the container is square.
     * For example, a 1080-pixel-wide screen gives a 1080 by 1080 container.
     */
    public static void attachView(FrameLayout container, View view) {

        adContainer = container;
        adView = view;

        containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        screenWidth = adContainer.getContext()
                .getResources()
                .getDisplayMetrics()
                .widthPixels;

        containerParams.width = screenWidth;
        containerParams.height = screenWidth;

        applyLayout(adContainer, adView, containerParams, screenWidth);
    }

    public static boolean lastSuccess;
    public static AdCallback lastCallback;

    /**
     * Records the last outcome and callback before building the result, so they stay readable from
     * the static fields.
     */
    public static void notifyResult(boolean success, AdCallback callback) {
        lastSuccess = success;
        lastCallback = callback;

        AdTriggerHandler.setCallback(new ShowResultSource.Builder(
                ShowResultSource.ShowResultType.TRIG_SHOW_NATIVE_RESULT,
                lastSuccess
        ).withCallback(lastCallback).build());
    }

    /**
     * Works on the static fields that attachView set, not on its arguments, so it must run after
     * attachView assigns them.
     */
    public static void applyLayout(FrameLayout container,
                                    View view,
                                    FrameLayout.LayoutParams params,
                                    int width) {

        adContainer.setLayoutParams(containerParams);

        // Clearing first leaves the new ad as the only child. addView throws if the view already
        // has a parent; the inflated views come from a null root, so they have none.
        adContainer.removeAllViews();

        adContainer.addView(adView, containerParams);
    }

    public static AdCallback currentAdData;
    public static Object currentAd;
    public static FrameLayout currentContainer;
    public static void showNative(AdCallback adCallback) {
        currentAdData = adCallback;
        // The view group reference can still yield null from get(). The cast keeps null, and each
        // show path then rejects a null container.
        if (adCallback == null || adCallback.getViewGroup() == null || currentAdData.getAd() == null) {
            notifyResult(false, currentAdData);
            return;
        }

        currentAd = currentAdData.getAd();
        // A ViewGroup that is not a FrameLayout makes this cast throw ClassCastException.
        currentContainer = (FrameLayout) currentAdData.getViewGroup().get();
        // An ad of any other type matches no branch and returns without calling notifyResult.
        if (currentAd instanceof NativeAd ) {
            NativeAd ad = (NativeAd) currentAd;
            showAdmob(ad,
                    currentContainer,
                    currentAdData);
        } else if (currentAd instanceof com.facebook.ads.NativeAd ) {
            com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) currentAd;
            showFacebook(ad, currentContainer, currentAdData);
        } else if (currentAd instanceof NativeAdPresenter.AdHolder) {
            NativeAdPresenter.AdHolder custom = (NativeAdPresenter.AdHolder) currentAd;
            showCustom(custom,
                    currentContainer, currentAdData);
        }
    }
    //admob
    public static NativeAd admobAd;
    public static FrameLayout admobContainer;
    public static AdCallback admobCallback;
    public static View admobView;
    public static Context appContext;
    public static NativeAdView admobNativeView;
    public static TextView admobHeadline;
    public static MediaView admobMedia;
    public static ImageView admobIcon;
    public static TextView admobCta;
    public static TextView admobBody;

    public static void showAdmob(NativeAd ad,
                                  FrameLayout container,
                                  AdCallback adCallback) {

        admobAd = ad;
        admobContainer = container;
        admobCallback = adCallback;

        // 1️⃣ Check ad
        if (admobAd == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, admobCallback);
            return;
        }

        // 2️⃣ Check container
        if (admobContainer == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, admobCallback);
            return;
        }

        // Inflate and bind views
        appContext = admobContainer.getContext();

        // Inflating with a null root leaves the view without a parent, so attachView can add it.
        admobView = View.inflate(
                appContext,
                R.layout.h_native_adview_admob,
                null
        );

        admobNativeView = admobView.findViewById(R.id.adRoot);

        admobHeadline = admobView.findViewById(R.id.socialTv);
        admobMedia = admobView.findViewById(R.id.mediaView);
        admobIcon = admobView.findViewById(R.id.iconView);
        admobCta = admobView.findViewById(R.id.actionBtn);
        admobBody = admobView.findViewById(R.id.bodyTv);

        admobHeadline.setText(admobAd.getHeadline());

        // INVISIBLE rather than GONE keeps the slot's space, so a missing icon, call to action or
        // body does not shift the layout.
        if (admobAd.getIcon() == null) {
            admobIcon.setVisibility(View.INVISIBLE);
        } else {
            admobIcon.setImageDrawable(admobAd.getIcon().getDrawable());
            admobIcon.setVisibility(View.VISIBLE);
        }

        if (admobAd.getCallToAction() == null) {
            admobCta.setVisibility(View.INVISIBLE);
        } else {
            admobCta.setVisibility(View.VISIBLE);
            admobCta.setText(admobAd.getCallToAction());
        }

        if (admobAd.getBody() == null) {
            admobBody.setVisibility(View.INVISIBLE);
        } else {
            admobBody.setVisibility(View.VISIBLE);
            admobBody.setText(admobAd.getBody());
        }

        // The asset views are registered before setNativeAd, so the SDK knows which views belong
        // to the ad when it is attached.
        admobNativeView.setHeadlineView(admobHeadline);
        admobNativeView.setMediaView(admobMedia);
        admobNativeView.setCallToActionView(admobCta);
        admobNativeView.setBodyView(admobBody);

        admobNativeView.setNativeAd(admobAd);

        // 6️⃣ Attach view to container
        attachView(admobContainer, admobView);

        // 7️⃣ Notify success
        notifyResult(true, admobCallback);
    }

    //fb
    public static com.facebook.ads.NativeAd fbAd;
    public static FrameLayout fbContainer;
    public static AdCallback fbCallback;
    public static View fbView;
    public static Context fbContext;
    public static NativeAdLayout fbAdLayout;
    public static com.facebook.ads.MediaView fbMedia;
    public static TextView fbCta;
    public static ImageView fbIcon;
    public static TextView fbSocial;
    public static TextView fbBody;
    public static ViewGroup fbOptionsRoot;
    public static AdOptionsView adOptionsView;
    public static List<View> clickableViews;
    public static void showFacebook(com.facebook.ads.NativeAd ad,
                                     FrameLayout container,
                                     AdCallback adCallback) {

        fbAd = ad;
        fbContainer = container;
        fbCallback = adCallback;

        // 1️⃣ Check ad
        if (fbAd == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, fbCallback);
            return;
        }

        // 2️⃣ Check container
        if (fbContainer == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, fbCallback);
            return;
        }

        // 3️⃣ Check validity
        if (fbAd.isAdInvalidated() || !fbAd.isAdLoaded()) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, fbCallback);
            return;
        }

        // 4️⃣ Inflate layout
        fbContext = fbContainer.getContext();

        fbView = View.inflate(
                fbContext,
                R.layout.h_native_adview_fb,
                null
        );

        // 5️⃣ Find views
        fbAdLayout = fbView.findViewById(R.id.adRoot);
        fbMedia = fbView.findViewById(R.id.mediaView);
        fbCta = fbView.findViewById(R.id.actionBtn);
        fbIcon = fbView.findViewById(R.id.iconView);
        fbSocial = fbView.findViewById(R.id.socialTv);
        fbBody = fbView.findViewById(R.id.bodyTv);
        fbOptionsRoot = fbView.findViewById(R.id.optionsRoot);

        // 6️⃣ Bind texts
        fbBody.setText(fbAd.getAdBodyText());
        fbSocial.setText(fbAd.getAdSocialContext());

        // The call-to-action text is set even when the button is hidden.
        fbCta.setVisibility(
                fbAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE
        );
        fbCta.setText(fbAd.getAdCallToAction());

        // Reset previous interaction
        fbAd.unregisterView();

        // OptionsView
        adOptionsView = new AdOptionsView(fbContext, fbAd, fbAdLayout);
        // Clearing before inserting leaves the AdOptionsView as the only child of the options
        // container.
        fbOptionsRoot.removeAllViews();
        fbOptionsRoot.addView(adOptionsView, 0);

        // Clickable views
        clickableViews = new ArrayList<>();
        clickableViews.add(fbCta);
        clickableViews.add(fbBody);
        clickableViews.add(fbSocial);

        fbAd.registerViewForInteraction(
                fbView,        // ad root view
                fbMedia,       // media (images / video)
                fbIcon,        // icon
                clickableViews // clickable CTA + text
        );

        // The view is attached only after interaction is registered, and success is reported only
        // after it is attached.
        attachView(fbContainer,fbView);

        // 7️⃣ Notify success
        notifyResult(true, fbCallback);
    }


    //custom
    public static NativeAdPresenter.AdHolder pendingCustomAd;
    public static FrameLayout customContainer;
    public static AdCallback customAdData;

    /**
     * The holder supplies a ready-made view, so nothing is inflated here. The null-view check
     * comes before the container check.
     */
    public static void showCustom(NativeAdPresenter.AdHolder adHolder,
                                   FrameLayout container,
                                   AdCallback adCallback) {

        pendingCustomAd = adHolder;
        customContainer = container;
        customAdData = adCallback;

        if (pendingCustomAd == null || pendingCustomAd.getAdView() == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, customAdData);
            return;
        }

        if (customContainer == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, customAdData);
            return;
        }

        // 2️⃣ Attach view
        View adView = pendingCustomAd.getAdView();
        attachView(customContainer, adView);

        // 3️⃣ Notify success
        notifyResult(true, customAdData);
    }
}
