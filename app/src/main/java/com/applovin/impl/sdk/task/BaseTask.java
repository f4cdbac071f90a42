/*
 * Base for tasks that send a JSON body to an endpoint named by the subclass and pass the reply to
 * a listener. buildRequestBody adds identity fields chosen by settings and then calls populate.
 * postRequest wraps that body in an HttpRequest, runs it through a RetryingRequestTask and submits
 * that task to the task manager. Subclasses supply the endpoint, the extra body fields and the
 * retry count, and may override handleError to react to failure codes.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.PostbackParamsUtils;
import com.applovin.impl.sdk.utils.RetryUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import overlay.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseTask extends Task {

    public BaseTask(String taskName, SdkContext sdk) {
        super(taskName, sdk);
    }

    abstract public String getEndpoint();
    abstract public void populate(JSONObject requestBody);

    abstract public int getRetryCount();

    /**
     * An identity field is added only when its setting allows it, and the user identifier must
     * also be a valid string. populate runs last, so a subclass that writes one of the same keys
     * overwrites the value set here.
     */
    public JSONObject buildRequestBody() {
        final JSONObject body = new JSONObject();

        final String userIdentifier = sdk.getUserIdentifier();
        if (sdk.get(SettingKey.SEND_USER_IDENTIFIER) && StringUtils.isValidString(userIdentifier)) {
            JsonUtils.putString(body, StringDecoder.decode(""), userIdentifier);
        }

        if (sdk.get(SettingKey.SEND_INSTALLATION_ID)) {
            JsonUtils.putString(body, StringDecoder.decode(""), sdk.getInstallationId());
        }

        if (sdk.get(SettingKey.SEND_SESSION_ID)) {
            JsonUtils.putString(body, StringDecoder.decode(""), sdk.getSessionId());
        }

        populate(body);

        return body;
    }

    public void handleError(int code) {
        PostbackParamsUtils.handleErrorCode(code, sdk);
    }

    /**
     * Returns as soon as the retrying task is submitted; the listener is called later from that
     * task and never from within this method.
     */
    public void postRequest(final JSONObject requestBody, final NetworkClient.ResponseListener<JSONObject> listener) {
        Map<String, String> params = PostbackParamsUtils.getRequestParameters(sdk);

        // Parameters are sent inside the body instead of the query
        if (sdk.get(SettingKey.PARAMETERS_IN_POST_BODY) || sdk.get(SettingKey.FORCE_PARAMETERS_IN_BODY)) {
            JsonUtils.putAll(requestBody, params);
            // Cleared after the merge, so the builder gets null instead of the same values a
            // second time.
            params = null;
        }

        final HttpRequest.Builder builder = (HttpRequest.Builder) HttpRequest.builder(sdk)
                .url(PostbackParamsUtils.buildUrl(getEndpoint(), sdk))
                .backupUrl(PostbackParamsUtils.buildBackupUrl(getEndpoint(), sdk))
                .parameters(params)
                .body(requestBody)
                .method(StringDecoder.decode(""))
                .compress(sdk.get(SettingKey.COMPRESS_POSTBACK_BODY));

        // A reply with no content yields an empty JSONObject. Retries follow the subclass count
        // and the policy named by the setting.
        final HttpRequest.Builder requestBuilder = builder.emptyResponse((Object) new JSONObject())
                .retryAttempts(getRetryCount())
                .retryPolicy(RetryUtils.RetryPolicy.of(sdk.get(SettingKey.POSTBACK_RETRY_POLICY)));

        final HttpRequest request = requestBuilder.build();

        // Forwards both outcomes unchanged, with the status code and, on failure, the message and
        // any parsed body.
        RetryingRequestTask<JSONObject> retryingTask = new RetryingRequestTask<JSONObject>(request, sdk) {
            @Override
            public void onSuccess(final JSONObject jsonObject, final int i) {
                listener.onSuccess(jsonObject, i);
            }

            @Override
            public void onFailure(final int i, final String s, final JSONObject jsonObject) {
                listener.onFailure(i, s, jsonObject);
            }
        };
        // The task receives setting keys here, not resolved URLs.
        retryingTask.setPrimaryUrl(SettingKey.POSTBACK_PRIMARY_URL);
        retryingTask.setFallbackUrl(SettingKey.POSTBACK_FALLBACK_URL);

        sdk.getTaskManager().submit(retryingTask);
    }
}
