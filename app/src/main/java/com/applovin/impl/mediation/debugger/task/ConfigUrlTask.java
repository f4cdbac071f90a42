/*
 * Sends a request to a path on the same host as a given base URL and reports the string reply or
 * an error through UrlTaskCallback. run() derives a primary and a fallback URI from the base URL's
 * authority and stores the primary in requestUrl. It then submits a RetryingRequestTask to the
 * task manager. That task's handlers later read requestUrl, so either callback receives the URL
 * that was requested. An empty body is reported as FAILURE, the same as a failed request.
 */
package com.applovin.impl.mediation.debugger.task;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.DebuggerWarningNotifier;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.task.BaseTask2;
import com.applovin.impl.sdk.task.RetryingRequestTask;

import overlay.StringDecoder;

public class ConfigUrlTask extends BaseTask2 {

    private final String baseUrl;
    private final UrlTaskCallback callback;
    /**
     * Set in run() before the request task is submitted, so both handlers see the URL of the
     * current run.
     */
    private String requestUrl;

    public ConfigUrlTask(SdkContext sdkContext, String baseUrl, UrlTaskCallback urlTaskCallback) {
        super(StringDecoder.decode(""), sdkContext);
        this.baseUrl = baseUrl;
        this.callback = urlTaskCallback;
    }

    @Override
    public void run() {
        Uri baseUri = Uri.parse(this.baseUrl);
        // Only the authority of baseUrl is kept; scheme and path come from decoded values. Two
        // base URLs on the same host therefore yield the same request and fallback URIs, whatever
        // their paths or queries.
        Uri requestUri = new Uri.Builder().scheme(StringDecoder.decode("")).authority(baseUri.getAuthority()).appendPath(StringDecoder.decode("")).build();
        Uri fallbackUri = new Uri.Builder().scheme(StringDecoder.decode("")).authority(baseUri.getAuthority()).appendPath(StringDecoder.decode("")).build();
        // The reply is read as a plain string with encoding off, and an empty string is the
        // empty-response value, which onSuccess then treats as an error.
        HttpRequest request = ((HttpRequest.HttpRequestBuilder) HttpRequest.builder(this.sdk).method(StringDecoder.decode("")).url(requestUri.toString()).fallbackUrl(fallbackUri.toString()))
                .emptyResponse((Object) "")
                .encodingEnabled(false)
                .build();
        this.requestUrl = requestUri.toString();
        if (Logger.isEnabled()) {
            this.logger.debug(this.taskName, StringDecoder.decode("") + this.requestUrl);
        }
        RetryingRequestTask<String> requestTask = new RetryingRequestTask<String>(request, this.sdk) {

            @Override
            public void onSuccess(String response, int statusCode) {
                // TextUtils.isEmpty is true for both null and "", so either case leads to onError
                // with FAILURE instead of onSuccess.
                if (TextUtils.isEmpty(response)) {
                    if (Logger.isEnabled()) {
                        this.logger.error(this.taskName, StringDecoder.decode(""));
                    }
                    ConfigUrlTask.this.callback.onError(DebuggerWarningNotifier.WarningType.FAILURE, ConfigUrlTask.this.requestUrl);
                    return;
                }
                if (Logger.isEnabled()) {
                    this.logger.debug(this.taskName, StringDecoder.decode(""));
                }
                ConfigUrlTask.this.callback.onSuccess(response, ConfigUrlTask.this.requestUrl);
            }

            @Override
            public void onFailure(int statusCode, String message, String response) {
                if (Logger.isEnabled()) {
                    this.logger.error(this.taskName, StringDecoder.decode("") + message + StringDecoder.decode("") + statusCode);
                }
                // The status code and message go only to the log; the callback receives just the
                // FAILURE type and the requested URL.
                ConfigUrlTask.this.callback.onError(DebuggerWarningNotifier.WarningType.FAILURE, ConfigUrlTask.this.requestUrl);
            }
        };
        this.sdk.getTaskManager().submit(requestTask);
    }


    public interface UrlTaskCallback {
        void onSuccess(String response, String url);

        void onError(DebuggerWarningNotifier.WarningType warningType, String url);
    }
}
