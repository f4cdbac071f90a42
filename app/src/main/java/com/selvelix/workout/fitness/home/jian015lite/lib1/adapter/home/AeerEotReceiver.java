/*
 * Broadcast receiver that stores the delivering context and intent in fields and reports metrics.
 * It then calls handleAction, which logs the intent's action, records a crash-config value, keeps
 * the action name and registers the stored context with ReceiverRegistry. handleAction reads the
 * fields rather than its arguments, so onReceive must set them first.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib1.adapter.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import support.CrashConfig;

import support.StringDecoder;

import trace.TraceLogger;

import metrics.MetricsReporter;

import registry.ReceiverRegistry;

public class AeerEotReceiver extends BroadcastReceiver {

    public String tag = StringDecoder.decode("");

    public Context context;

    public String actionName;

    public Intent receivedIntent;

    public boolean enabled = true;

    public Intent defaultIntent = new Intent();

    public int levelValue = 26;

    public void handleAction(Context context, Intent intent) {
        // Uses the receivedIntent field, so calling this before onReceive assigns it throws
        // NullPointerException.
        String msg6 = "" + receivedIntent.getAction();
        TraceLogger.info(StringDecoder.decode(""), msg6);
        String actionName = receivedIntent.getAction();
        new CrashConfig().recordValue(StringDecoder.decode(""), 27D);
        this.actionName = actionName;
        MetricsReporter.INSTANCE.report(219L, 60L, 5L);
        ReceiverRegistry.register(this.context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.receivedIntent = intent;
        // handleAction makes the same MetricsReporter.report call again, so each broadcast reports
        // twice.
        MetricsReporter.INSTANCE.report(219L, 60L, 5L);
        handleAction(this.context, this.receivedIntent);
    }
}
