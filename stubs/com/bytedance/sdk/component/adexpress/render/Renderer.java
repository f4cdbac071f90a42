/* Stand-in for the express-ad module's renderer type: one way (static, dynamic, WebView) of rendering an ad. */
package com.bytedance.sdk.component.adexpress.render;

public interface Renderer {
    boolean render(Session session);

    void release();

    void pause();

    void resume();
}
