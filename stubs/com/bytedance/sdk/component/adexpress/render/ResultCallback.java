/* Stand-in for the express-ad module's render result callback: an error code, or the view with its size. */
package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

public interface ResultCallback {
    void onResult(int code);

    void onSuccess(View view, ExpressRenderError result);
}
