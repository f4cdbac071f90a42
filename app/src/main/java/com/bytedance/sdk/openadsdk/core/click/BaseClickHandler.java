/*
 * Turns a touch on an ad view into an attempt to open the ad, followed by a click report. onClick
 * first offers the touch to an express listener through dispatchClick, which consumes it whenever
 * a listener is set. Otherwise onClick builds an AdRequestInfo2 from the touch coordinates, the
 * view geometry and the screen metrics, asks canHandleClick whether this trigger may pass, opens
 * the ad through AdShowHelper and reports the result through AdEventReporter. Callers configure
 * the handler through setters before clicks arrive. The activity and views are held through weak
 * references, and extraParams carries extra report fields from one click to the next.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.adexpress.dynamic.DynamicViewTags;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.core.AdShowHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo2;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.model.ClickTouchData;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressListener;
import com.bytedance.sdk.openadsdk.report.AdConstants;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.com.bytedance.overseas.sdk.launch.OpenCallback;
import com.com.bytedance.overseas.sdk.launch.OpenHandlerFactory;

import overlay.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 信息流点击事件处理类
 */
public class BaseClickHandler extends AdClickBase {
    /**
     * One handler serves a single ad, because the model is final and is used by every open attempt
     * and every report.
     */
    public final AdModel adModel; // 广告实体对象
    public ExpressListener expressListener; // 模板广告点击回调监听器
    public ClickCallback clickCallback; // 自定义点击回调监听器
    public PAGNativeAd pagNativeAd; // Pangle原生广告对象
    public PangleAd pangleAd; // Pangle广告对象
    public VideoPlayer videoController; // 视频播放控制器
    public boolean triggered = false; // 事件触发标识
    public int clickType = 0; // 点击事件类型
    public Context context; // 应用上下文对象
    public AdRequestInfo2 clickInfo; // 点击事件参数对象
    public OpenCallback adListener; // 广告点击事件监听器
    /**
     * Created lazily by onClick when it needs to store video position, and replaced wholesale by
     * mergeExtraParams; entries stay in the map between clicks.
     */
    public Map<String, Object> extraParams; // 广告扩展参数载体
    public final String slotId; // 广告位ID
    /**
     * Set only through setActivity, which ignores null; findContentView and findClickTarget return
     * null once the activity has been collected.
     */
    private WeakReference<Activity> activityRef; // 宿主页面弱引用
    private String tag; // 点击事件标识
    /**
     * When true, onClick skips express dispatch and ends after one click report, without the click
     * callback, the trigger check or an ad open.
     */
    private boolean skipFirstCheck = false; // 是否跳过首次拦截检查
    /**
     * Filled by setClickViewRef; its screen location and size go into the click info as the
     * click-view geometry.
     */
    public WeakReference<View> clickViewRef; // 点击容器弱引用
    /**
     * Filled by setClickView; its geometry goes into the click info and into the ClickTouchData
     * passed to the express listener.
     */
    public WeakReference<View> fallbackViewRef; // 兜底定位弱引用

    /**
     * When set, its status and extra JSON are copied into the click info as the dislike fields;
     * without it onClick passes -1 and null.
     */
    public ClickTouchData adMaterial; // 点击诊断数据
    public final int slotType; // 广告位类型

    public BaseClickHandler(@NonNull Context ctx, @NonNull AdModel model, @NonNull String slot, int type) {
        context = ctx;
        adModel = model;
        slotId = slot;
        slotType = type;
    }

    /**
     * The boolean is stored as skipFirstCheck, so passing true sends every click down the
     * report-only path in onClick.
     */
    public BaseClickHandler(@NonNull Context ctx,
                            @NonNull AdModel model, @NonNull String slot, int type, boolean firstCheck) {
        this(ctx, model, slot, type);
        skipFirstCheck = firstCheck;
    }

    public void setNativeAd(PAGNativeAd ad) {
        pagNativeAd = ad;
    }

    public void setPangleAd(PangleAd ad) {
        pangleAd = ad;
    }

    public void setClickCallback(ClickCallback cb) {
        clickCallback = cb;
    }

