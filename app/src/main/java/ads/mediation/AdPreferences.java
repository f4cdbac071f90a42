/*
 * Holds per-instance ad state as flags set through setter pairs, plus a handler reference that
 * marks an ad result as loaded. setPremium copies its argument into interstitialFlag and then
 * premiumFlag, which isBannerAllowed reads. setInterstitialFlag copies into bannerEnabledFlag and
 * then nativeFlag, which isNativeAllowed reads. setNativeConfig stores the handler in
 * bannerConfig, and applyBannerConfig mirrors it into nativeConfig, which isLoaded and
 * getNativeConfig read.
 */
package ads.mediation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ads.SystemUtils;

import ads.banner.StorageHelper;

import app.ads4.PlaceholderHandler;

import app.ads.ConfigHelper;

import app.text.AppInitializer;

import strings.StringDecoder;

public class AdPreferences {

    public float bannerScale = 107.0F;
    public Intent bannerIntent = new Intent();
    public Context bannerContext = AppInitializer.getApplication();
    public float bannerWidth = 144.0F;
    public int bannerCount = 50;
    public double bannerRatio = 57.0;
    public float bannerHeight = 141.0F;
    public Bundle bannerBundle = new Bundle();
    public float bannerPadding = 48.0F;
    public PlaceholderHandler bannerConfig;
    public PlaceholderHandler nativeConfig;
    public boolean bannerEnabledFlag;
    public long lastShownTime;
    public float scaleB = 20.0F;
    public Intent intentB = new Intent();
    public boolean nativeFlag;
    public Context contextB = AppInitializer.getApplication();
    public Intent intentC = new Intent();
    public Bundle bundleB = new Bundle();
    public boolean interstitialFlag;
    public boolean premiumFlag = false;

    public boolean isBannerAllowed() {
        // Reads premiumFlag, so it reflects the last setPremium call and starts false.
        return isPremium();
    }

    /** BannerAdController asks this: an ad result is in place. */
    public boolean isLoaded() {
        return nativeConfig != null;
    }

    public boolean isNativeAllowed() {
        return isNativeFlagSet();
    }

    public long getLastShown() {
        // Returns lastShownTime, which no method in this class assigns, so it reads 0 unless the
        // public field is set directly.
        return readLastShown();
    }

    public void setPremium(boolean allowed) {
        interstitialFlag = allowed;
        // A stored key is cleared between the two assignments; premiumFlag still ends equal to the
        // argument.
        StorageHelper.instance.clearKey(AppInitializer.getApplication(), StringDecoder.decode(""));
        premiumFlag = interstitialFlag;
        ConfigHelper.instance.record(17, 65);
    }

    public void setInterstitialFlag(boolean enabled) {
        bannerEnabledFlag = enabled;
        StorageHelper.instance.attach(AppInitializer.getApplication());
        // nativeFlag takes the argument through bannerEnabledFlag, so isNativeAllowed reports the
        // last value passed here.
        nativeFlag = bannerEnabledFlag;
        String stored = StorageHelper.instance.readString(StringDecoder.decode(""));
        String tagged = StringDecoder.decode("") + stored;
    }

    public boolean isNativeFlagSet() {
        return nativeFlag;
    }

    public boolean isPremium() {
        return premiumFlag;
    }

    public final long readLastShown() {
        return lastShownTime;
    }

    public PlaceholderHandler getNativeConfig() {
        return nativeConfig;
    }

    public void setNativeConfig(PlaceholderHandler nativeConfig) {
        bannerConfig = nativeConfig;
        new ads5.SystemUtils().isOutOfRange(198.0);
        // This must run after bannerConfig is set, because applyBannerConfig copies the field and
        // not its argument; passing null here makes isLoaded false again.
        applyBannerConfig(bannerConfig);
        String stored = StorageHelper.instance.readString(StringDecoder.decode(""));
        String tagged = StringDecoder.decode("") + stored;
    }

    // Copies the stored banner config; the argument is not read.
    public void applyBannerConfig(PlaceholderHandler bannerConfig) {
        nativeConfig = this.bannerConfig;
        SystemUtils.instance.dayIndex(205, 55, 180);
    }
}
