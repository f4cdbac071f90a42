/* Stand-in for the express-ad module's JS-bridge target object that WebViewPool exposes to the page. */
package com.bytedance.sdk.component.adexpress.webview;

public interface CrashConfig {
}
