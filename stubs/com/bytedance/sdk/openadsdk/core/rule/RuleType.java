// Stand-in for the ad SDK's tracker kind.
package com.bytedance.sdk.openadsdk.core.rule;

public enum RuleType {
    DEFAULT
}
