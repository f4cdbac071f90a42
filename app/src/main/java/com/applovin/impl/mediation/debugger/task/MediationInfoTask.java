/*
 * Sends a request carrying the SDK version, collected values, adapter info and cache load state,
 * and forwards the JSON result unchanged to a NetworkClient.ResponseCallback. run() first builds
 * the query parameters and the JSON body. Depending on two settings, it may then fold the
 * parameters into the body and send no separate parameter map. The request is wrapped in a
 * RetryingRequestTask with timeout and retry policy from settings and submitted to the task
 * manager. Values come from the info collector side when getInfoCollector() is non-null, otherwise
 * from the data collector.
 */
package com.applovin.impl.mediation.debugger.task;

import com.applovin.impl.consent.ConsentFlagManager;
import com.applovin.impl.mediation.adapters.AdapterRegistry;
import com.applovin.impl.mediation.adapters.BidPayloadHelper;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.cache.SettingKeys;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.task.BaseTask2;
import com.applovin.impl.sdk.task.RetryingRequestTask;
import com.applovin.impl.sdk.utils.CacheLoadResult;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.RetryPolicy;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import overlay.StringDecoder;

public class MediationInfoTask extends BaseTask2 {

    private final NetworkClient.ResponseCallback<JSONObject> callback;

    public MediationInfoTask(NetworkClient.ResponseCallback<JSONObject> responseCallback, SdkContext sdkContext) {
        super(StringDecoder.decode(""), sdkContext, true);
        this.callback = responseCallback;
    }

    private JSONObject buildPostBody() {
        JSONObject body = new JSONObject();

        JsonUtils.putJsonArrayIfValid(body, StringDecoder.decode(""), AdapterRegistry.getAdaptersInfo(sdk));
        // A non-null getInfoCollector() selects getInfoManager() for the cache state; otherwise
        // getDataCollector() supplies it. This matches the branch in buildQueryParams.
        CacheLoadResult.CacheLoadState state;
        if (this.sdk.getInfoCollector() != null) {
            state = sdk.getInfoManager().getCacheLoadState();
        } else {
            state = sdk.getDataCollector().getCacheLoadState();
        }
        JsonUtils.putStringIfValid(body, StringDecoder.decode(""), state.getStatus().getValue());
        Boolean flag = ConsentFlagManager.getPrimaryFlag().readValue(getContext());
        // Returns without the cache details when booleanSetting82 is off or the primary consent
        // flag reads TRUE. Only with the setting on and the flag false or null are the details
        // added.
        if (!sdk.getSetting(SettingKey.booleanSetting82).booleanValue() || Boolean.TRUE.equals(flag)) {
            return body;
        }
        JsonUtils.putStringIfValid(body, StringDecoder.decode(""), state.getDetails());
        return body;
    }

    @Override
    public void run() {
        Map<String, String> buildQueryParams = buildQueryParams();
        JSONObject buildPostBody = buildPostBody();
        // If either booleanSetting115 or booleanSetting112 is on, every parameter is copied into
        // the body. The map is then set to null before it reaches parameters(...).
        if (this.sdk.getSetting(SettingKey.booleanSetting115).booleanValue() || sdk.getSetting(SettingKey.booleanSetting112).booleanValue()) {
            JsonUtils.putAll(buildPostBody, buildQueryParams);
            buildQueryParams = null;
        }
        // The primary URL comes from getSecondaryBidSignal and the fallback from
        // getPrimaryBidToken. An empty JSONObject is given as the empty-response value.
        HttpRequest request = ((HttpRequest.HttpRequestBuilder) HttpRequest.builder(this.sdk).method(StringDecoder.decode("")).url(BidPayloadHelper.getSecondaryBidSignal(this.sdk))
                .fallbackUrl(BidPayloadHelper.getPrimaryBidToken(this.sdk))
                .parameters(buildQueryParams)
                .body(buildPostBody))
                .emptyResponse((Object) new JSONObject())
                .timeout(this.sdk.getSetting(SettingKeys.timeoutSevenSeconds).intValue())
                .retryPolicy(RetryPolicy.Type.fromValue(this.sdk.getSetting(SettingKey.integerSetting96).intValue()))
                .build();
        // isCancelable() is passed through so the retrying task shares this task's cancelability;
        // both handlers forward their arguments to the callback unchanged.
        RetryingRequestTask<JSONObject> requestTask = new RetryingRequestTask<JSONObject>(request, this.sdk, isCancelable()) {

            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                MediationInfoTask.this.callback.onSuccess(response, statusCode);
            }

            @Override
            public void onFailure(int statusCode, String message, JSONObject response) {
                MediationInfoTask.this.callback.onFailure(statusCode, message, response);
            }
        };
        // Both URL settings are attached before submit, so they are in place when the task runs.
        requestTask.setPrimaryUrl(SettingKeys.textSettingOne);
        requestTask.setFallbackUrl(SettingKeys.textSettingTwo);
        this.sdk.getTaskManager().submit(requestTask);
    }


    /**
     * Builds a new HashMap on each call, which run() may merge into the body. The identifier is
     * omitted when booleanSetting109 is on.
     */
    public Map<String, String> buildQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), AppLovinSdk.VERSION);
        if (!sdk.getSetting(SettingKey.booleanSetting109).booleanValue()) {
            params.put(StringDecoder.decode(""), sdk.getIdentifier());
        }
        Map<String, Object> primaryInfo;
        Map<String, Object> secondaryInfo;
        if (this.sdk.getInfoCollector() != null) {
            primaryInfo = this.sdk.getInfoCollector().getPrimaryInfo();
            secondaryInfo = this.sdk.getInfoCollector().getSecondaryInfo();
        } else {
            primaryInfo = this.sdk.getDataCollector().getPrimaryInfo();
            secondaryInfo = this.sdk.getDataCollector().getSecondaryInfo();
        }
        // String.valueOf turns a missing map entry into the text "null" instead of dropping it, so
        // each of these keys gets a value even when the collector lacks the entry.
        params.put(StringDecoder.decode(""), String.valueOf(primaryInfo.get(StringDecoder.decode(""))));
        params.put(StringDecoder.decode(""), String.valueOf(primaryInfo.get(StringDecoder.decode(""))));
        params.put(StringDecoder.decode(""), String.valueOf(secondaryInfo.get(StringDecoder.decode(""))));
        params.put(StringDecoder.decode(""), String.valueOf(secondaryInfo.get(StringDecoder.decode(""))));
        return params;
    }

}
