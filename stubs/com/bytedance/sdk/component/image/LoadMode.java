/* Stand-in for the SDK image engine's result modes: decoded bitmap, raw bytes, decided by the data, or the facade's plain mode (a bitmap). */
package com.bytedance.sdk.component.image;

public enum LoadMode { BITMAP, RAW, AUTO, NORMAL }
