/* Stand-in for the express-ad module's theme (day/night) listener. */
package com.bytedance.sdk.component.adexpress.theme;

public interface ThemeStatusListener {
}
