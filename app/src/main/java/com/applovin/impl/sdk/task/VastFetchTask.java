/*
 * Fetches the VAST XML at the last URL recorded in the VAST context and hands the reply to an
 * AdLoadTask. run requests that URL through a RetryingRequestTask with retry and timeout settings
 * and submits the AdLoadTask on success. Every failure goes through handleError, including a
 * missing URL or an exception while building the request. handleError either notifies the load
 * listener directly or reports through the tracker dispatcher.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.vast.TrackerDispatcher;
import com.applovin.impl.vast.TrackingReason;
import com.applovin.impl.vast.VastContext;
import com.applovin.sdk.AppLovinAdLoadListener;
import overlay.StringDecoder;

public class VastFetchTask extends Task {

    private final AppLovinAdLoadListener listener;
    private final VastContext vastContext;

    public VastFetchTask(final VastContext vastContext, final AppLovinAdLoadListener listener, final SdkContext sdkContext) {
        super(StringDecoder.decode(""), sdkContext);
        this.listener = listener;
        this.vastContext = vastContext;
    }

    @Override
    public void run() {
        // An invalid or missing URL skips the request and goes to the else branch.
        final String url = TrackerDispatcher.getLastUrl(vastContext);

        if (StringUtils.isValidString(url)) {
            if (Logger.isEnabled()) {
                logger.debug(taskName, StringDecoder.decode("") + vastContext.getNodeCount() + StringDecoder.decode("") + url);
            }

            try {
                // Redirects are not followed, and an empty reply yields XmlNode.EMPTY instead of
                // null.
                final HttpRequest request = HttpRequest.builder(sdk)
                        .url(url)
                        .method(StringDecoder.decode(""))
                        .emptyResponse(XmlNode.EMPTY)
                        .retryAttempts(sdk.get(SettingKey.VAST_RETRY_ATTEMPTS))
                        .timeoutMillis(sdk.get(SettingKey.VAST_TIMEOUT_MILLIS))
                        .followRedirects(false)
                        .build();

                final RetryingRequestTask<XmlNode> retryingTask = new RetryingRequestTask<XmlNode>(request, sdk) {
                    @Override
                    public void onSuccess(final XmlNode response, int i) {
                        // The reply goes on to the next task with the same context and listener.
                        final AdLoadTask task = AdLoadTask.fromToken(response, vastContext, listener, sdk);
                        sdk.getTaskManager().submit(task);
                    }

                    @Override
                    public void onFailure(final int i, String message, XmlNode response) {
                        if (Logger.isEnabled()) {
                            logger.error(taskName, StringDecoder.decode("") + i);
                        }

                        handleError(i);
                    }
                };

                sdk.getTaskManager().submit(retryingTask);
            } catch (Throwable th) {
                if (Logger.isEnabled()) {
                    logger.debug(taskName, StringDecoder.decode(""), th);
                }

                // Any exception while building or submitting the request is reported as code -1.
                handleError(-1);
            }
        } else {
            if (Logger.isEnabled()) {
                logger.error(taskName, StringDecoder.decode(""));
            }

            // A missing URL is also reported as -1, which ends up as FETCH_FAILED.
            handleError(-1);
        }
    }

    private void handleError(final int code) {
        if (Logger.isEnabled()) {
            logger.error(taskName, StringDecoder.decode("") + code);
        }

        // Code -1009 bypasses the tracker and goes straight to the listener, and only when a
        // listener was given.
        if (code == -1009) {
            if (listener != null) {
                listener.failedToReceiveAd(code);
            }
        } else {
            final TrackingReason reason;
            // Example: -1001 becomes FETCH_TIMED_OUT, while -1 or an HTTP status such as 404
            // becomes FETCH_FAILED.
            if (code == -1001) {
                reason = TrackingReason.FETCH_TIMED_OUT;
            } else {
                reason = TrackingReason.FETCH_FAILED;
            }

            TrackerDispatcher.notifyFailure(vastContext, listener, reason, code, sdk);
        }
    }
}
