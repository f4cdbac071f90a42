/* Stand-in for the express-ad module's page-cache hook held by AdDataManager (no caller reads a member). */
package com.bytedance.sdk.component.adexpress.manager;

public interface CrashConfig {
}
