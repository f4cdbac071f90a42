/* Stand-in for the express-ad module's render listener: the rendered source with its result, or the error code. */
package com.bytedance.sdk.component.adexpress.render;

public interface FilePaths {
    void onRenderSuccess(Object source, ExpressRenderError result);

    void onRenderFailure(int error);
}
