/* Stand-in for the SDK's internal DefaultStrategy (members written from their callers). */
package com.bytedance.sdk.component.event.core.task;

public class DefaultStrategy {
}
