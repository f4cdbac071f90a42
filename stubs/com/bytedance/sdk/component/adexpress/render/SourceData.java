/* Stand-in for the express-ad module's data bound to a static render source (the source reads it; nothing here does). */
package com.bytedance.sdk.component.adexpress.render;

public class SourceData {
}
