/*
 * Produces a ROM version description by running a fixed chain of device checks in getRomVersion,
 * where the first check that matches picks the formatter that builds the string. Most formatters
 * join Build fields with the first output line of a shell command from execShellLine, using
 * decoded separators. Several formatters repeat their own guard check, so calling one directly
 * without its guard returns an empty string. When no check matches and the command-based fallback
 * yields nothing, Build.DISPLAY is returned unchanged.
 */
package com.ralnevan.insight.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Builds a ROM version string from build fields, system properties and shell command output,
 * falling back to Build.DISPLAY.
 */
public class RomInfo {
    /**
     * Lowercase-compared markers decoded once at class load; processMarker is matched against
     * command output in hasProcessMarker and displayMarker against Build.DISPLAY in
     * isDisplayMarked.
     */
    private static final CharSequence romMarker = Lookup.StringDecoder.decode("");
    private static final CharSequence displayMarker = Lookup.StringDecoder.decode("");
    private static final CharSequence processMarker = Lookup.StringDecoder.decode("");


    /**
     * Each check returns at once, so an earlier match hides later ones; for example, a device
     * passing isManufacturerMarked never reaches the system property check. The result of
     * getDisplayIfMarked is returned even when empty, while getSystemPropertyVersion and
     * getCommandDisplayVersion fall through to the next check on an empty result.
     */
    public static String getRomVersion() {

        if (DeviceInfoUtil.isSpecialRuntime()) {
            return getIncrementalVersion();
        }

        if (DeviceInfoUtil.isTestBuild()) {
            return getDisplayIfMarked();
        }

        if (isManufacturerMarked()) {
            return getManufacturerVersion();
        }

        String rtn = getSystemPropertyVersion();
        if (!TextUtils.isEmpty(rtn)) {
            return rtn;
        }

        if (hasProcessMarker()) {
            return getPropVersion();
        }

        if (isDisplayMarked()) {
            return getDisplayWithCommand();
        }

        if (isKnownVendor()) {
            return getCommandVersion();
        }
        rtn = getCommandDisplayVersion();
        if (!TextUtils.isEmpty(rtn)) {
            return rtn;
        }
        return Build.DISPLAY;
    }


    /**
     * Runs a decoded command prefix plus cmd and returns only the first line of standard output.
     * The result is null when the process prints nothing and "" when exec or reading throws. The
     * process is destroyed after that first line, so any later output is discarded.
     */
    private static String execShellLine(String cmd) {
        Process process = null;
        BufferedReader bufferedReader = null;
        String result = "";
        try {
            process = Runtime.getRuntime().exec(Lookup.StringDecoder.decode("") + cmd);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = bufferedReader.readLine();
            process.destroy();
        } catch (Throwable thr) {
            // ignore
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return result;
    }


    public static String getCommandVersion() {
        return execShellLine(Lookup.StringDecoder.decode("")) + Lookup.StringDecoder.decode("") + Build.DISPLAY;
    }


    /**
     * Manufacturer and brand are concatenated so that a marker found in either field matches;
     * lowercasing uses the default locale.
     */
    public static boolean isKnownVendor() {
        String brand = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return false;
        }

        brand = brand.toLowerCase(Locale.getDefault());

        return brand.contains(Lookup.StringDecoder.decode("")) || brand.contains(Lookup.StringDecoder.decode(""));
    }


    /**
     * Runs two separate commands, each in its own process, and joins their first lines with a
     * decoded separator.
     */
    public static String getPropVersion() {
        String line1 = execShellLine(Lookup.StringDecoder.decode(""));
        String line2 = execShellLine(Lookup.StringDecoder.decode(""));
        return line1 + Lookup.StringDecoder.decode("") + line2;
    }


    /**
     * True only when the command prints a non-empty first line that contains processMarker after
     * lowercasing.
     */
    public static boolean hasProcessMarker() {
        String line = execShellLine(Lookup.StringDecoder.decode(""));
        return !TextUtils.isEmpty(line) && line.toLowerCase(Locale.getDefault()).contains(processMarker);
    }


    public static boolean isDisplayMarked() {
        String display = Build.DISPLAY;
        return !TextUtils.isEmpty(display) && display.toLowerCase(Locale.getDefault()).contains(displayMarker);
    }


    public static String getDisplayWithCommand() {
        String char1 = Build.DISPLAY;
        String char2 = execShellLine(Lookup.StringDecoder.decode(""));

        return char1 + Lookup.StringDecoder.decode("") + char2;
    }


    /**
     * Starts one process for the hasCommandOutput probe and another for the value itself, and
     * returns "" when the probe's line is empty.
     */
    public static String getCommandDisplayVersion() {
        String rtn = "";
        if (hasCommandOutput()) {
            rtn = Lookup.StringDecoder.decode("") + execShellLine(Lookup.StringDecoder.decode("")) + Lookup.StringDecoder.decode("") + Build.DISPLAY;
        }

        return rtn;
    }


    public static boolean hasCommandOutput() {
        return !TextUtils.isEmpty(execShellLine(Lookup.StringDecoder.decode("")));
    }


    /**
     * Repeats the isSpecialRuntime check, so it returns "" on other runtimes; otherwise it joins
     * decoded text, a command's first line and Build.VERSION.INCREMENTAL.
     */
    public static String getIncrementalVersion() {
        String rtn = "";

        if (DeviceInfoUtil.isSpecialRuntime()) {
            rtn = Lookup.StringDecoder.decode("") + execShellLine(Lookup.StringDecoder.decode("")) + Lookup.StringDecoder.decode("") + Build.VERSION.INCREMENTAL;
        }

        return rtn;
    }


    /**
     * Returns the property value, a separator and Build.DISPLAY only when the lowercased value
     * contains a decoded marker; a null or non-matching value gives "", which getRomVersion treats
     * as no match.
     */
    public static String getSystemPropertyVersion() {
        String value = DeviceInfoUtil.readSystemProperty();
        if (value != null && value.toLowerCase(Locale.getDefault()).contains(Lookup.StringDecoder.decode(""))) {
            return value + Lookup.StringDecoder.decode("") + Build.DISPLAY;
        }

        return "";
    }


    /**
     * Returns Build.DISPLAY unchanged when its lowercased form contains a decoded marker,
     * otherwise "".
     */
    public static String getDisplayIfMarked() {
        String char1 = Build.DISPLAY;
        if (char1 != null && char1.toLowerCase(Locale.getDefault()).contains(Lookup.StringDecoder.decode(""))) {
            return char1;
        }

        return "";
    }


    public static boolean isManufacturerMarked() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.toLowerCase(Locale.getDefault()).contains(Lookup.StringDecoder.decode(""));
        }

        return false;
    }


    /**
     * Repeats isManufacturerMarked, so the string is built only for marked manufacturers and is ""
     * otherwise.
     */
    public static String getManufacturerVersion() {

        String rtn = "";
        if (isManufacturerMarked()) {
            rtn = Lookup.StringDecoder.decode("") + execShellLine(Lookup.StringDecoder.decode("")) + Lookup.StringDecoder.decode("") + Build.DISPLAY;
        }
        return rtn;
    }
}
