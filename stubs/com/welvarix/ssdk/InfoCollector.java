/* Stand-in for the security SDK's device collector (com.welvarix.ssdk.InfoCollector): device and screen fields as JSON text. */
package com.welvarix.ssdk;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

public final class InfoCollector {
    private static volatile InfoCollector instance;
    private final Context context;
    private volatile String result;

    private InfoCollector(Context context) {
        this.context = context;
    }

    public static InfoCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (InfoCollector.class) {
                if (instance == null) {
                    instance = new InfoCollector(context);
                }
            }
        }
        return instance;
    }

    public void collect() {
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("screen", dm.widthPixels + "x" + dm.heightPixels);
            json.put("density", dm.densityDpi);
        } catch (Exception ignored) {
        }
        result = json.toString();
    }

    public String getResult() {
        return result;
    }
}
