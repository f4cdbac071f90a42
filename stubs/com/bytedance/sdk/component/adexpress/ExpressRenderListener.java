/* Stand-in for the express-ad module's render listener: size result and view clicks. */
package com.bytedance.sdk.component.adexpress;

import android.view.View;

import com.bytedance.sdk.component.adexpress.render.ExpressRenderError;

public interface ExpressRenderListener {
    void onSizeChanged(ExpressRenderError error);

    void onViewClick(View view, int interactionType, ClickEvent clickEvent);
}
