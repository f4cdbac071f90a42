/* Stand-in for the SDK image engine's custom bitmap source. */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap(String key);
}
