/*
 * Builds click handlers for app-open ads from an AdModel and the showing Activity. Each factory
 * creates a handler with the application context and slot type 4, sets the view it reports clicks
 * against, and then calls attachDownloadInfo, which sets a listener only when the model's own slot
 * type is 4. It then calls fillAdParams to merge the ad id, a video/non-video value and a rewarded
 * flag into the handler's extra params. The two express variants override onClick so the
 * PlaybackStats position is read and merged at the moment of each click, not when the handler is
 * built.
 */
package com.bytedance.sdk.openadsdk.component.appopen;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.component.video.PlaybackStats;
import com.bytedance.sdk.openadsdk.component.view.PAGAppOpenAdExpressView;
import com.bytedance.sdk.openadsdk.core.click.AdClickBase;
import com.bytedance.sdk.openadsdk.core.click.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.StyleProps;
import com.com.bytedance.overseas.sdk.launch.OpenHandlerFactory;

import java.util.HashMap;

import overlay.StringDecoder;

public class AppOpenAds {
    /**
     * The returned handler keeps the PlaybackStats itself and adds the playback position on every
     * click. The Activity supplies its content root as the click view reference and a second view,
     * looked up by a fixed resource id, as the click view.
     */
    public static AppOpenExpressAd createAppOpenAd(AdModel adModel,  Activity activity, PlaybackStats callback) {
        AppOpenExpressAd handler = new AppOpenExpressAd(activity.getApplicationContext(), adModel, StringDecoder.decode(""), 4, callback);
        handler.setClickViewRef(activity.findViewById(android.R.id.content));
        // findViewById returns null when the current layout has no view with this id, and that
        // null is passed on as the click view.
        handler.setClickView(activity.findViewById(520093713));
        attachDownloadInfo(activity.getApplicationContext(), adModel, handler);
        fillAdParams(handler, adModel);
        return handler;
    }


    /**
     * Returns an anonymous StyleProps subclass whose onClick captures the PlaybackStats. The
     * callback must therefore be non-null by the time a click arrives.
     */
    public static StyleProps createExpressAd(AdModel adModel, Activity activity, PlaybackStats callback, PAGAppOpenAdExpressView view) {
        StyleProps handler = new StyleProps(activity.getApplicationContext(), adModel, StringDecoder.decode(""), 4) {
            @Override
            public void onClick(View view, float xDp, float yDp, float xUpDp, float yUpDp, SparseArray<AdClickBase.TouchInfo> params, boolean createClickEvent) {
                HashMap<String, Object> exp = new HashMap<>();
                // getPosition is read at click time, so the value sent reflects playback progress
                // when the user tapped.
                exp.put(StringDecoder.decode(""), callback.getPosition());
                mergeExtraParams(exp);
                super.onClick(view, xDp, yDp, xUpDp, yUpDp, params, createClickEvent);
            }
        };
        // Unlike createAppOpenAd, only the express view is registered here and no separate click
        // view is set.
        handler.setClickViewRef(view);
        attachDownloadInfo(activity.getApplicationContext(), adModel, handler);
        fillAdParams(handler, adModel);
        return handler;
    }


    /**
     * Same flow as createExpressAd, but it builds a NativeExpressAd and registers the express
     * view, cast to View, as the click view reference.
     */
    public static com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressAd createNativeExpressAd(AdModel adModel, Activity activity, PlaybackStats callback, PAGAppOpenAdExpressView view) {
        com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressAd handler = new com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressAd(activity.getApplicationContext(), adModel, StringDecoder.decode(""), 4) {
            @Override
            public void onClick(View view, float xDp, float yDp, float xUpDp, float yUpDp, SparseArray<AdClickBase.TouchInfo> params, boolean createClickEvent) {
                HashMap<String, Object> exp = new HashMap<>();
                exp.put(StringDecoder.decode(""), callback.getPosition());
                mergeExtraParams(exp);
                super.onClick(view, xDp, yDp, xUpDp, yUpDp, params, createClickEvent);
            }
        };
        handler.setClickViewRef((View) view);
        attachDownloadInfo(activity.getApplicationContext(), adModel, handler);
        fillAdParams(handler, adModel);
        return handler;
    }


    /**
     * Merges three entries into the handler's extra params: the ad id, a value picked by
     * AdModel.isVideoAd, and a numeric rewarded flag. It is public, so any BaseClickHandler can be
     * given the same fields.
     */
    public static void fillAdParams(BaseClickHandler handler, AdModel adModel) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put(StringDecoder.decode(""), adModel.getAdId());
        extra.put(StringDecoder.decode(""), StringDecoder.decode(AdModel.isVideoAd(adModel) ? "" : ""));
        // For a rewarded model this entry is 3, and for any other model it is 1.
        extra.put(StringDecoder.decode(""), AdTypeUtils.isRewarded(adModel) ? 3 : 1);
        handler.mergeExtraParams(extra);
    }

    /**
     * Does nothing for a null model or a slot type other than 4, so the handler keeps whatever
     * listener it already had.
     */
    private static void attachDownloadInfo(Context context, AdModel adModel, BaseClickHandler handler) {
        if (adModel != null && adModel.getSlotType() == 4) {
            handler.setListener(OpenHandlerFactory.create(context, adModel, StringDecoder.decode("")));
        }
    }
}
