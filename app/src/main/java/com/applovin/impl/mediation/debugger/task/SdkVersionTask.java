/*
 * Requests a URL formed from a decoded prefix plus the current SDK version, then extracts the
 * first match of a decoded regular expression from the text reply. The version comes from the info
 * manager when getInfoCollector() is non-null, otherwise from the data collector's primary info. A
 * match goes to VersionTaskCallback.onSuccess. An empty reply, no match or a failed request each
 * lead to onError with WarningType.EMPTY. The request runs in a RetryingRequestTask submitted to
 * the task manager.
 */
package com.applovin.impl.mediation.debugger.task;

import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.DebuggerWarningNotifier;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.task.BaseTask2;
import com.applovin.impl.sdk.task.RetryingRequestTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import overlay.StringDecoder;

public class SdkVersionTask extends BaseTask2 {

    private final VersionTaskCallback callback;

    public SdkVersionTask(SdkContext sdkContext, VersionTaskCallback taskCallback) {
        super(StringDecoder.decode(""), sdkContext);
        this.callback = taskCallback;
    }

    @Override
    public void run() {
        String version;
        if (this.sdk.getInfoCollector() != null) {
            version = String.valueOf(this.sdk.getInfoManager().getVersionInfo().getVersion());
        } else {
            // String.valueOf yields the text "null" if the entry is missing, and that text then
            // becomes part of the request URL.
            version = String.valueOf(this.sdk.getDataCollector().getPrimaryInfo().get(StringDecoder.decode("")));
        }
        if (Logger.isEnabled()) {
            this.logger.debug(this.taskName, StringDecoder.decode("") + version);
        }
        // The version is appended directly to the URL prefix, and the reply is read as a plain
        // string with encoding off and "" as the empty-response value.
        HttpRequest request = ((HttpRequest.HttpRequestBuilder) HttpRequest.builder(this.sdk).method(StringDecoder.decode("")).url(StringDecoder.decode("") + version))
                .emptyResponse((Object) "")
                .encodingEnabled(false)
                .build();
        RetryingRequestTask<String> requestTask = new RetryingRequestTask<String>(request, this.sdk) {

            @Override
            public void onSuccess(String response, int statusCode) {
                if (TextUtils.isEmpty(response)) {
                    if (Logger.isEnabled()) {
                        this.logger.error(this.taskName, StringDecoder.decode(""));
                    }
                    SdkVersionTask.this.callback.onError(DebuggerWarningNotifier.WarningType.EMPTY);
                    return;
                }
                // The pattern is compiled on every reply. find() takes the first match anywhere in
                // the body, and group() returns the whole match rather than a capture group.
                Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(response);
                if (matcher.find()) {
                    String group = matcher.group();
                    if (Logger.isEnabled()) {
                        this.logger.debug(this.taskName, StringDecoder.decode("") + group);
                    }
                    SdkVersionTask.this.callback.onSuccess(group);
                    return;
                }
                if (Logger.isEnabled()) {
                    this.logger.error(this.taskName, StringDecoder.decode(""));
                }
                // A non-empty reply with no match is reported the same way as an empty one.
                SdkVersionTask.this.callback.onError(DebuggerWarningNotifier.WarningType.EMPTY);
            }

            @Override
            public void onFailure(int statusCode, String message, String response) {
                if (Logger.isEnabled()) {
                    this.logger.error(this.taskName, StringDecoder.decode("") + message + StringDecoder.decode("") + statusCode);
                }
                // Every error path uses WarningType.EMPTY, so the callback cannot tell a network
                // failure from a missing match; status and message reach only the log.
                SdkVersionTask.this.callback.onError(DebuggerWarningNotifier.WarningType.EMPTY);
            }


        };
        this.sdk.getTaskManager().submit(requestTask);
    }


    /**
     * Each handler path in run() ends in a single call to one of these methods.
     */
    public interface VersionTaskCallback {
        void onSuccess(String version);

        void onError(DebuggerWarningNotifier.WarningType warningType);
    }
}
