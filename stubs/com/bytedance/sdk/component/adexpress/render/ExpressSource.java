/* Stand-in for the express-ad module's static (native-view) render source: renders to a callback, bound to the ad's data. */
package com.bytedance.sdk.component.adexpress.render;

public interface ExpressSource {
    void render(ResultCallback callback);

    void bind(SourceData data);
}
