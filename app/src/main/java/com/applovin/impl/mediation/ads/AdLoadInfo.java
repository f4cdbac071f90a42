/*
 * Holds the outcome of one adapter load attempt for an ad: either a token or an error message,
 * tied to the ad's parameters and, when an adapter is given, its name and version. Instances come
 * only from the static factories, which check their arguments first, and reach callers through
 * LoadCallback once the load finishes.
 */
package com.applovin.impl.mediation.ads;

import com.applovin.impl.mediation.AdapterInfo;

import overlay.StringDecoder;

public class AdLoadInfo {

    private final AdParameters adUnitAd;
    private final String token;
    private final String adapterName;
    private final String adapterVersion;
    private final String errorMessage;

    /**
     * Copies the name and version out of adapterInfo here, so both stay null when no adapter is
     * given, as with createWithoutAdapter.
     */
    private AdLoadInfo(AdParameters ad, AdapterInfo adapterInfo, String token, String errorMessage) {
        this.adUnitAd = ad;
        this.token = token;
        this.errorMessage = errorMessage;
        if (adapterInfo != null) {
            this.adapterName = adapterInfo.getAdapterName();
            this.adapterVersion = adapterInfo.getAdapterVersion();
        } else {
            this.adapterName = null;
            this.adapterVersion = null;
        }
    }

    /**
     * Success path: both the ad and the adapter are required, and the error message is left null.
     */
    public static AdLoadInfo createWithToken(AdParameters ad, AdapterInfo adapterInfo, String token) {
        if (ad == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));
        if (adapterInfo == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        return new AdLoadInfo(ad, adapterInfo, token, null);
    }

    /**
     * Failure path: only the ad is required, adapterInfo may be null, and the token is left null.
     */
    public static AdLoadInfo createWithError(AdParameters ad, AdapterInfo adapterInfo, String errorMessage) {
        if (ad == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        return new AdLoadInfo(ad, adapterInfo, null, errorMessage);
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    public String getToken() {
        return token;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Shows only the token's length, never the token itself; a null token prints as 0.
        return StringDecoder.decode("") + adUnitAd
                + StringDecoder.decode("")
                + (adapterName + '\'')
                + StringDecoder.decode("")
                + (adapterVersion + '\'')
                + StringDecoder.decode("")
                + ((token != null) ? token.length() : 0) + '\''
                + StringDecoder.decode("")
                + errorMessage + '}';
    }

    public String getAdapterName() {
        return adapterName;
    }

    /**
     * Passes a null adapter to createWithError, so getAdapterName and getAdapterVersion read back
     * null.
     */
    public static AdLoadInfo createWithoutAdapter(AdParameters parameters, String errorMessage) {
        return createWithError(parameters, null, errorMessage);
    }

    public AdParameters getAd() {
        return adUnitAd;
    }

    /**
     * Receives the finished result, built by one of the factories above.
     */
    public interface LoadCallback {
        void onComplete(AdLoadInfo loadInfo);
    }
}
