/*
 * Sends an HttpRequest through NetworkManager and retries failures before the subclass's abstract
 * onSuccess or onFailure is called. The inner callback decides, from the error code and the
 * request's flags, whether to retry. When it retries, it lowers the request's attempt counter, may
 * switch the request to its backup URL on the last attempt, and reschedules this same task after a
 * delay. Optional primaryUrl and fallbackUrl settings keys are passed to persistUrl when the URL
 * attempts run out.
 */
package com.applovin.impl.sdk.task;

import android.text.TextUtils;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.network.NetworkManager;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public abstract class RetryingRequestTask<T>
    extends Task
    implements NetworkManager.Callback<T>
{
    /**
     * Sits between NetworkManager and the subclass, so retry handling happens before any result
     * reaches onSuccess or onFailure.
     */
    private final NetworkManager.Callback<T> callback = new NetworkManager.Callback<T>() {
        @Override
        public void onSuccess(T response, int statusCode) {
            // Remaining attempts are cleared once a response succeeds.
            getRequest(RetryingRequestTask.this).setAttemptsLeft(0);
            RetryingRequestTask.this.onSuccess(response, statusCode);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage, T response) {
            int retryAttemptsLeft;
            boolean isBackupFallbackAttempt = false;

            // Worked cases: 503 is outside 200 to 499 and is retried; 404 is retried only if
            // retry-on-any-failure is set; 429 is always eligible; -1009 is retried only when the
            // request is retryable.
            boolean isSuccessOrClientErrorResponse = (errorCode >= 200 && errorCode < 500);
            boolean isRetriableErrorCode = (errorCode == 429);
            boolean shouldRetryOnClientErrorCode = (!isSuccessOrClientErrorResponse || isRetriableErrorCode || getRequest(RetryingRequestTask.this).isRetryOnAnyFailure());
            boolean shouldRetryOnNoConnection = (errorCode != -1009 || getRequest(RetryingRequestTask.this).isRetryable());
            boolean shouldRetry = (shouldRetryOnNoConnection && shouldRetryOnClientErrorCode);
            String backupUrl = getRequest(RetryingRequestTask.this).getFallbackUrl();
            if (shouldRetry) {
                retryAttemptsLeft = getRequest(RetryingRequestTask.this).getAttemptsLeft();
                if (retryAttemptsLeft > 0) {
                    if (Logger.isDebugEnabled()) {
                        logger.warning(taskName, Lookup.StringDecoder.decode("") +
                                errorCode + Lookup.StringDecoder.decode("") + getRequest(RetryingRequestTask.this)
                                .getAttemptsLeft() + Lookup.StringDecoder.decode("") + TimeUnit.MILLISECONDS
                                .toSeconds(getRequest(RetryingRequestTask.this).getRetryDelayMillis()) + Lookup.StringDecoder.decode(""));
                    }
                    // The counter is stored back on the request, so it carries across reschedules
                    // of the same task.
                    retryAttemptsLeft--;
                    getRequest(RetryingRequestTask.this).setAttemptsLeft(retryAttemptsLeft);
                    // Once the last attempt on the current URL is used up, switch to the backup URL if there is one
                    if (retryAttemptsLeft == 0) {
                        persistUrl(getPrimaryUrl(RetryingRequestTask.this));
                        // A backup URL must be a valid string at least 4 characters long before
                        // the request switches to it.
                        if (StringUtils.isValidString(backupUrl) && backupUrl.length() >= 4) {
                            if (Logger.isDebugEnabled()) {
                                logger.info(taskName, Lookup.StringDecoder.decode("") + backupUrl);
                            }
                            getRequest(RetryingRequestTask.this).setUrl(backupUrl);
                            isBackupFallbackAttempt = true;
                        }
                    }
                    long delayMilisec;
                    // For example, with exponential retry and a retry attempt of 3, the delay is
                    // 2^3 = 8 seconds, which is 8000 ms.
                    if (sdk.get(SettingKey.skipRetryDelayOnFallback) && isBackupFallbackAttempt) {
                        delayMilisec = 0L;
                    } else if (getRequest(RetryingRequestTask.this).isExponentialRetry()) {
                        delayMilisec = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0D, getRequest(RetryingRequestTask.this).getRetryAttempt()));
                    } else {
                        delayMilisec = getRequest(RetryingRequestTask.this).getRetryDelayMillis();
                    }
                    // The same task is queued again, so run submits the updated request, which may
                    // now carry the backup URL.
                    sdk.getTaskManager().schedule(RetryingRequestTask.this, getPriority(RetryingRequestTask.this), delayMilisec);
                } else {
                    // Once attempts are used up, the fallback key is used if the request ended on
                    // the backup URL; otherwise the primary key is used.
                    if (backupUrl != null && backupUrl.equals(getRequest(RetryingRequestTask.this).getUrl())) {
                        persistUrl(getFallbackUrl(RetryingRequestTask.this));
                    } else {
                        persistUrl(getPrimaryUrl(RetryingRequestTask.this));
                    }

                    RetryingRequestTask.this.onFailure(errorCode, errorMessage, response);
                }
            } else {
                // A failure that cannot be retried goes straight to the subclass, and no settings
                // key is touched.
                RetryingRequestTask.this.onFailure(errorCode, errorMessage, response);
            }
        }
    };
    private final HttpRequest<T> request;
    public NetworkManager.CallbackWrapper callbackWrapper;
    /**
     * Both keys stay null unless set, and persistUrl ignores null, so nothing is written by
     * default.
     */
    private com.applovin.impl.sdk.c.b_2<String> fallbackUrl = null;
    private com.applovin.impl.sdk.c.b_2<String> primaryUrl = null;
    private TaskManager.QueueType priority = TaskManager.QueueType.NETWORK;

    public RetryingRequestTask(HttpRequest<T> request, SdkContext sdkContext) {
        this(request, sdkContext, false);
    }

    /**
     * These static accessors let the anonymous callback reach the outer task's private state.
     */
    public static HttpRequest getRequest(RetryingRequestTask task) {
        return task.request;
    }

    public static com.applovin.impl.sdk.c.b_2 getPrimaryUrl(RetryingRequestTask task) {
        return task.primaryUrl;
    }

    public static TaskManager.QueueType getPriority(RetryingRequestTask task) {
        return task.priority;
    }

    public static com.applovin.impl.sdk.c.b_2 getFallbackUrl(RetryingRequestTask task) {
        return task.fallbackUrl;
    }

    public static void applyUrl(RetryingRequestTask task, com.applovin.impl.sdk.c.b_2<String> url) {
        task.persistUrl(url);
    }

    // Resets the given setting to its default value
    private <ST> void persistUrl(com.applovin.impl.sdk.c.b_2<ST> url) {
        if (url != null) {
            getSdk().getSettingsManager().set(url, url.b());
        }
    }

    @Override
    public void run() {
        NetworkManager networkManager = getSdk().getNetworkManager();
        // Either connectivity flag is enough for the request to be sent.
        if (getSdk().isNetworkAvailable() || getSdk().isWifiConnected()) {
            String url = request.getUrl();
            // A missing URL or one shorter than 4 characters fails at once with -900, without
            // going through the retry logic.
            if (StringUtils.isValidString(url) && url.length() >= 4) {
                // A backup URL is filled in only when none is set; which one is chosen depends on
                // whether the request has a post body.
                if (TextUtils.isEmpty(request.getBackupUrl())) {
                    String backUpUrl = Lookup.StringDecoder.decode((request.getPostBody() != null) ? "" : "");
                    request.setBackupUrl(backUpUrl);
                }
                networkManager.submit(request, callbackWrapper, callback);
            } else {
                if (Logger.isDebugEnabled()) {
                    logger.error(taskName, Lookup.StringDecoder.decode(""));
                }
                onFailure(-900, null, null);
            }
        } else {
            logger.warn(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""));
            // Without connectivity, the subclass gets -22 directly, and no retry is scheduled.
            onFailure(-22, null, null);
        }
    }

    public RetryingRequestTask(HttpRequest<T> request, SdkContext sdk, boolean isAlwaysEnabled) {
        super(Lookup.StringDecoder.decode(""), sdk, isAlwaysEnabled);
        // A null request is rejected; the request's URL becomes the task's error source.
        if (request == null) {
            throw new IllegalArgumentException(Lookup.StringDecoder.decode(""));
        }
        setErrorSource(request.getUrl());
        this.request = request;
        // Each task gets its own wrapper, which is passed to NetworkManager on every submit.
        callbackWrapper = new NetworkManager.CallbackWrapper();
    }

    @Override
    public abstract void onFailure(int i, String s, T t);

    @Override
    public abstract void onSuccess(T t, int i);

    public void setFallbackUrl(com.applovin.impl.sdk.c.b_2<String> backupUrl) {
        fallbackUrl = backupUrl;
    }

    public void setPriority(TaskManager.QueueType type) {
        priority = type;
    }

    public void setPrimaryUrl(com.applovin.impl.sdk.c.b_2<String> defaultUrl) {
        primaryUrl = defaultUrl;
    }
}
