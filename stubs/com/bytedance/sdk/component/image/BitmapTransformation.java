/* Stand-in for the SDK image engine's bitmap transformation applied to a loaded bitmap. */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

public interface BitmapTransformation {
    Bitmap transform(Bitmap source);
}
