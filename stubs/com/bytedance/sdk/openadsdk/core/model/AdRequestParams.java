// Stand-in for the ad SDK's extra request parameters of an ad load (none are set by the native-ad loader).
package com.bytedance.sdk.openadsdk.core.model;

public class AdRequestParams {
}
