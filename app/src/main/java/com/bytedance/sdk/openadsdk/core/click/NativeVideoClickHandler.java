/*
 * Handles clicks on feed video ads, running its own path and delegating to the base onClick only
 * when the touched view holds the video player and the ad qualifies for video handling. onClick
 * marks the model as clicked, moves the played duration out of the model into extraParams and the
 * listener, and routes video clicks to start or end callbacks or to a player seek. It then builds
 * click info and acts on the ad's interaction type: a deep link or AdShowHelper open for types 2
 * and 3, an install check for 5, and a native open or listener callback for 4. Setters control
 * whether results are reported, whether an end card counts, and whether the base path is skipped.
 * Video progress is read through a weakly held provider.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdShowHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.model.VideoTimeUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressFeedView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.com.bytedance.overseas.sdk.launch.BaseOpenHandler;

import overlay.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 信息流视频点击处理
 */
public class NativeVideoClickHandler extends BaseClickHandler {

    /**
     * Held weakly, so a collected provider yields progress 0 in onClick.
     */
    private WeakReference<VideoProgressProvider> videoProgressRef;
    /**
     * Zero means not yet read; shouldHandleVideoClick fills it on first use, so a real material
     * type of 0 is read again each time.
     */
    private int cachedMaterialType;

    /**
     * Gates most click reports, but not the report made for a native ad or end card in types 2 and
     * 3, nor the type 5 reports.
     */
    private boolean reportEnabled = true;
    /**
     * When true, type 2 and 3 clicks report a click before the ad is opened, even without a native
     * ad object.
     */
    private boolean hasEndCard = false;
    /**
     * When true, onClick never delegates to the base click path, even for a touch on a video view.
     */
    private boolean skipClick = false;

    /**
     * Supplies the current playback position that onClick hands to the start or end callback or to
     * the player seek.
     */
    public interface VideoProgressProvider {
        long getVideoProgress();
    }

    public NativeVideoClickHandler(@NonNull Context context,
                                   @NonNull AdModel adModel,
                                   @NonNull String slotId,
                                   int slotType) {
        super(context, adModel, slotId, slotType);
    }

