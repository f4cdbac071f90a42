// Stand-in for the SDK image library's result kinds.
package com.bytedance.sdk.component.image;

public enum ImageType {
    BITMAP, BYTES
}
