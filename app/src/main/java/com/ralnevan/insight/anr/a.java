/*
 * Renders a process error state as labelled report text and tests two such states for equality,
 * which d uses to drop repeated errors.
 */
package com.ralnevan.insight.anr;

import android.app.ActivityManager;

import overlay.StringDecoder;

/**
 * Handles formatting of process error state into a human readable string.
 */
public class a {

    /**
     * Unless com.ralnevan.insight.i_2.s() returns true, returns a fixed decoded string; otherwise
     * seven fields, each after its own label and ending in a newline, sit between a fixed header
     * and trailer.
     */
    public static String a(ActivityManager.ProcessErrorStateInfo errorState) {
        if (!com.ralnevan.insight.i_2.s()) {
            return StringDecoder.decode("");
        }

        final String tag = StringDecoder.decode("");
        final String condition = StringDecoder.decode("") + errorState.condition + "\n";
        final String processName = StringDecoder.decode("") + errorState.processName + "\n";
        final String pid = StringDecoder.decode("") + errorState.pid + "\n";
        final String uid = StringDecoder.decode("") + errorState.uid + "\n";
        final String cause = StringDecoder.decode("") + errorState.tag + "\n";
        final String shortMsg = StringDecoder.decode("") + errorState.shortMsg + "\n";
        final String longMsg = StringDecoder.decode("") + errorState.longMsg + "\n";
        final String stack = StringDecoder.decode("");

        return tag + condition + processName + pid + uid + cause + shortMsg + longMsg + stack;
    }

    /**
     * String.valueOf makes null fields compare as the text "null", so two null longMsg values
     * match; pid 1234 becomes "1234" on both sides. Both records must be non-null.
     */
    public static boolean a(ActivityManager.ProcessErrorStateInfo first, ActivityManager.ProcessErrorStateInfo second) {
        return String.valueOf(first.condition).equals(String.valueOf(second.condition))
                && String.valueOf(first.processName).equals(String.valueOf(second.processName))
                && String.valueOf(first.pid).equals(String.valueOf(second.pid))
                && String.valueOf(first.uid).equals(String.valueOf(second.uid))
                && String.valueOf(first.tag).equals(String.valueOf(second.tag))
                && String.valueOf(first.shortMsg).equals(String.valueOf(second.shortMsg))
                && String.valueOf(first.longMsg).equals(String.valueOf(second.longMsg));
    }
}