    /**
     * 判断点击区域是否包含视频播放视图
     */
    private boolean containsVideoView(View view) {
        // The view itself is checked by type and by a set of fixed ids before its children, and
        // the first match ends the search.
        if (view == null) {
            return false;
        }
        // 直接是视频播放器
        if (view instanceof NativeVideoTsView) {
            Logger.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return true;
        }
        if (view.getId() == ViewIds.VIDEO_LAYOUT
                || view.getId() == ViewIds.VIDEO_COVER
                || view.getId() == ViewIds.VIDEO_PLAY
                || view.getId() == ViewIds.VIDEO_PROGRESS
                || view.getId() == ViewIds.VIDEO_CONTROL) {
            Logger.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return true;
        }
        if (view.getId() == 520093726
                || view.getId() == ViewIds.VIDEO_TEXTURE) {
            Logger.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return true;
        }
        // 递归遍历子View
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            // Depth-first walk over the whole subtree, so a player nested at any depth under the
            // touched view counts.
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (containsVideoView(parent.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSimpleVideo() {
        // True only for a valid model whose video type is 1.
        return AdModel.isValid(adModel) && adModel.getVideoType() == 1;
    }

    private boolean isExpressView() {
        // Depends on the runtime class of this handler, so express feed views always take the
        // non-video path.
        return this instanceof ExpressFeedView;
    }

    /**
     * 判断是否需要处理视频专用点击逻辑
     */
    private boolean shouldHandleVideoClick() {
        // A null model blocks video handling; note that onClick itself dereferences adModel before
        // reaching this check.
        if (adModel == null) {
            return false;
        }

        if (isExpressView()) {
            return false;
        }

        // 仅处理广告类型 5 和 15
        if (adModel.getAdType() != 5 && adModel.getAdType() != 15) {
            // Only ad types 5 and 15 can take the video path.
            return false;
        }

        // 缓存 material type 避免重复计算
        if (cachedMaterialType == 0) {
            // Caching is needed because the value is reread on every click.
            cachedMaterialType = adModel.getMaterialType();
        }

        Logger.debug(StringDecoder.decode(""),
                StringDecoder.decode("")
                        + (!isClickBlocked())
                        + StringDecoder.decode("")
                        + isNetworkAllowed()
                        + StringDecoder.decode("")
                        + !isSkipTarget());

        // A simple video of material type 5 that the network policy allows, and that is neither
        // blocked nor a skip target, stays on this handler's own path.
        if (cachedMaterialType == 5
                && isSimpleVideo()
                && isNetworkAllowed()
                && !isClickBlocked()
                && !isSkipTarget()) {
            return false;
        }

        // Example: material 5 with video type 1 on wifi under download policy 1 returns false,
        // while the same ad on cellular returns true; material 1 or 2 always returns true here.
        return cachedMaterialType == 1
                || cachedMaterialType == 2
                || cachedMaterialType == 5;
    }

    public void setReportEnabled(boolean enable) {
        // Turning this off suppresses the reports guarded by reportEnabled, while the ad still
        // opens.
        this.reportEnabled = enable;
    }

    public void setEndCard(boolean endCard) {
        this.hasEndCard = endCard;
    }

    public void setSkipClick(boolean skipClick) {
        this.skipClick = skipClick;
    }

    /**
     * 将广告位标识映射为另一个上报标识，未匹配时返回空串
     */
    private String mapDeepLinkType(String slotId) {
        int index;
        // The hash picks a candidate and equals confirms it, so a string that only shares a hash
        // falls to index -1.
        switch (slotId.hashCode()) {
            case -1695837674:
                if (slotId.equals(StringDecoder.decode(""))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1263194568:
                if (slotId.equals(StringDecoder.decode(""))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -712491894:
                if (slotId.equals(StringDecoder.decode(""))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 1844104722:
                if (slotId.equals(StringDecoder.decode(""))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 2091589896:
                if (slotId.equals(StringDecoder.decode(""))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Each matched slot maps to its own report identifier, and any unmatched slot yields "",
        // which makes onClick skip the extra type 5 report.
        switch (index) {
            case 0:
                return StringDecoder.decode("");
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            default:
                return "";
        }
    }

    /**
     * Unlike the base class, this version updates the model and extraParams before checking
     * trigger rules, so they change even for clicks that are later rejected.
     */
    @Override
    public void onClick(View view,
                        float touchDownX,
                        float touchDownY,
                        float touchUpX,
                        float touchUpY,
                        SparseArray<TouchInfo> touchPoints,
                        boolean isCustomClick) {

        // 第一阶段：触点检查
        if (dispatchClick(view, 2, touchDownX, touchDownY, touchUpX,
                touchUpY, touchPoints, isCustomClick)) {
            // A set express listener takes the click as type 2 and none of the state below
            // changes.
            return;
        }

        // 标记广告点击状态
        adModel.markClicked();
        // The clicked flag is set even when markClicked has not set it.
        if (!adModel.isClicked()) {
            adModel.setClicked(true);
        }
        // The click is recorded with the ad's report extra only for a model that AdModel.isValid
        // accepts.
        if (AdModel.isValid(adModel)) {
            AdEventReporter.reportWithObject(adModel, slotId, adModel.getReportExtra());
        }

        // 视频播放进度
        if (videoController != null) {
            // Stores the player position under a fixed key, as the base class does.
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put(StringDecoder.decode(""), videoController.getCurrentPosition());
        }

        // 处理播放时长信息
        int videoDuration = adModel.getPlayedDuration();
        // Cleared after reading so the same played duration is not applied to a later click.
        adModel.setPlayedDuration(0);
        if (adListener != null) {
            // A negative or zero duration is passed to the listener as 0.
            adListener.setProgress(videoDuration > 0 ? videoDuration : 0);
        }

        if (extraParams != null) {
            // Drops duration keys left by an earlier click before this click's values are added.
            extraParams.remove(StringDecoder.decode(""));
            extraParams.remove(StringDecoder.decode(""));
            extraParams.remove(StringDecoder.decode(""));
        }

        // 时长分级处理
        if (videoDuration > 0) {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            // Video ads played less than 11 units store the raw duration; for example 8 is stored
            // as 8.
            if (adModel.isVideoAd() && videoDuration < 11) {
                extraParams.put(StringDecoder.decode(""), videoDuration);
            }
            // From 11 upward, and only when the end card type is 0, a level from VideoTimeUtils is
            // stored instead of the raw value.
            if (videoDuration >= 11 && adModel.getEndCardType() == 0) {
                int durationLevel = VideoTimeUtils.getDurationLevel(videoDuration);
                extraParams.put(StringDecoder.decode(""), durationLevel);
            }
        }

        // 视频广告特殊处理
        if (adModel.isVideoAd()) {
            // Starts from a fixed default tag, replaced by the view's tag 570425345 when that tag
            // is a String.
            String clickTag = StringDecoder.decode("");
            if (view != null) {
                Object tagObj = view.getTag(570425345);
                if (tagObj instanceof String) {
                    clickTag = (String) tagObj;
                }
            }
            adModel.getVideoPlayInfo().setClickTag(clickTag);
            if (!TextUtils.isEmpty(clickTag)) {
                // The handler tag changes only for a non-empty click tag, and it goes into the
                // click info built below.
                setTag(clickTag);
            }

            long currentProgress = 0;
            // Progress stays 0 when no provider was set or it has been collected.
            if (videoProgressRef != null && videoProgressRef.get() != null) {
                currentProgress = videoProgressRef.get().getVideoProgress();
            }

            // Two marker tags send the progress to the start or end callback, each only if
            // present; any other tag seeks the video player to that progress.
            if (StringDecoder.decode("").equals(clickTag)) {
                if (adModel.getVideoPlayInfo().getStartCallback() != null) {
                    adModel.getVideoPlayInfo().getStartCallback().onProgress(currentProgress);
                }
            } else if (StringDecoder.decode("").equals(clickTag)) {
                if (adModel.getVideoPlayInfo().getEndCallback() != null) {
                    adModel.getVideoPlayInfo().getEndCallback().onProgress(currentProgress);
                }
            } else {
                adModel.getVideoPlayInfo().getVideoPlayer().seekTo(currentProgress);
            }
        }

        // 视频广告执行后续点击逻辑
        if (shouldHandleVideoClick() && containsVideoView(view) && !skipClick) {
            Logger.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Delegation reruns express dispatch with type 1 and then the base trigger check, open
            // and report, so the steps below are skipped.
            super.onClick(view, touchDownX, touchDownY, touchUpX, touchUpY, touchPoints, isCustomClick);
            return;
        }

        // 第二阶段：非视频广告点击处理
        Logger.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // The application context stands in for a missing context; without one the click ends
        // here.
        if (context == null) {
            context = AppContextHolder.getAppContext();
        }
        if (context == null) {
            return;
        }

        // A rejected trigger returns before any report and before the click callback.
        if (!shouldTrackClick(view, isCustomClick)) {
            return;
        }

        // 构建点击信息
        int dislikeFlag = -1;
        // View JSON is the default extra data; adMaterial, when set, replaces both the dislike
        // flag and that data.
        JSONObject extraData = NativeExpressView.getViewJson(view);
        if (adMaterial != null) {
            dislikeFlag = adMaterial.status;
            extraData = adMaterial.extra;
        }

        // With no registered views, the activity content root and the view found by
        // findClickTarget supply the geometry.
        clickInfo = buildClickInfo(
                touchDownX, touchDownY, touchUpX, touchUpY,
                touchPoints, downTime, upTime,
                clickViewRef != null ? clickViewRef.get() : findContentView(),
                fallbackViewRef != null ? fallbackViewRef.get() : findClickTarget(),
                getTag(),
                ScreenUtils.getScreenScale(context),
                ScreenUtils.getScreenOrientation(context),
                ScreenUtils.getScreenDensity(context),
                dislikeFlag,
                extraData
        );

        // 处理不同交互类型
        int adActionType = adModel.getInteractionType();
        // The interaction type picks the action, and the value after the switch is what the click
        // callback receives.
        switch (adActionType) {
            case 2:
            case 3:
                // 如果有深度链接，先尝试打开
                if (adActionType == 3) {
                    String deepLink = this.adModel.getDeepLinkUrl();
                    // Only type 3 deep links that contain the marker are launched here, with the
                    // text four characters past the marker's start as the intent part.
                    if (!TextUtils.isEmpty(deepLink) && deepLink.contains(StringDecoder.decode(""))) {
                        String intentUri = deepLink.substring(deepLink.indexOf(StringDecoder.decode("")) + 4);
                        boolean opened = BaseOpenHandler.launchDeepLink(context, deepLink, intentUri, slotId, adModel);
                        if (opened) {
                            if (reportEnabled) {
                                AdEventReporter.reportAdShow(StringDecoder.decode(""),
                                        adModel, clickInfo, slotId, true, extraParams, isCustomClick ? 1 : 2);
                            }
                            // A successful deep link skips the AdShowHelper open and the reports
                            // that follow it.
                            break;
                        }
                    }
                }

                // 上报点击
                if (pagNativeAd != null || hasEndCard) {
                    // This report ignores reportEnabled and is followed by a second report of the
                    // open result.
                    AdEventReporter.reportAdShow(StringDecoder.decode(""),
                            adModel, clickInfo, slotId, true, extraParams, isCustomClick ? 1 : 2);
                }

                // 设置点击标记
                try {
                    // By operator precedence, a null view goes on to the tag lookup, which throws;
                    // the catch then leaves the flag off.
                    if (view != null && (view.getId() == 520093726 || view instanceof NativeVideoTsView)
                            || (Boolean) view.getTag(520093762)) {
                        AdShowHelper.setClickFlag(true);
                    }
                } catch (Exception e) {
                    // ignore
                }
                // Passes the played duration captured earlier and clears the click flag at once so
                // it affects only this open.
                boolean shown = AdShowHelper.showAd(context, adModel, slotType, pagNativeAd, pangleAd, slotId, adListener, true, videoDuration);
                AdShowHelper.setClickFlag(false);
                if (reportEnabled) {
                    // Reports whether showAd succeeded.
                    AdEventReporter.reportAdShow(StringDecoder.decode(""),
                            adModel, clickInfo, slotId, shown, extraParams, isCustomClick ? 1 : 2);
                }
                break;

            case 5:
                // A mapped report identifier adds a second report under that identifier, sent
                // before the main one.
                String deepLinkType = mapDeepLinkType(slotId);
                if (!TextUtils.isEmpty(deepLinkType)) {
                    AdEventReporter.reportAdShow(
                            StringDecoder.decode(""),
                            adModel, clickInfo, deepLinkType, true, extraParams, isCustomClick ? 1 : 2);
                }
                // The install state of the ad's package becomes the success flag of the main type
                // 5 report.
                boolean installed = ActionUtils.isAppInstalled(view.getContext(), adModel.getAppPackage());
                AdEventReporter.reportAdShow(
                        StringDecoder.decode(""),
                        adModel, clickInfo, slotId, installed, extraParams, isCustomClick ? 1 : 2);
                break;
            case 4:
                // 处理原生广告
                if (AdTypeUtils.isNativeAd(adModel) && (pagNativeAd != null || pangleAd != null)) {
                    // The native open runs only for native ads that have a PAGNativeAd or a
                    // PangleAd attached.
                    boolean ok = AdShowHelper.showAd(context, adModel, slotType, pagNativeAd, pangleAd, slotId, adListener, true, videoDuration);
                    if (reportEnabled) {
                        AdEventReporter.reportAdShow(StringDecoder.decode(""), adModel, clickInfo,
                                slotId, ok, extraParams, isCustomClick ? 1 : 2);
                    }
                } else if (adListener != null) {
                    // Without those ad objects the listener is told to open, and a report follows
                    // when enabled.
                    adListener.onOpen();
                    // A new map here is not stored back into extraParams, so its values last for
                    // this report only.
                    Map<String, Object> params = extraParams != null ? extraParams : new HashMap<String, Object>();
                    // For an ad that was clicked but not shown, the pending-download state is
                    // recorded as 1 or 2 and the pending flag is then cleared.
                    if (adModel.isClicked() && !adModel.isShown()) {
                        if (adModel.isPendingDownload()) {
                            params.put(StringDecoder.decode(""), 1);
                        } else {
                            params.put(StringDecoder.decode(""), 2);
                        }
                        adModel.setPending(false);
                    }
                    if (reportEnabled) {
                        AdEventReporter.reportAdShow(
                                StringDecoder.decode(""),
                                adModel, clickInfo, slotId, true, params, isCustomClick ? 1 : 2);
                    }
                }
                break;
            default:
                // Unhandled interaction types perform no action and reach the callback as -1.
                adActionType = -1;
                break;
        }

        // 触发点击回调
        if (clickCallback != null) {
            // Receives the interaction type handled above, for example 4 for a native open.
            clickCallback.onClickCallback(view, adActionType);
        }
    }

    /**
     * 判断当前网络环境是否允许播放视频
     */
    public boolean isNetworkAllowed() {
        // A null model never restricts playback.
        if (adModel == null) {
            return true;
        }

        int appType = adModel.getAppType();
        // The download mode configured for the ad's app type decides which connection types are
        // allowed.
        int networkPolicy = AppContextHolder.getAdConfig().getDownloadMode(appType);
        boolean allowed = true;
        int connType = NetworkUtils.getNetworkType(AppContextHolder.getAppContext());

        switch (networkPolicy) {
            // Policy 3 forbids every connection type.
            case 3:
                allowed = false;
                break;
            case 2:
                allowed = ActionUtils.is4G(connType)
                        || ActionUtils.isWifi(connType)
                        || ActionUtils.is3G(connType);
                break;
            case 1:
                // Policy 1 allows wifi only; policy 2 also allows 3G and 4G, and policy 5 allows
                // wifi or 3G.
                return ActionUtils.isWifi(connType);
            case 5:
                allowed = ActionUtils.isWifi(connType)
                        || ActionUtils.is3G(connType);
                break;
            default:
                // Any other policy leaves playback allowed.
                break;
        }

        return allowed;
    }

    public boolean isClickBlocked() {
        // Always false here; shouldHandleVideoClick needs it false to keep simple material type 5
        // videos off the base path.
        return false;
    }

    public boolean isSkipTarget() {
        // Always false here, which lets the same condition in shouldHandleVideoClick pass.
        return false;
    }

    public void setVideoProgressProvider(VideoProgressProvider provider) {
        // Passing null stores an empty reference, so onClick then reads progress 0.
        videoProgressRef = new WeakReference<VideoProgressProvider>(provider);
    }
}
