/*
 * Checks a reward for an ad with the server and tells the reward listener the outcome. The body
 * carries the ad's zone id and code, and the reply's payload name picks one of three listener
 * calls. HTTP failures are split into rejections and request failures, and every outcome is also
 * stored on the ad content as its reward result.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdDialogContent;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.b.PayloadEntry;
import com.applovin.sdk.AppLovinAdRewardListener;
import overlay.StringDecoder;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class RewardValidationTask extends RewardResponseTask {

    private final AdDialogContent adContent;
    private final AppLovinAdRewardListener listener;

    public RewardValidationTask(final AdDialogContent adContent, final AppLovinAdRewardListener listener, final SdkContext sdkContext) {
        super(StringDecoder.decode(""), sdkContext);
        this.adContent = adContent;
        this.listener = listener;
    }

    public String getEndpoint() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean shouldSkipResponse() {
        // When the ad content reports this, replies are ignored and the listener gets no call.
        return adContent.isRewardResponseSkipped();
    }

    public void populate(final JSONObject requestBody) {
        JsonUtils.putString(requestBody, StringDecoder.decode(""), adContent.getAdZone().getId());

        String clCode = adContent.getClCode();
        if (!StringUtils.isValidString(clCode)) {
            // An invalid code is replaced by a decoded default, so the field is always sent.
            clCode = StringDecoder.decode("");
        }

        JsonUtils.putString(requestBody, StringDecoder.decode(""), clCode);
    }

    @Override
    public void handleReward(final PayloadEntry payload) {
        // Stored before any listener call, so the listener already sees the result set.
        adContent.setRewardResult(payload);

        final String s = payload.getName();
        final Map<String, String> headers = payload.getParams();
        if (s.equals(StringDecoder.decode(""))) {
            listener.userRewardVerified(adContent, headers);
        } else if (s.equals(StringDecoder.decode(""))) {
            listener.userOverQuota(adContent, headers);
        } else if (s.equals(StringDecoder.decode(""))) {
            listener.userRewardRejected(adContent, headers);
        } else {
            // Any name that matches none of the three is reported as failure code -400.
            listener.validationRequestFailed(adContent, -400);
        }
    }

    @Override
    public void handleError(final int code) {
        super.handleError(code);

        String action = StringDecoder.decode("");
        // Example: 404 counts as a rejection with no params, while 500 or a negative code goes to
        // validationRequestFailed with that code.
        if (code >= 400 && code < 500) {
            listener.userRewardRejected(adContent, Collections.<String, String>emptyMap());
            action = StringDecoder.decode("");
        } else {
            listener.validationRequestFailed(adContent, code);
        }

        // Records an action string chosen by the branch that ran.
        adContent.setRewardResult(PayloadEntry.create(action));
    }
}
