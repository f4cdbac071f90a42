/* Stand-in for the SDK's dynamic-render settings handed to the engine (none are read here). */
package com.bytedance.sdk.component.adexpress.dynamic.config;

public class RenderConfig {
}
