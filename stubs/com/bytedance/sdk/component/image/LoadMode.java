/* Stand-in for the SDK image engine's result modes: decoded bitmap, raw bytes, or decided by the data. */
package com.bytedance.sdk.component.image;

public enum LoadMode { BITMAP, RAW, AUTO }
