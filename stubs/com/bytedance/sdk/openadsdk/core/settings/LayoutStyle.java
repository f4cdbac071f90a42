// Stand-in for the SDK settings' switch view: whether a named report field is on (AppContextHolder.Settings is one).
package com.bytedance.sdk.openadsdk.core.settings;

public interface LayoutStyle {
    boolean isEnabled(String field);
}
