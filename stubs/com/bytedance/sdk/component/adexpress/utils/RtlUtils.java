/* Stand-in for the SDK's right-to-left check: the context's layout direction. */
package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;
import android.view.View;

public final class RtlUtils {
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
