/* Stand-in for the SDK's second right-to-left check; the same question as RtlUtils. */
package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;

public final class LayoutDirectionUtils {
    public static boolean isRtl(Context context) { return RtlUtils.isRtl(context); }
}
