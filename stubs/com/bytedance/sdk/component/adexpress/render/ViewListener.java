/* Stand-in for the express-ad module's rendered-view contract: the view, its layout type, template loading. */
package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

public interface ViewListener {
    View getView();

    int getLayoutType();

    void loadTemplate(ResultCallback resultCallback);
}
