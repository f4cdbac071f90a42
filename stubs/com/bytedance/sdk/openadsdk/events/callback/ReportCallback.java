// Stand-in for the SDK's report callback: writes an event's extra fields into its JSON (an ExtraFiller).
package com.bytedance.sdk.openadsdk.events.callback;

public interface ReportCallback extends com.bytedance.sdk.openadsdk.event.callback.ExtraFiller {
}
