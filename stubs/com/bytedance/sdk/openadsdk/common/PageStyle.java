// Stand-in for the SDK's page style type (nothing of it is called here).
package com.bytedance.sdk.openadsdk.common;

public class PageStyle {
}
