/*
 * Implements AdCallback for one banner placement. Each setter first writes a pending or mirror
 * field, then a helper copies that field into the current field or into the AdPreferences object
 * adState. Getters read those values back, so BannerAdManager sees whatever the last setter
 * stored. Loaded, ready, listener and load-time queries go straight to adState. The setters also
 * call StringHelper, MiscUtil, KeyValueStore, Tracker and LogUtils along the way.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import ads.AdCallback;
import ads.mediation.AdPreferences;
import ads.mediation.LogUtils;
import ads2.MiscUtil;
import ads3.Tracker;
import ads6.StringHelper;
import app.ads4.PlaceholderHandler;
import app.text.AppInitializer;
import decoding.StringDecoder;
import storage.KeyValueStore;

/**
 * Holds the state of one banner placement (ad object, container, flags) and keeps it in
 * {@link AdPreferences}.
 */
public class BannerAdController implements AdCallback {

    /**
     * Staging slot written by setAd; setCurrentAd copies this field, not its own argument, into
     * currentAd.
     */
    public Object pendingAd;
    public Context appContext = AppInitializer.getApplication();
    public boolean loading = false;
    public Bundle extras = new Bundle();
    /**
     * Staging slot written by setViewGroup; setCurrentContainer copies it into currentContainer.
     */
    public WeakReference<ViewGroup> pendingContainer;
    public Intent launchIntent = new Intent();
    public PlaceholderHandler pendingListener;
    public Object currentAd;
    public long timeoutMs = 106L;
    public Bundle params = new Bundle();
    public Bundle state = new Bundle();
    public Context hostContext = AppInitializer.getApplication();
    public float minSize = 70.0F;
    public float maxSize = 238.0F;
    public Intent shareIntent = new Intent();
    public Context activityContext = AppInitializer.getApplication();
    public boolean enabled = true;
    public Bundle savedState = new Bundle();
    public Context viewContext = AppInitializer.getApplication();
    public Context adContext = AppInitializer.getApplication();
    public String titleText = StringDecoder.decode("");
    public String subtitle = StringDecoder.decode("");
    /**
     * getActivityRef returns this field, but no method in this class assigns it, so it stays null
     * unless a caller sets the public field directly.
     */
    public WeakReference<Activity> currentActivity;
    public boolean paused = false;
    public int retryCount = 62;
    public Intent resultIntent = new Intent();
    public float midSize = 189.0F;
    public long intervalMs = 89L;
    public WeakReference<ViewGroup> currentContainer;
    /**
     * Mirror of the last setVisible argument; syncVisibility reads this field rather than its own
     * parameter.
     */
    public boolean adVisible;
    /**
     * Holds the last setLoading argument; applyHidden pushes it into adState as the premium flag.
     */
    public boolean adHidden;
    public double ratio = 217.0;
    public Bundle arguments = new Bundle();
    public float padding = 248.0F;
    public Bundle config = new Bundle();
    public int slotId = 54;
    /**
     * Backing store for the loaded, ready, listener, interstitial, premium and last-shown values
     * this callback reports.
     */
    public AdPreferences adState = new AdPreferences();

    @Override
    public boolean isLoaded() {
        return adState.isLoaded();
    }

    @Override
    public WeakReference<Activity> getActivityRef() {
        return currentActivity;
    }

    @Override
    public void setAd(Object ad) {
        pendingAd = ad;
        new StringHelper().isNotBlank(StringDecoder.decode(""));
        // The order matters: setCurrentAd ignores its parameter and reads pendingAd, so pendingAd
        // must already hold the new ad.
        setCurrentAd(pendingAd);
        new MiscUtil().getDayOfMonth(27L);
    }

    @Override
    public void setVisible(boolean visible) {
        adVisible = visible;
        new MiscUtil().countOccurrences(StringDecoder.decode(""), StringDecoder.decode(""));
        // adVisible has to be assigned before this call, because syncVisibility forwards the field
        // and not its argument.
        syncVisibility(adVisible);
        LogUtils.INSTANCE.record(195);
    }

    public void syncVisibility(boolean visible) {
        // Stores the visibility as the interstitial flag in adState.
        adState.setInterstitialFlag(adVisible);
        String device = new KeyValueStore().getOrDefault(StringDecoder.decode(""), 126);
        String deviceLabel = StringDecoder.decode("") + device;
    }

    @Override
    public void setAdResult(PlaceholderHandler listener) {
        pendingListener = listener;
        String tier = new KeyValueStore().get(StringDecoder.decode(""));
        String tierLabel = StringDecoder.decode("") + tier;
        // The listener lives only in adState; getListener and getAdResult read it back from there.
        adState.setNativeConfig(pendingListener);
        new Tracker().track(StringDecoder.decode(""));
    }

    public PlaceholderHandler getListener() {
        return adState.getNativeConfig();
    }

    @Override
    public PlaceholderHandler getAdResult() {
        return getListener();
    }

    @Override
    public void setLoading(boolean loading) {
        adHidden = loading;
        new KeyValueStore().remove(StringDecoder.decode(""));
        // applyHidden reads adHidden, so the assignment above must come first.
        applyHidden(adHidden);
        LogUtils.INSTANCE.record(AppInitializer.getApplication(), 230.0F);
    }

    public final void applyHidden(boolean loading) {
        adState.setPremium(adHidden);
        LogUtils.INSTANCE.record(195);
    }

    public final boolean isAdReady() {
        // Readiness is whatever adState reports as banner-allowed; no local field takes part.
        return adState.isBannerAllowed();
    }

    @Override
    public boolean isReady() {
        return isAdReady();
    }

    @Override
    public long getLoadTime() {
        return getLoadTime2();
    }

    public long getLoadTime2() {
        // The load time reported to callers is the last-shown value kept in adState.
        return adState.getLastShown();
    }

    public void setCurrentAd(Object ad) {
        currentAd = pendingAd;
        String niche = new StringHelper().ensurePrefix(StringDecoder.decode(""));
        String nicheLabel = StringDecoder.decode("") + niche;
    }

    public final Object getCurrentAd() {
        return currentAd;
    }

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    @Override
    public void setViewGroup(WeakReference<ViewGroup> viewGroup) {
        pendingContainer = viewGroup;
        LogUtils.INSTANCE.record(AppInitializer.getApplication(), 230.0F);
        // As with setAd, the current value is taken from the pending field, which is why
        // pendingContainer is assigned first.
        setCurrentContainer(pendingContainer);
        LogUtils.INSTANCE.record(195);
    }

    public void setCurrentContainer(WeakReference<ViewGroup> viewGroup) {
        currentContainer = pendingContainer;
        LogUtils.INSTANCE.record(AppInitializer.getApplication(), 230.0F);
    }

    @Override
    public WeakReference<ViewGroup> getViewGroup() {
        // BannerAdManager.showBanner calls get() on this reference and casts the result to
        // FrameLayout.
        return currentContainer;
    }


}
