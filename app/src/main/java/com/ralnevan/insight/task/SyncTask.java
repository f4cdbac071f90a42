/*
 * Periodically copies a loaded configuration string into the app settings. run does nothing once
 * the settings report they are initialized. A non-empty string that differs from a decoded
 * sentinel is saved. Otherwise the task reschedules itself after its delay. Either outcome is
 * logged.
 */
package com.ralnevan.insight.task;

import android.os.Handler;
import android.text.TextUtils;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.util.DebugLog;

import overlay.StringDecoder;

public class SyncTask extends DelayedTask {
    public SyncTask(final Handler handler, long delay, long interval) {
        super(handler, delay, interval);
    }

    @Override
    public void run() {
        if (AppContext.getSettings().isInitialized()) {
            return;
        }
        final String configStr = AppContext.getStore().load();

        String p;
        if (!TextUtils.isEmpty(configStr) && !StringDecoder.decode("").equals(configStr)) {
            AppContext.getSettings().save(configStr);
            p = StringDecoder.decode("") + configStr;
        } else {
            scheduleNext(getDelay());
            p = StringDecoder.decode("");
        }
        DebugLog.logObject(p);

    }
}
