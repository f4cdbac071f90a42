/*
 * Holds one image-load outcome as either raw bytes or a Bitmap with an optional fallback, plus the
 * radius reported by the loader. getBytes encodes the Bitmap lazily on first use and caches the
 * result. hasData reports whether either form holds content.
 */
package com.bytedance.sdk.openadsdk.image2;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.Logger;
import overlay.StringDecoder;

import java.util.List;
import java.util.Map;

/**
 * 图片加载结果，可获取 bitmap 或二进制数组
 */
public class ImageResult {
    private byte[] bytes = null;
    private Bitmap bitmap = null;
    private Bitmap fallbackBitmap = null;
    public int radius;
    private List<Object> extras = null;
    private Map<String, String> headers = null;


    public ImageResult(byte[] data,
                       int rr) {
        bytes = data;
        radius = rr;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getFallbackBitmap() {
        return fallbackBitmap;
    }

    public ImageResult(Bitmap bm, Bitmap fallbackBitmap,
                       int rr) {
        this.fallbackBitmap = fallbackBitmap;
        bitmap = bm;
        radius = rr;
    }

    /**
     * Encodes the bitmap on the first call and keeps the bytes. If encoding runs out of memory,
     * the error is logged and null is returned, so the next call tries again.
     */
    public byte[] getBytes() {
        try {
            if (bytes == null) {
                bytes = BitmapUtils.toByteArray(bitmap);
            }
        } catch (OutOfMemoryError e) {
            Logger.e(StringDecoder.decode(""), e.getMessage());
        }
        return bytes;
    }

    /**
     * Byte content counts only when the array is non-empty. A zero-length array with no bitmap
     * gives false.
     */
    public boolean hasData() {
        if (bitmap != null) {
            return true;
        }
        if (bytes != null && bytes.length > 0) {
            return true;
        }
        return false;
    }
}
