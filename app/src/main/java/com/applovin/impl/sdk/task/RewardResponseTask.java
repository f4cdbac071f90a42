/*
 * Base for reward postbacks. run sends the request body, and on success it parses the reply into a
 * PayloadEntry that the subclass handles through handleReward, while failures go to handleError.
 * Either outcome is dropped with only a log line when shouldSkipResponse is true at the moment the
 * reply arrives. Parsing also applies settings carried in the reply before the payload is built.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.b.PayloadEntry;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.PostbackParamsUtils;
import overlay.StringDecoder;

import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RewardResponseTask extends BaseTask {
    public abstract boolean shouldSkipResponse();
    public abstract void handleReward(final PayloadEntry payload);

    public RewardResponseTask(String taskName, SdkContext sdk) {
        super(taskName, sdk);
    }

    /**
     * Parsing comes first, so the reply's settings are applied before the subclass sees the
     * payload.
     */
    private void processResponse(final JSONObject response) {
        final PayloadEntry payload = parsePayload(response);
        handleReward(payload);

        if (Logger.isEnabled()) {
            logger.debug(taskName, StringDecoder.decode("") + payload);
        }
    }

    /**
     * Reads the first element of an array in the reply; a missing array or element becomes an
     * empty object, so parsing goes on with defaults. Result settings come from that element, then
     * response settings and overrides from the whole reply, in that order.
     */
    private PayloadEntry parsePayload(final JSONObject response) {
        final JSONArray payloads = JsonUtils.getJSONArray(response, StringDecoder.decode(""), new JSONArray());

        final JSONObject payloadJson = JsonUtils.getJSONObject(payloads, 0, new JSONObject());
        PostbackParamsUtils.applyResultSettings(payloadJson, sdk);

        PostbackParamsUtils.applyResponseSettings(response, sdk);

        PostbackParamsUtils.applyResponseOverrides(response, sdk);

        Map<String, String> headers;
        try {
            // A missing or non-object value throws inside the try and yields an empty map.
            headers = JsonUtils.toStringMap((JSONObject) payloadJson.get(StringDecoder.decode("")));
        } catch (Throwable e) {
            headers = Collections.emptyMap();
        }

        String name;
        try {
            // A missing name falls back to the decoded default in the catch.
            name = payloadJson.getString(StringDecoder.decode(""));
        } catch (Throwable e) {
            name = StringDecoder.decode("");
        }


        return PayloadEntry.create(name, headers);
    }

    @Override
    public int getRetryCount() {
        // postRequest also uses this as the request's retry attempt count.
        return sdk.get(SettingKey.REWARD_RETRY_ATTEMPTS);
    }

    public void run() {
        this.postRequest(buildRequestBody(), new NetworkClient.ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject response, final int i) {
                // Checked each time a reply arrives, not when the request was sent.
                if (shouldSkipResponse()) {
                    if (Logger.isEnabled()) {
                        logger.error(taskName, StringDecoder.decode("") + i + StringDecoder.decode(""));
                    }

                    if (Logger.isEnabled()) {
                        logger.error(taskName, StringDecoder.decode("") + response);
                    }
                    return;
                }

                if (Logger.isEnabled()) {
                    logger.debug(taskName, StringDecoder.decode("") + i + StringDecoder.decode("") + response);
                }

                // Goes through the static helper, which only forwards to processResponse.
                dispatchResponse(RewardResponseTask.this, response);
            }

            @Override
            public void onFailure(final int i, final String s, final JSONObject response) {
                if (shouldSkipResponse()) {
                    if (Logger.isEnabled()) {
                        logger.error(taskName, StringDecoder.decode("") + i + StringDecoder.decode(""));
                    }

                    return;
                }

                if (Logger.isEnabled()) {
                    logger.error(taskName, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                }

                // Not reached for skipped responses, so a skipped failure triggers no error
                // handling.
                handleError(i);
            }
        });
    }

    public static void dispatchResponse(RewardResponseTask task, JSONObject response) {
        task.processResponse(response);
    }
}
