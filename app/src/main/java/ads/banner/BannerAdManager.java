/*
 * Puts the loaded banner view of an AdCallback into that callback's container and posts the result
 * to AdTriggerHandler as TRIG_SHOW_BANNER_RESULT. showBanner validates the callback, then chooses
 * the AdMob, Facebook or MAX path by the runtime type of the ad object. Each path rejects a null
 * view or container, clears the container, detaches the view from its old parent, attaches it and
 * reports success. Every argument and intermediate value is stored in a static field, so each call
 * overwrites the values the previous call left behind.
 */
package ads.banner;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import ads.AdCallback;
import app.ads.ShowResultSource;
import app.ads3.AdTriggerHandler;
import app.ads3.DebugLog;
import decoding.StringDecoder;

/**
 * Moves a loaded banner view (AdMob, Facebook or MAX) into its container, detaching it from any
 * previous parent, and reports whether showing succeeded.
 */

public class BannerAdManager {

    public static FrameLayout containerLayout;
    public static View containerView;

    public static AdCallback currentBanner;
    public static AdView adMobView;
    public static ViewGroup maxContainer;

    public static AdCallback facebookBanner;
    public static com.facebook.ads.AdView facebookView;

    public static AdCallback adMobBanner;
    public static FrameLayout.LayoutParams params;

    public static Object currentAdObject;
    public static AdCallback maxBanner;

    public static AdCallback lastListener;
    public static MaxAdView maxView;

    public static ViewParent facebookParent;
    public static ViewParent adMobParent;
    public static FrameLayout adMobLayout;
    public static FrameLayout currentLayout;
    public static boolean lastSuccess;
    public static FrameLayout facebookLayout;
    public static ViewParent maxParent;

    /**
     * Ignores its parameters and uses the static containerLayout, containerView and params, so
     * showView must set all three before calling it.
     */
    public static void addViewToContainer(FrameLayout layout, View view, FrameLayout.LayoutParams params) {
        containerLayout.addView(containerView, BannerAdManager.params);
    }

    public static void showView(FrameLayout frameLayout, View view) {
        containerLayout = frameLayout;
        containerView = view;
        // Full width, content height, centered in the container.
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The container is cleared here even though the AdMob and Facebook paths have already
        // cleared it.
        containerLayout.removeAllViews();
        addViewToContainer(containerLayout, containerView, params);
    }

    public static void notifyResult(boolean success, AdCallback listener) {
        lastSuccess = success;
        lastListener = listener;
        // The listener travels with the result, so whoever receives it can tell which placement
        // succeeded or failed.
        AdTriggerHandler.setCallback(new ShowResultSource.Builder(ShowResultSource.ShowResultType.TRIG_SHOW_BANNER_RESULT, lastSuccess).setListener(lastListener).build());
    }

    public static void showBanner(AdCallback banner) {
        currentBanner = banner;
        // This checks the WeakReference object, not what it points to. If the container has been
        // collected, get() returns null, and the network path then reports failure through its own
        // null check.
        if (currentBanner == null || currentBanner.getViewGroup() == null || currentBanner.getAd() == null) {
            notifyResult(false, currentBanner);
        } else {
            currentAdObject = currentBanner.getAd();
            // A container that is not a FrameLayout makes this cast throw ClassCastException.
            currentLayout = (FrameLayout) currentBanner.getViewGroup().get();
            // An ad object of any other type falls through all three branches, and no result is
            // posted.
            if (currentAdObject instanceof AdView) {
                showAdMobBanner((AdView) currentAdObject, currentLayout, currentBanner);
            } else if (currentAdObject instanceof com.facebook.ads.AdView) {
                showFacebookBanner((com.facebook.ads.AdView) currentAdObject, currentLayout, currentBanner);
            } else if (currentAdObject instanceof MaxAdView) {
                showMaxBanner((MaxAdView) currentAdObject, currentLayout, currentBanner);
            }
        }
    }

    public static void showAdMobBanner(AdView adView, FrameLayout frameLayout, AdCallback banner) {
        adMobView = adView;
        adMobLayout = frameLayout;
        adMobBanner = banner;
        if (adMobView == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, adMobBanner);
        } else if (adMobLayout == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, adMobBanner);
        } else {
            // Clearing the target first means a view that already sits in this layout has no
            // parent by the time of the check below.
            adMobLayout.removeAllViews();
            if (adMobView.getParent() != null) {
                adMobParent = adMobView.getParent();
                // Only a FrameLayout parent is detached. A view still held by some other parent
                // type would make addView throw IllegalStateException.
                if (adMobParent instanceof FrameLayout) {
                    ((FrameLayout) adMobParent).removeView(adMobView);
                }
            }

            showView(adMobLayout, adMobView);
            notifyResult(true, adMobBanner);
        }
    }

    public static void showFacebookBanner(com.facebook.ads.AdView facebookAdView, FrameLayout frameLayout, AdCallback banner) {
        facebookView = facebookAdView;
        facebookLayout = frameLayout;
        facebookBanner = banner;
        if (facebookView == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, facebookBanner);
        } else if (facebookLayout == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, facebookBanner);
        } else if (facebookView.isAdInvalidated()) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, facebookBanner);
        } else {
            facebookLayout.removeAllViews();
            if (facebookView.getParent() != null) {
                facebookParent = facebookView.getParent();
                if (facebookParent instanceof FrameLayout) {
                    ((FrameLayout) facebookParent).removeView(facebookView);
                }
            }

            showView(facebookLayout, facebookView);
            notifyResult(true, facebookBanner);
        }
    }

    /**
     * The MAX path accepts any ViewGroup, detaches the view from any ViewGroup parent, and adds it
     * with the container's default layout params instead of going through showView.
     */
    public static void showMaxBanner(MaxAdView maxAdView, ViewGroup viewGroup, AdCallback banner) {
        maxView = maxAdView;
        maxContainer = viewGroup;
        maxBanner = banner;
        if (maxView == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, maxBanner);
        } else if (maxContainer == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyResult(false, maxBanner);
        } else {
            maxContainer.removeAllViews();
            if (maxView.getParent() != null) {
                maxParent = maxView.getParent();
                if (maxParent instanceof ViewGroup) {
                    ((ViewGroup) maxParent).removeView(maxView);
                }
            }

            maxContainer.addView(maxView);
            notifyResult(true, maxBanner);
        }
    }


}
