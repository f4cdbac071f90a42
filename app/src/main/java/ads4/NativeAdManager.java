/*
 * Posts native ad events. displayNative first posts a SHOW_NATIVE event bound to the given
 * container, then a LOAD_NATIVE event for the same unit. Each event carries its own new
 * BannerAdController as callback, and the unit, container and callbacks sit in static fields
 * shared by all callers.
 */
package ads4;

import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import ads.AdCallback;
import ads.banner.BannerAdController;
import app.ads2.AdListenerHolder;
import app.ads4.PlaceholderHandler;
import j6.NativeEvent;

/**
 * Shows a native ad in a given container and loads a new one by
 * posting SHOW_NATIVE and LOAD_NATIVE events.
 */
public class NativeAdManager {
    public static PlaceholderHandler nativeUnit;

    public static FrameLayout nativeContainer;

    public static PlaceholderHandler showUnit;

    public static FrameLayout loadContainer;

    public static PlaceholderHandler loadUnit;
    public static AdCallback nativeCallback;

    public static AdCallback nativeShowAd;

    public static void displayNative(PlaceholderHandler loadUnit, FrameLayout loadContainer) {
        NativeAdManager.loadUnit = loadUnit;
        NativeAdManager.loadContainer = loadContainer;
        NativeAdManager.showNativeAd(loadContainer, loadUnit);
        requestNativeAd(NativeAdManager.loadUnit);
    }

    public static void requestNativeAd(PlaceholderHandler unit) {
        nativeCallback = new BannerAdController();
        nativeUnit = unit;

        NativeAdManager.loadNativeAd(nativeUnit, nativeCallback);
    }

    // Uses the stored unit and callback, not the arguments
    public static void loadNativeAd(PlaceholderHandler nativeUnit, AdCallback nativeCallback) {
        // Reads the static fields set by requestNativeAd rather than the parameters; when called
        // from there they hold the same values.
        NativeAdManager.nativeCallback.setAdResult(NativeAdManager.nativeUnit);
        AdListenerHolder.setListener(new NativeEvent.Builder(NativeEvent.Action.LOAD_NATIVE).withCallback(NativeAdManager.nativeCallback).build());
    }

    public static void showNativeAd(FrameLayout container, PlaceholderHandler unit) {
        NativeAdManager.nativeContainer = container;
        NativeAdManager.showUnit = unit;

        // A fresh controller for each show starts hidden and holds the container through a
        // WeakReference, so the posted event does not keep the view from being collected.
        nativeShowAd = new BannerAdController();
        nativeShowAd.setVisible(false);
        nativeShowAd.setViewGroup(new WeakReference<>(NativeAdManager.nativeContainer));

        nativeShowAd.setAdResult(showUnit);
        AdListenerHolder.setListener(new NativeEvent.Builder(NativeEvent.Action.SHOW_NATIVE).withCallback(nativeShowAd).build());
    }

}
