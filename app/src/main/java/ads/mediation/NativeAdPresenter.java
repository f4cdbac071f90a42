/*
 * Renders a loaded native ad into a caller's FrameLayout and reports the outcome. showNativeAd()
 * takes the ad and container from an AdCallback and picks a builder by the ad's runtime type: a
 * Google Mobile Ads NativeAd is bound into an inflated layout, a Facebook Audience Network
 * NativeAd is checked, bound and registered for clicks, and an ads3 AdHolder supplies a ready
 * MaxNativeAdView. Each successful path ends in attachAdView(), which makes the container a square
 * as wide as the display, and then notifyResult(). All state is kept in static fields that each
 * call overwrites, so a second show replaces every reference kept from the first.
 */
package ads.mediation;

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

import ads.AdCallback;



import app.ads3.AdTriggerHandler;
import app.ads3.DebugLog;

import app.ads.ShowResultSource;

import java.util.ArrayList;
import java.util.List;

import strings.StringDecoder;

public class NativeAdPresenter {

    /**
     * Set by attachAdView() and read again by resizeAdView(); they hold the last shown view and
     * container until the next call.
     */
    public static View attachedView;
    public static AdCallback lastCallback;
    public static AdCallback currentCallback;
    public static FrameLayout adContainer;
    public static boolean lastResultSuccess;
    public static Object currentAd;
    public static FrameLayout currentContainer;
    public static FrameLayout.LayoutParams containerParams;
    public static int screenWidth;

    public static NativeAdView admobNativeAdView;
    public static View admobView;
    public static View fbView;
    public static Context admobContext;
    public static FrameLayout admobContainer;
    public static NativeAd admobAd;
    public static TextView admobHeadlineText;
    public static MediaView admobMediaView;
    public static ImageView admobIconView;
    public static TextView admobActionButton;
    public static TextView admobBodyText;
    public static AdCallback admobCallback;
    public static AdCallback fbCallback;
    public static Context fbContext;
    public static NativeAdLayout fbAdLayout;
    public static com.facebook.ads.MediaView fbMediaView;
    public static TextView fbActionButton;
    public static com.facebook.ads.NativeAd fbAd;
    public static ImageView fbIconView;
    public static TextView fbSocialText;
    public static TextView fbBodyText;
    public static AdOptionsView adOptionsView;
    public static ViewGroup fbOptionsRoot;
    public static FrameLayout fbContainer;
    /**
     * Rebuilt for each Facebook ad; it lists the views, besides media and icon, that respond to
     * clicks.
     */
    public static List<View> clickableViews;
    public static ads3.NativeAdPresenter.AdHolder customNativeAd;
    public static FrameLayout customContainer;
    public static AdCallback customCallback;

    public static void attachAdView(FrameLayout container, View adView) {
        adContainer = container;
        attachedView = adView;
        // The MATCH_PARENT width is then replaced by the display width in pixels, and
        // resizeAdView() sets the height to the same value, so a 1080-pixel-wide screen gives a
        // 1080 x 1080 container.
        containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        screenWidth = adContainer.getContext().getResources().getDisplayMetrics().widthPixels;
        containerParams.width = screenWidth;
        resizeAdView(adContainer, attachedView, containerParams, screenWidth);
    }

    public static void notifyResult(boolean success, AdCallback callback) {
        lastResultSuccess = success;
        lastCallback = callback;
        // Both success and failure are posted as an OVER_SHOW_NATIVE_RESULT event that carries the
        // callback, so callers learn the outcome from that event and not from a return value.
        AdTriggerHandler.setCallback(
                new ShowResultSource.Builder(ShowResultSource.ShowResultType.OVER_SHOW_NATIVE_RESULT, lastResultSuccess)
                        .setCallback(lastCallback)
                        .build()
        );
    }

    // Works on the stored container, view and params; the arguments are not read.
    public static void resizeAdView(FrameLayout container, View view, FrameLayout.LayoutParams params, int width) {

        containerParams.height = screenWidth;
        adContainer.setLayoutParams(containerParams);
        // Clearing first leaves the container with only the new ad view; attachedView must not
        // already have a parent, or addView() throws IllegalStateException.
        adContainer.removeAllViews();
        adContainer.addView(attachedView, containerParams);
    }

    public static void showNativeAd(AdCallback adCallback) {
        currentCallback = adCallback;
        // A missing callback, view-group reference or ad reports failure at once, with the same
        // callback passed on, even when it is null.
        if (adCallback == null || adCallback.getViewGroup() == null || currentCallback.getAd() == null) {
            notifyResult(false, currentCallback);
            return;
        }
        currentAd = currentCallback.getAd();
        // If get() yields null, the chosen builder below reports failure for the missing
        // container.
        currentContainer = (FrameLayout) (currentCallback.getViewGroup().get());
        if (currentAd instanceof NativeAd) {
            NativeAd admobNativeAd = (NativeAd) currentAd;
            showAdmobNativeAd(admobNativeAd, currentContainer, currentCallback);
        } else if (currentAd instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd fbNativeAd = (com.facebook.ads.NativeAd) currentAd;
            showFacebookNativeAd(fbNativeAd, currentContainer, currentCallback);
        } else if (currentAd instanceof ads3.NativeAdPresenter.AdHolder) {
            ads3.NativeAdPresenter.AdHolder customNativeAd = (ads3.NativeAdPresenter.AdHolder) currentAd;
            showCustomNativeAd(customNativeAd, currentContainer, currentCallback);
        }
    }

