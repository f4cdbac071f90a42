/*
 * Keeps a percentage computed from the most recent broadcast whose action matches a key from
 * StringDecoder. Receiver registration is posted to TaskExecutor, so getLevel returns 0 until that
 * task has run and a matching broadcast has arrived.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralnevan.insight.runtime.TaskExecutor;

import overlay.StringDecoder;

public class BatteryMonitor {

    private int level;

    public BatteryMonitor(final Context context) {
        // Registration runs inside the posted task, and any throwable it raises goes to
        // ErrorReporter instead of escaping the task.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    registerBatteryReceiver(context);
                } catch (Throwable e) {
                    com.ralnevan.insight.ErrorReporter.getInstance().reportError(StringDecoder.decode(""), e);
                }
            }
        });
    }

    private void registerBatteryReceiver(Context context) {
        context.registerReceiver(new BatteryReceiver(), new IntentFilter(StringDecoder.decode("")));
    }

    public class BatteryReceiver extends BroadcastReceiver {

        private BatteryReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (StringDecoder.decode("").equals(intent.getAction())) {
                    int newLevel = intent.getIntExtra(StringDecoder.decode(""), 0);
                    // Example: extras of 45 and 200 give 45 * 100f / 200 = 22.5, which is
                    // truncated to 22. Without the second extra the divisor is 100, so the first
                    // value is kept as it is.
                    int max = intent.getIntExtra(StringDecoder.decode(""), 100);
                    // 换算为百分比
                    level = (int) ((newLevel * 100f) / max);
                }

            } catch (Throwable ignore) {
            }
        }
    }

    public int getLevel() {
        return level;
    }

}
