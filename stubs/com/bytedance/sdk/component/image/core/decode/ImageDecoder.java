/* Stand-in for the SDK image engine's decoder: the platform BitmapFactory. */
package com.bytedance.sdk.component.image.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface ImageDecoder {
    Bitmap decode(byte[] data);

    ImageDecoder PLATFORM = data -> BitmapFactory.decodeByteArray(data, 0, data.length);
}