    public static void showAdmobNativeAd(NativeAd admobNativeAd, FrameLayout container, AdCallback builder) {
        admobAd = admobNativeAd;
        admobContainer = container;
        admobCallback = builder;

        if (admobAd == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, admobCallback);
            return;
        }
        if (admobContainer == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, admobCallback);
            return;
        }

        admobContext = admobContainer.getContext();
        // Inflated without a parent, so the ids looked up below must exist in
        // h_native_adview_admob.
        admobView = View.inflate(admobContext, R.layout.h_native_adview_admob, null);
        admobNativeAdView = admobView.findViewById(R.id.adRoot);

        admobHeadlineText = admobView.findViewById(R.id.socialTv);
        admobMediaView = admobView.findViewById(R.id.mediaView);
        admobIconView = admobView.findViewById(R.id.iconView);
        admobActionButton = admobView.findViewById(R.id.actionBtn);
        admobBodyText = admobView.findViewById(R.id.bodyTv);

        // The headline is always set, while icon, call-to-action and body are made INVISIBLE when
        // absent, so they keep their space in the layout.
        admobHeadlineText.setText(admobAd.getHeadline());
        if (admobAd.getIcon() == null) {
            admobIconView.setVisibility(View.INVISIBLE);
        } else {
            admobIconView.setImageDrawable(admobAd.getIcon().getDrawable());
            admobIconView.setVisibility(View.VISIBLE);
        }
        if (admobAd.getCallToAction() == null) {
            admobActionButton.setVisibility(View.INVISIBLE);
        } else {
            admobActionButton.setVisibility(View.VISIBLE);
            admobActionButton.setText(admobAd.getCallToAction());
        }
        if (admobAd.getBody() == null) {
            admobBodyText.setVisibility(View.INVISIBLE);
        } else {
            admobBodyText.setVisibility(View.VISIBLE);
            admobBodyText.setText(admobAd.getBody());
        }

        // The asset views are registered on the NativeAdView before setNativeAd() binds the ad to
        // them; the icon view is filled but not registered.
        admobNativeAdView.setHeadlineView(admobHeadlineText);
        admobNativeAdView.setMediaView(admobMediaView);
        admobNativeAdView.setCallToActionView(admobActionButton);
        admobNativeAdView.setBodyView(admobBodyText);
        admobNativeAdView.setNativeAd(admobAd);

        attachAdView(admobContainer, admobView);
        notifyResult(true, admobCallback);
    }

    public static void showFacebookNativeAd(com.facebook.ads.NativeAd fbNativeAd, FrameLayout container, AdCallback builder) {
        fbAd = fbNativeAd;
        fbContainer = container;
        fbCallback = builder;

        if (fbAd == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, fbCallback);
            return;
        }
        if (fbContainer == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, fbCallback);
            return;
        }

        // An invalidated or not-yet-loaded ad is rejected before anything is inflated.
        if (fbAd.isAdInvalidated() || !fbAd.isAdLoaded()) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, fbCallback);
            return;
        }

        fbContext = fbContainer.getContext();
        fbView = View.inflate(fbContext, R.layout.h_native_adview_fb, null);
        fbAdLayout = fbView.findViewById(R.id.adRoot);

        fbMediaView = fbView.findViewById(R.id.mediaView);
        fbActionButton = fbView.findViewById(R.id.actionBtn);
        fbIconView = fbView.findViewById(R.id.iconView);
        fbSocialText = fbView.findViewById(R.id.socialTv);
        fbBodyText = fbView.findViewById(R.id.bodyTv);
        fbOptionsRoot = fbView.findViewById(R.id.optionsRoot);

        fbBodyText.setText(fbAd.getAdBodyText());
        fbSocialText.setText(fbAd.getAdSocialContext());
        fbActionButton.setVisibility(fbAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The call-to-action text is set even when the button is hidden.
        fbActionButton.setText(fbAd.getAdCallToAction());

        // Drops any earlier view registration of this ad before it is registered with the new
        // layout, so showing the same ad again does not leave it tied to an old view.
        fbAd.unregisterView();

        adOptionsView = new AdOptionsView(fbContext, fbAd, fbAdLayout);
        fbOptionsRoot.removeAllViews();
        // The options view goes at index 0 of an emptied optionsRoot, so repeated shows don't
        // stack options views.
        fbOptionsRoot.addView(adOptionsView, 0);

        clickableViews = new ArrayList<>();
        clickableViews.add(fbActionButton);
        clickableViews.add(fbBodyText);
        clickableViews.add(fbSocialText);

        // Media and icon are passed as their own arguments; only the three listed views are
        // clickable.
        fbAd.registerViewForInteraction(fbView, fbMediaView, fbIconView, clickableViews);
        attachAdView(fbContainer, fbView);
        notifyResult(true, fbCallback);
    }

    public static void showCustomNativeAd(ads3.NativeAdPresenter.AdHolder adHolderAdapter, FrameLayout container, AdCallback builder) {
        customNativeAd = adHolderAdapter;
        customContainer = container;
        customCallback = builder;

        // Only the holder's view is needed here; it is sized and attached the same way as on the
        // other two paths.
        if (adHolderAdapter == null || adHolderAdapter.getAdView() == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, customCallback);
            return;
        }
        if (customContainer == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, customCallback);
            return;
        }
        attachAdView(customContainer, customNativeAd.getAdView());
        notifyResult(true, customCallback);
    }
}
