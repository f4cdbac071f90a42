/* Stand-in for the crash-report SDK's network layer (com.ralnevan.insight.upload.Environment2): posts reports to the address in AppContext.getConfig().uploadUrl. */
package com.ralnevan.insight.upload;

import com.ralnevan.insight.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Environment2 {
    public static volatile boolean available;

    public enum NetworkType { NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, UNKNOWN }

    public static final class Result {
        private final boolean success;

        Result(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public static final class Request {
        private final String url;
        private final String body;

        Request(String url, String body) {
            this.url = url;
            this.body = body;
        }

        public boolean send() {
            return post(url, "application/json", body.getBytes()) != null;
        }
    }

    private static String uploadUrl() {
        return AppContext.getConfig().uploadUrl;
    }

    public static Result send(String tag, String body) {
        return new Result(buildRequest(uploadUrl(), body).send());
    }

    public static Result store(String tag, String body) {
        return send(tag, body);
    }

    /** The report body and its files as one multipart request. */
    public static Result sendFiles(String tag, String body, File... files) {
        return new Result(uploadWithFiles(uploadUrl(), body, files));
    }

    public static boolean uploadWithFiles(String url, String body, File... files) {
        if (url == null) {
            return false;
        }
        try {
            MultipartRequest request = new MultipartRequest(url, "application/json; charset=utf-8", false);
            request.addFormField("json", body);
            java.util.List<File> present = new java.util.ArrayList<>();
            for (File f : files) {
                if (f != null && f.exists()) {
                    present.add(f);
                }
            }
            request.addFiles("file", present.toArray(new File[0]));
            request.readResponse();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static Request buildRequest(String url, String body) {
        return new Request(url, body);
    }

    /** POSTs the bytes and returns the response body, or null when the address is unset or the answer is not 200. */
    public static byte[] post(String url, String contentType, byte[] body) {
        if (url == null) {
            return null;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType == null ? "application/json" : contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            if (c.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    res.write(buf, 0, n);
                }
            }
            return res.toByteArray();
        } catch (Throwable e) {
            return null;
        }
    }

    /** A cached report is dropped when it is older than a week. */
    public static boolean shouldDelete(long now, String target, String data, boolean options, String extras) {
        try {
            return now - Long.parseLong(target) > 7L * 24 * 60 * 60 * 1000;
        } catch (Throwable e) {
            return true;
        }
    }

    public static boolean shouldCache() {
        return false;
    }

    public static boolean shouldCacheNative() {
        return false;
    }

    public static String getCrashTag() {
        return "crash";
    }

    public static String getDefaultTag() {
        return "default";
    }

    public static String getSendTag() {
        return "send";
    }

    public static String getSessionInfo() {
        return AppContext.getHeaderInfo().getSessionId();
    }

    public static long getCurrent() {
        return System.currentTimeMillis();
    }

    public static boolean getConfig() {
        return shouldCache();
    }

    public static String getLaunchEnvironment() {
        return "launch";
    }

    public static String getCrashEnvironment() {
        return "crash";
    }

    public static String getCommonEnvironment() {
        return AppContext.getProcessName();
    }
}
