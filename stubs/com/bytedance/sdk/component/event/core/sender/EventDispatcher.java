/* Stand-in for the SDK's internal EventDispatcher (members written from their callers). */
package com.bytedance.sdk.component.event.core.sender;

public class EventDispatcher {
}
