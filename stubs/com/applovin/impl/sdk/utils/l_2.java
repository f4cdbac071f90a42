// Stand-in for the ad SDK's image helper (short name): loads an image URL into an ImageView off the main thread.
package com.applovin.impl.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.sdk.AppLovinSdkUtils;

import java.io.InputStream;
import java.net.URL;

public class l_2 {
    public static void a(final ImageView view, final String url, final SdkContext sdk) {
        if (view == null || url == null) return;
        sdk.getExecutor().execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap b = BitmapFactory.decodeStream(in);
                if (b != null) AppLovinSdkUtils.runOnUiThread(() -> view.setImageBitmap(b));
            } catch (Throwable th) {
                sdk.getLogger().error("ImageLoader", "Failed to load image " + url, th);
            }
        });
    }
}
