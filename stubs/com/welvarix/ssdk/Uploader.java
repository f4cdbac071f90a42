/* Stand-in for the security SDK's sender (com.welvarix.ssdk.Uploader): POSTs a report to NetConfig.url. */
package com.welvarix.ssdk;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Uploader {
    private final Context context;

    public Uploader(Context context, String tag) {
        this.context = context;
    }

    public boolean send(int type, int version, byte[] body) {
        if (NetConfig.url == null) {
            return false;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(NetConfig.url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("X-Report-Type", type + "/" + version);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            return c.getResponseCode() == 200;
        } catch (Throwable e) {
            return false;
        }
    }
}
