/* Stand-in for the SDK's task dispatcher held by the express-ad AdDataManager (no caller uses a member). */
package com.bytedance.sdk.component.dispatch;

public class Dispatcher {
}
