/* Stand-in for the ad SDK's in-memory image cache: bitmaps by key, bounded by their byte size. */
package com.bytedance.sdk.openadsdk.image2;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache extends LruCache<String, Bitmap> {
    public ImageCache() { super(8 << 20); }

    @Override
    protected int sizeOf(String key, Bitmap value) { return value.getByteCount(); }
}