    public void setListener(OpenCallback listener) {
        adListener = listener;
    }

    /**
     * The view is stored in fallbackViewRef, not clickViewRef; a null argument keeps whatever
     * reference was held before.
     */
    public void setClickView(View view) {
        if (view == null) {
            return;
        }
        fallbackViewRef = new WeakReference<>(view);
    }

    public void setClickStyle(int style) {
        clickStyle = style;
    }

    public void setTriggered(boolean ok) {
        triggered = ok;
    }

    public void setExpressListener(ExpressListener listener) {
        expressListener = listener;
    }

    public void setClickArea(int area) {
        clickArea = area;
    }

    public void setVideoController(VideoPlayer controller) {
        videoController = controller;
    }

    public void setClickType(int type) {
        clickType = type;
    }

    public void setActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
    }

    public void setClickViewRef(View view) {
        if (view == null) {
            return;
        }
        clickViewRef = new WeakReference<>(view);
    }

    /**
     * Returns the android content root of the held activity, or null when no activity is set or it
     * has been collected.
     */
    public View findContentView() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get().findViewById(android.R.id.content);
        }
        return null;
    }

    /**
     * Looks up the fixed id 520093713 in the held activity; returns null when no activity is held.
     */
    public View findClickTarget() {
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }

        View view = activityRef.get().findViewById(520093713);
        View fallback = activityRef.get().findViewById(520093713);
        if (view == null) {
            return fallback;
        }
        return view;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Matches the view id against several fixed ids, an id resolved by resource name and the two
     * custom click-area ids; canHandleClick uses the result to decide which model flag governs
     * non-user triggers.
     */
    public static boolean isCustomClickView(View target) {
        return 520093705 == target.getId()
                || 520093707 == target.getId()
                || 520093703 == target.getId()
                || ResourceUtils.getId(target.getContext(), StringDecoder.decode("")) == target.getId()
                || ViewIds.CUSTOM_CLICK_AREA == target.getId()
                || ViewIds.CUSTOM_CLICK_BUTTON == target.getId();
    }

    /**
     * Returns a union in which the new map wins on key clashes: with existing {a=1,b=2} and new
     * {b=3}, the existing map becomes {a=1,b=3}, the new map then receives all of it, and the new
     * map becomes extraParams.
     */
    public void mergeExtraParams(Map<String, Object> extra) {
        if (extraParams != null) {
            extraParams.putAll(extra);
            extra.putAll(extraParams);
        }
        extraParams = extra;
    }

    public void setTouchArea(int area) {
        touchArea = area;
    }

    /**
     * Runs each step in order, and any failing check ends the click without a report: express
     * dispatch, context check, click-info build, block check, video position, trigger check, ad
     * open, fallback opener, report.
     */
    @Override
    public void onClick(View view,
                        float down_x,
                        float down_y,
                        float up_x,
                        float up_y,
                        SparseArray<TouchInfo> sparseArray,
                        boolean isCustom) {

        // The screen metrics and the ad open need a context, so the application context stands in
        // when none was given.
        if (context == null) {
            context = AppContextHolder.getAppContext();
        }

        // A set express listener takes the whole click as type 1 and nothing below runs, so
        // template ads never reach AdShowHelper here.
        if (!skipFirstCheck && dispatchClick(view, 1, down_x, down_y, up_x, up_y, sparseArray, isCustom)) {
            return;
        }

        if (context == null) {
            return;
        }

        int dislikeSign = -1;

        JSONObject dislikeData = null;
        // Dislike status and data come from adMaterial only; -1 and null mark their absence in the
        // click info.
        if (adMaterial != null) {
            dislikeSign = adMaterial.status;
            dislikeData = adMaterial.extra;
        }

        // Geometry comes from the weakly held views, so a collected view simply contributes null
        // to ScreenUtils.
        clickInfo = buildClickInfo(down_x, down_y, up_x, up_y, sparseArray, downTime, upTime,
                clickViewRef == null ? null : clickViewRef.get(),
                fallbackViewRef == null ? null : fallbackViewRef.get(),
                getTag(),
                ScreenUtils.getScreenScale(context), ScreenUtils.getScreenOrientation(context),
                ScreenUtils.getScreenDensity(context),
                dislikeSign, dislikeData);
        // Always false in this class, so unless a subclass overrides it every click proceeds.
        if (shouldBlockClick(clickInfo, extraParams)) {
            return;
        }

        // Stores the player position under a fixed key so the click report can carry it.
        if (videoController != null) {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put(StringDecoder.decode(""), videoController.getCurrentPosition());
        }

        // The report-only path passes true as the success flag and returns before the callback and
        // the ad open.
        if (skipFirstCheck) {
            AdEventReporter.reportAdShow(StringDecoder.decode(""), adModel, clickInfo, slotId,
                    true, extraParams, isCustom ? 1 : 2);
            return;
        }

        // The callback fires before the trigger check and always receives -1 as its click type.
        if (clickCallback != null) {
            clickCallback.onClickCallback(view, -1);
        }

        // When canHandleClick rejects a non-user trigger, onClick returns without opening the ad
        // and without reporting.
        if (!shouldTrackClick(view, isCustom)) {
            return;
        }

        // Native ads are opened under the slot id given to the constructor; other ads use the code
        // that ActionUtils derives from slotType.
        boolean timer = AdTypeUtils.isNativeAd(adModel);
        String slot = timer ? slotId : ActionUtils.getSlotCode(slotType);

        if (view != null) {
            try {
                // A missing tag fails when unboxed and a non-Boolean tag fails when cast; both
                // exceptions are swallowed and the flag stays off.
                if ((Boolean) view.getTag(520093762)) {
                    AdShowHelper.setClickFlag(true);
                }
            } catch (Exception e) {
                // ignore
            }
        }
        boolean b = AdShowHelper.showAd(context, adModel, slotType, pagNativeAd, pangleAd, slot, adListener, timer, 0);
        // Resetting right after showAd keeps the flag from leaking into a later, unrelated open.
        AdShowHelper.setClickFlag(false);
        // A failed open for an ad whose download status is 2 ends here without any report.
        if (!b) {
            if (adModel != null && adModel.getDownloadInfo() != null
                    && adModel.getDownloadInfo().getStatus() == 2) {
                return;
            }
        }

        // The fallback opener runs only after a failed open, for an ad with no deep link and a
        // slot id that AdConstants accepts.
        if (adModel != null && !b && TextUtils.isEmpty(adModel.getDeepLinkUrl()) && AdConstants.isValidEventName(slotId)) {
            OpenHandlerFactory.create(context, adModel, slotId).dispatch();
        }

        // Reports the outcome of showAd; the last argument is 1 for a custom click and 2
        // otherwise.
        AdEventReporter.reportAdShow(StringDecoder.decode(""), adModel, clickInfo, slotId, b, extraParams, isCustom ? 1 : 2);
    }

    public boolean shouldTrackClick(View view,
                                    boolean isUserClick) {
        // Subclasses can override this to change the trigger rule; here it defers to
        // canHandleClick with this handler's ad.
        return BaseClickHandler.canHandleClick(view, adModel, isUserClick);
    }

    /**
     * 校验当前的触发状态，返回true为可以处理，false会丢弃
     *
     * @param view          当前的点击view
     * @param adModel       当前的广告数据
     * @param isUserTrigger 是否为用户触发
     * @return boolean
     */
    public static boolean canHandleClick(View view, AdModel adModel, boolean isUserTrigger) {
        // With no view or no ad there is nothing to check, so the click passes.
        if (view == null || adModel == null) {
            return true;
        }
        try {
            // 动态渲染视图带有点击标签时，按标签决定是否放行
            int taskId = DynamicViewTags.CLICK_TAG;
            // String.valueOf turns a missing tag into "null", so the null check that follows is
            // what detects an absent tag.
            String clickTag = String.valueOf(view.getTag(taskId));
            if (view.getTag(taskId) != null && !TextUtils.isEmpty(clickTag)) {
                // One marker value lets only user triggers through; any other non-empty tag value
                // passes every trigger.
                if (StringDecoder.decode("").equals(clickTag)) {
                    return isUserTrigger;
                }
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        // Example: interceptFlag 1 with a non-user trigger returns false, and the same trigger
        // with interceptFlag 0 returns true.
        if (isCustomClickView(view)) {
            // 自定义点击视图：拦截时只放行用户触发
            if (adModel.getInterceptFlag() == 1 && !isUserTrigger)
                return false;
            else return true;
        } else {
            // Views that are not custom click views use skipFlag under the same rule, so only user
            // triggers pass when it equals 1.
            if (adModel.getSkipFlag() == 1 && !isUserTrigger)
                return false;
            else return true;
        }

    }

    public AdRequestInfo2 buildClickInfo(float down_x,
                                         float down_y,
                                         float up_x,
                                         float up_y,
                                         SparseArray<TouchInfo> sparseArray,
                                         long downTime,
                                         long upTime,
                                         View clickView,
                                         View fallbackView,
                                         String tag,
                                         float screenScale,
                                         int orientation,
                                         float screenDensity,
                                         int dislikeSign,
                                         JSONObject dislikeData) {
        // configState is 1 when GlobalConfig is enabled and 2 otherwise; click style, touch area
        // and click area come from fields of AdClickBase.
        return new AdRequestInfo2.Builder()
                .downX(down_x)
                .downY(down_y)
                .upX(up_x)
                .upY(up_y)
                .downTime(downTime)
                .upTime(upTime)
                .clickViewLocation(ScreenUtils.getViewLocation(clickView))
                .fallbackViewLocation(ScreenUtils.getViewLocation(fallbackView))
                .clickViewSize(ScreenUtils.getViewSize(clickView))
                .fallbackViewSize(ScreenUtils.getViewSize(fallbackView))
                .clickStyle(clickStyle)
                .touchArea(touchArea)
                .clickArea(clickArea)
                .touchPoints(sparseArray)
                .configState(GlobalConfig.getInstance().isEnabled() ? 1 : 2)
                .tag(tag)
                .screenScale(screenScale)
                .orientation(orientation)
                .screenDensity(screenDensity)
                .dislikeSign(dislikeSign)
                .dislikeData(dislikeData)
                .build();
    }

    /**
     * 是否需要拦截点击事件
     */
    public boolean shouldBlockClick(AdRequestInfo2 reqInfo,
                                    Map<String, Object> extra) {
        // Hook that onClick consults after building the click info; returning true drops the click
        // without a report.
        return false;
    }

    public boolean dispatchClick(View view,
                                 int clickType,
                                 float down_x,
                                 float down_y,
                                 float up_x,
                                 float up_y,
                                 SparseArray<TouchInfo> sparseArray,
                                 boolean isCustom) {
        // Without an express listener the touch is left to the caller's own handling.
        if (expressListener == null) {
            return false;
        }

        // The zeroed arrays make the view position and size 0,0 when no fallback view was
        // registered.
        int[] xy = new int[2];
        int[] wh = new int[2];
        if (fallbackViewRef != null) {
            xy = ScreenUtils.getViewLocation(fallbackViewRef.get());
            wh = ScreenUtils.getViewSize(fallbackViewRef.get());
        }

        // Packs the raw touch, the fallback view geometry and the custom-click flag so the express
        // listener can handle the click itself.
        ClickTouchData obj = new ClickTouchData.Builder()
                .downX(down_x).downY(down_y)
                .upX(up_x).upY(up_y)
                .downTime(downTime).upTime(upTime)
                .viewX(xy[0]).viewY(xy[1])
                .viewWidth(wh[0]).viewHeight(wh[1])
                .touchPoints(sparseArray)
                .customClick(isCustom).build();

        expressListener.onExpressClick(view, clickType, obj);
        // Returning true tells onClick that the click is consumed.
        return true;
    }

    /**
     * 点击回调接口
     */
    public interface ClickCallback {
        /**
         * Base onClick passes -1; the video subclass passes the interaction type it handled, or
         * -1.
         */
        void onClickCallback(View clickedView, int clickType);
    }
}
