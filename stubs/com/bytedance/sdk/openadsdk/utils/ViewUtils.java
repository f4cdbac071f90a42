// Stand-in for the SDK's view helpers of the end card: dp sizes, the star rating and the comment count.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar2;

public final class ViewUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, float dp) { return dpToPx(context, dp); }

    /** Shows the app's store score on the bar (5 stars when the ad has none). */
    public static void bindRating(Object unused, TTRatingBar2 bar, AdModel ad) {
        double score = ad.getAppInfo() == null ? -1 : ad.getAppInfo().getScore();
        bar.setRating(score < 0 ? 5.0 : score);
    }

    /** Fills the comment count into the format text (resource {@code formatName}). */
    public static void bindCommentCount(TextView view, AdModel ad, Context context, String formatName) {
        int count = ad.getAppInfo() == null ? 0 : ad.getAppInfo().getCommentCount();
        String format = com.bytedance.sdk.component.utils.ResourceUtils.getString(context, formatName);
        view.setText(format.isEmpty() ? String.valueOf(count) : String.format(format, count));
    }
}
