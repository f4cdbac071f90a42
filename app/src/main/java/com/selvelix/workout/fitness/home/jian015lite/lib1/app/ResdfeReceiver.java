/*
 * Broadcast receiver that keeps the delivering context and intent in fields, formats a file size
 * of 50 bytes, and logs the intent's action at debug level through TraceLogger.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib1.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.format.FileSizeFormatter;

import support.StringDecoder;

import trace.TraceLogger;

public class ResdfeReceiver extends BroadcastReceiver {

    public int levelValue = 228;

    public String tag = StringDecoder.decode("");

    public Context context;

    public Intent receivedIntent;

    public int count = 147;

    public final void logAction(Context context, Intent intent) {
        // Reads the receivedIntent field, not the intent argument, so onReceive must assign it
        // first. A null action is appended as the text "null".
        String value5 = StringDecoder.decode("") + receivedIntent.getAction();
        TraceLogger.debug(StringDecoder.decode(""), value5);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.receivedIntent = intent;
        String size6 = new FileSizeFormatter().formatFileSize(50L);
        String colonPrefix6 = StringDecoder.decode("");
        String message6 = colonPrefix6 + size6;
        logAction(this.context, this.receivedIntent);
    }
}
