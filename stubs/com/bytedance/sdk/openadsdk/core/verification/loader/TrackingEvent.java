// Stand-in for the ad SDK's tracking event kinds.
package com.bytedance.sdk.openadsdk.core.verification.loader;

public enum TrackingEvent {
    ERROR
}
