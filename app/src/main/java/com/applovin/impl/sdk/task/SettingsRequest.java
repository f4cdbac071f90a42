/*
 * Fetches settings with parameters collected from the mediation or core service. It then applies
 * the privacy, device, identifier and metrics sections of the reply through PostbackParamsUtils.
 * Either outcome ends by calling the CompletionCallback, so a caller waiting on it continues even
 * when the request fails. Retry count and policy come from settings.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.utils.AdUtils;
import com.applovin.impl.sdk.utils.PostbackParamsUtils;
import com.applovin.impl.sdk.utils.RetryUtils.RetryPolicy;

import overlay.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public class SettingsRequest extends BaseTask2 {

    /**
     * Invoked on both success and failure; the failure path passes it no error detail.
     */
    private final CompletionCallback callback;

    public SettingsRequest(SdkContext sdkContext, CompletionCallback callback) {
        super(StringDecoder.decode(""), sdkContext);
        this.callback = callback;
    }

    public static CompletionCallback getCallback(SettingsRequest task) { return task.callback; }

    @Override
    public void run() {
        // The collected values go out as request parameters through parameters(), not as a JSON
        // body.
        Map<String, String> body = buildParams();
        HttpRequest request = HttpRequest.builder(sdk)
            .setPrimaryEndpoint(PostbackParamsUtils.getSettingsUrl(sdk))
            .setBackupEndpoint(PostbackParamsUtils.getSettingsBackupUrl(sdk))
            .parameters(body)
            .setHttpMethod(StringDecoder.decode(""))
            .setDefaultResponse(new JSONObject())
            .setRetryAttempts(sdk.getSetting(SettingKey.integerSetting64))
            .setRetryPolicy(RetryPolicy.fromValue(sdk.getSetting(SettingKey.integerSetting97)))
            .build();

        RetryingRequestTask<JSONObject> task = new RetryingRequestTask<JSONObject>(request, sdk) {
            @Override
            public void onSuccess(JSONObject object, int code) {
                // The four sections are applied in this order before onComplete runs, so
                // completion is signalled only after all of them have been applied.
                PostbackParamsUtils.applyPrivacy(object, sdk);
                PostbackParamsUtils.applyDevice(object, sdk);
                PostbackParamsUtils.applyIdentifiers(object, sdk);
                PostbackParamsUtils.applyMetrics(object, sdk);

                SettingsRequest.getCallback(SettingsRequest.this).onComplete();

            }

            @Override
            public void onFailure(int code, String message, JSONObject data) {
                if (Logger.isDebugEnabled())
                    logger.debug(taskName, StringDecoder.decode("") + code);

                // The failure is logged but not surfaced: onComplete is called just as on success.
                logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));

                SettingsRequest.getCallback(SettingsRequest.this).onComplete();
            }
        };

        task.setPrimaryUrl(SettingKey.stringSetting22);
        task.setFallbackUrl(SettingKey.stringSetting23);
        sdk.getTaskManager().execute(task);
    }

    /**
     * The mediation service is preferred when present. Both branches collect with null and two
     * false flags, and the nested result is flattened into string pairs for the request
     * parameters.
     */
    private Map<String, String> buildParams() {

        if (sdk.getMediationService() != null) {
            return AdUtils.flatten(sdk.getMediationService().collectParams(null, false, false));
        } else {
            return AdUtils.flatten(sdk.getCoreService().collectParams(null, false, false));
        }
    }


    public interface CompletionCallback { void onComplete(); }

}
