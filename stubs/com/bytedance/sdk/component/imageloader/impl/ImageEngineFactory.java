/* Stand-in for the SDK's second image-engine API: makes the engine from its set-up. */
package com.bytedance.sdk.component.imageloader.impl;

import android.content.Context;

import com.bytedance.sdk.component.imageloader.ImageEngine;

public class ImageEngineFactory {
    public static ImageEngine create(Context context, ImageConfig config) {
        return new ImageEngine(config.cacheConfig.dir, config.cacheConfig.diskSize, config.netClient, config.executor);
    }
}
