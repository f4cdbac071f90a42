/*
 * Probes the device and runtime. ROM and brand checks compare lowercased values against decoded
 * prefixes, a shell command supplies a property line, and a one-time class lookup records its
 * outcome in Environment2.available. getCpuCount walks a fallback chain: two first-line file
 * reads, a directory count, then the JVM processor count, and it caches the first positive answer.
 * Failures in file, process and reflection work are swallowed and become -1, null or false rather
 * than exceptions.
 */
package com.ralnevan.insight.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ralnevan.insight.upload.Environment2;

import overlay.StringDecoder;

public class DeviceInfoUtil {
    /**
     * Cached result of getCpuCount; stays -1 until a count is stored, and only a positive value
     * short-circuits later calls.
     */
    private static int cpuCount = -1;
    private static final Pattern cpuDirPattern = Pattern.compile(StringDecoder.decode(""));

    public static String readSystemProperty() {
        return runCommandForLine(StringDecoder.decode(""));
    }

    /**
     * A null or empty argument is replaced by the command output; if that still lacks the prefix,
     * the decision falls to the brand and manufacturer check.
     */
    public static boolean isMatchingRom(String sys) {
        if (TextUtils.isEmpty(sys)) {
            sys = readSystemProperty();
        }

        if (!TextUtils.isEmpty(sys) && sys.toLowerCase(Locale.getDefault()).startsWith(StringDecoder.decode(""))) {
            return true;
        }

        return isBrandMatch();
    }

    /**
     * Runs the decoded prefix plus the command as one exec string and returns only the first
     * stdout line, or null when the command fails or prints nothing.
     */
    private static String runCommandForLine(String command) {
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode("") + command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (Throwable ignore) {
        } finally {
            AppExitUtils.closeQuietly(reader);
        }
        return null;
    }

    public static boolean isBrandMatch() {
        try {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand) && brand.toLowerCase(Locale.getDefault()).startsWith(StringDecoder.decode(""))) {
                return true;
            } else {
                String manu = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(manu) && manu.toLowerCase(Locale.getDefault()).startsWith(StringDecoder.decode(""))) {
                    return true;
                }
            }
        } catch (Throwable ignore) {
        }

        return false;
    }

    /**
     * Set after a lookup that succeeds or throws an Exception, so later calls skip Class.forName.
     */
    private static boolean classChecked = false;

    public static boolean isSpecialRuntime() {
        if (!classChecked) {
            try {
                Class.forName(StringDecoder.decode(""));
                Environment2.available = true;
                classChecked = true;
                return true;
            } catch (Exception e) {
                classChecked = true;
            }
        }
        // A failed lookup leaves the shared flag as it was rather than clearing it.
        return Environment2.available;
    }

    /**
     * Returns -1 when the file can't be opened, is empty, or its first line doesn't parse.
     */
    private static int readFirstLineNumber(String path) {
        BufferedReader br = null;
        try {
            FileInputStream fis = new FileInputStream(path);
            br = new BufferedReader(new InputStreamReader(fis));
            final String line = br.readLine();
            if (line != null) {
                return parseCpuNumber(line);
            }
        } catch (Throwable ignore) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ignore) {
            }
        }
        return -1;
    }

    private static int parseCpuNumber(String line) {
        Matcher matcher = cpuDirPattern.matcher(line);
        if (matcher.matches()) {
            final String cpuNum = matcher.group(1);
            try {
                // The captured number is treated as a zero-based maximum, so a captured "7" yields
                // 8; digits beyond int range throw and give -1.
                return Integer.parseInt(cpuNum) + 1;
            } catch (NumberFormatException ignore) {
            }
        }
        return -1;
    }

    public static boolean isTestBuild() {
        return Build.DISPLAY.contains(StringDecoder.decode("")) || Build.USER.equals(StringDecoder.decode(""));
    }

    public static int getCpuCount() {
        // The final fallback to 1 means a positive value is always cached after the first call, so
        // later calls return here.
        if (cpuCount > 0) {
            return cpuCount;
        }

        int count = readFirstLineNumber(StringDecoder.decode(""));
        if (count <= 0) {
            count = readFirstLineNumber(StringDecoder.decode(""));
        }

        if (count <= 0) {
            count = countCpuDirs(StringDecoder.decode(""));
        }

        if (count <= 0) {
            count = Runtime.getRuntime().availableProcessors();
        }

        if (count <= 0) {
            count = 1;
        }
        cpuCount = count;
        return count;
    }

    /**
     * Counts entries whose names fully match the decoded pattern; a missing path or non-directory
     * lists as null, and that or zero matches gives -1.
     */
    private static int countCpuDirs(final String path) {
        int numDirs = -1;
        try {
            File devs = new File(path);
            File[] files = devs.listFiles(new FilenameFilter() {
                private final Pattern pattern = Pattern.compile(StringDecoder.decode(""));

                @Override
                public boolean accept(File dir, String filename) {
                    return pattern.matcher(filename).matches();
                }
            });

            if (files != null && files.length > 0) {
                return files.length;
            }
        } catch (Throwable ignore) {
        }
        return numDirs;
    }
}
