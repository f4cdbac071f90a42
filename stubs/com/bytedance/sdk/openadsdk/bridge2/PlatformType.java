// Stand-in for the playable bridge's platform kinds.
package com.bytedance.sdk.openadsdk.bridge2;

public enum PlatformType {
    FIRST, SECOND, THIRD, FOURTH, FIFTH, OTHER
}
