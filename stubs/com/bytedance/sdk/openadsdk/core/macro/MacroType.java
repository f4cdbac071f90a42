// Stand-in for the ad SDK's tracking-URL macro names (the names the replacer puts values under).
package com.bytedance.sdk.openadsdk.core.macro;

public enum MacroType {
    a, b, c, d
}
