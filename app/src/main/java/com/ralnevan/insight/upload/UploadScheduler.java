/*
 * Retries a config fetch whose array result is passed to NativeCheck. start sets a budget of 40
 * and schedules retryTask. retryTask calls triggerUpload when the network is up. While the budget
 * is positive it reschedules itself, after 15 s in the main process or 60 s elsewhere.
 * uploadPending spends one unit per call and subtracts 10 more when the main process gets no
 * array. On success it sets the budget to zero, which stops the loop.
 */
package com.ralnevan.insight.upload;

import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ProcessInfoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class UploadScheduler {
    /**
     * Can go negative: from 5, a failed main-process attempt leaves 5 - 1 - 10 = -6, which also
     * ends the retries.
     */
    private static int retryCount = 0;
    private static Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                UploadScheduler.triggerUpload();
            }
            // the main process retries more often than other processes
            if(UploadScheduler.getRetryCount() > 0){
                if (ProcessInfoUtil.isMainProcess(AppContext.getContext())) {
                    TaskExecutor.getScheduler().schedule(UploadScheduler.getRetryTask(), 15000);
                } else {
                    TaskExecutor.getScheduler().schedule(UploadScheduler.getRetryTask(), 60000);
                }
            }

        }
    };

    public static void start() {
        retryCount = 40;
        TaskExecutor.getScheduler().schedule(retryTask);
    }

    /**
     * Starts a record-cache load unless one is already running, then uploads only when online and
     * the cache reports expiry.
     */
    public static void checkConfig() {
        if (!UploadRecordCache.isLoading()) {
            UploadRecordCache.load();
        }
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext()) &&
                UploadRecordCache.isExpired(false)) {
            uploadPending();
        }
    }

    public static boolean shouldUpload() {
        return false;
    }

    public static void reset() {
    }

    public static void triggerUpload() {
        uploadPending();
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static Runnable getRetryTask() {
        return retryTask;
    }

    @Nullable
    private static byte[] fetchConfig() {
        try {
            return Environment2.post(AppContext.getConfig().getConfigUrl(), null,
                    EntityBuilder.build().toString().getBytes());
        } catch (Throwable e) {
            DebugLog.logException(e);
        }
        return null;
    }

    /**
     * synchronized so that the decrement, the penalty and the final reset of retryCount don't
     * interleave between callers.
     */
    private static synchronized void uploadPending() {
        if (retryCount > 0) {
            --retryCount;
        }
        DebugLog.logObject(StringDecoder.decode(""));

        if (ProcessInfoUtil.isMainProcess(AppContext.getContext())) {
            JSONObject configString = null;
            JSONArray configStrings = null;
            try {
                byte[] configBt = fetchConfig();
                if (configBt != null) {
                    configString = new JSONObject(new String(configBt));
                    configStrings = configString.optJSONArray(StringDecoder.decode(""));

                }
            } catch (Throwable e) {
                DebugLog.logErrorMessage(StringDecoder.decode(""), e);
            }
            DebugLog.logObject(StringDecoder.decode("") + configStrings);

            // A null array, from a failed fetch or a missing key, costs the extra 10 and leaves
            // NativeCheck untouched.
            if (configStrings == null) {
                retryCount -= 10;
                return;
            }
            NativeCheck.processRecords(configStrings, true);
        } else {
            // Other processes only reload the record cache. If it is still not loaded, the
            // decremented budget stands and retries continue.
            UploadRecordCache.load();
            if (!UploadRecordCache.isLoaded()) {
                return;
            }
        }
        retryCount = 0;
    }
}
