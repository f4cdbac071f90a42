// Stand-in for the SDK's home/recent-apps key watcher (a receiver of the system-dialogs broadcast).
package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeWatcherReceiver extends BroadcastReceiver {
    public interface Listener {
        void onHomeKey();

        void onRecentKey();
    }

    private Listener listener;

    public void setListener(Listener listener) { this.listener = listener; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) return;
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) listener.onHomeKey();
        else if ("recentapps".equals(reason)) listener.onRecentKey();
    }
}
