/*
 * Two static strings, label and tag, that stay null until assigned.
 */
package com.welvarix.ssdk.monitor;

public class CrashConfig {
    public static String label = null;
    public static String tag = null;
}
