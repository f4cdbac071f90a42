/* Stand-in for the SDK's internal ControlRequest (members written from their callers). */
package com.bytedance.sdk.component.stats.core.model;

public class ControlRequest {
}
