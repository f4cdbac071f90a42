/*
 * This is the first cache step for policies that enable the memory cache. It looks for a ready
 * Bitmap under the request's full key and, on a hit, finishes the request through SuccessHandler
 * with no network response. A miss, or the RAW load mode, moves on to DiskCacheLoader so the byte
 * caches are checked next.
 */
package com.bytedance.sdk.component.pipeline;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.BitmapProvider;
import com.bytedance.sdk.component.image.CachePolicy;
import com.bytedance.sdk.component.image.LoadMode;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;

import java.util.Collection;

public class BitmapLoader extends PipelineStep {

    /**
     * Asks each registered provider in iteration order and stops at the first non-null Bitmap; a
     * null provider collection counts as a miss.
     */
    private Bitmap loadFromProviders(ImageRequest request) {
        LoaderContext manager = request.getContext();
        Collection<BitmapProvider> providers = manager.getBitmapProviders();

        if (providers == null) {
            return null;
        }

        Bitmap bitmap = null;
        for (BitmapProvider provider : providers) {
            bitmap = provider.getBitmap(request.getKey());
            if (bitmap != null) {
                break;
            }
        }

        return bitmap;
    }

    private Bitmap loadFromMemoryCache(ImageRequest request) {
        LoaderContext manager = request.getContext();
        CachePolicy policy = request.getCachePolicy();
        return manager.getBitmapCache(policy).get(request.getKey());
    }

    @Override
    public void process(ImageRequest request) {
        Bitmap bitmap = null;
        LoadMode mode = request.getLoadMode();

        // RAW requests end with byte[] results in BytesResponder, so bitmap lookups are skipped
        // and bitmap stays null.
        if (mode == LoadMode.BITMAP || mode == LoadMode.AUTO) {
            if (request.isCustomCache() || request.getCachePolicy().isCustomCache()) {
                bitmap = loadFromProviders(request);
            }
            else {
                bitmap = loadFromMemoryCache(request);
            }
        }

        if (bitmap == null) {
            request.proceed(new DiskCacheLoader());
        }
        else {
            request.proceed(new SuccessHandler<Bitmap>(bitmap, null, false));
        }
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }
}
