/*
 * A static holder for four integer settings, all defaulting to 10, and for one b_2 manager.
 * a(Context) sets the video environment's context, and below API 23 it also calls into the b.f.a
 * class. a(JSONObject) replaces the four values from config. a() calls the registered manager's
 * d(), if one has been set.
 */
package com.bykv.vk.openvk.component.video.a;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.a.b_2;
import com.bykv.vk.openvk.component.video.api.VideoEnvironment;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;

import org.json.JSONObject;

import static overlay.Lookup.decode;

public class a_2 {
    public static int a_4 = 10;
    public static int b = 10;
    public static int c = 10;
    public static int d = 10;
    private static b_2 e;

    public static void a(Context context) {
        VideoEnvironment.setContext(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            com.bykv.vk.openvk.component.video.a.b.f.a.a();
        }
    }

    public static int b() {
        return a_4;
    }

    public static int c() {
        return b;
    }

    public static int d() {
        return c;
    }

    public static int e() {
        return d;
    }

    public static void a(JSONObject configData) {
        // A null config leaves all four values unchanged.
        if (configData == null) {
            return;
        }

        try {
            // A missing key gives 10, and a negative value is replaced by 10 below. Zero is kept,
            // so -5 becomes 10 while 0 stays 0.
            a_4 = configData.optInt(decode(""), 10);
            b = configData.optInt(decode(""), 10);
            c = configData.optInt(decode(""), 10);
            d = configData.optInt(decode(""), 10);

            if (a_4 < 0) a_4 = 10;
            if (b < 0) b = 10;
            if (c < 0) c = 10;
            if (d < 0) d = 10;

            VideoLogger.debug(
                    decode(""),
                    decode(""), a_4,
                    decode(""), b,
                    decode(""), c,
                    decode(""), d
            );
        } catch (Throwable e) {
            // If anything throws, values already assigned before the failure are kept.
            VideoLogger.error(decode(""), e.getMessage());
        }
    }

    public static void a(b_2 manager) {
        e = manager;
    }

    public static void a() {
        // Reading the field into a local once means the null check and the call use the same
        // manager, even if a(b_2) is called again in between.
        b_2 manager = e;
        if (manager != null)
            manager.d();
    }
}
