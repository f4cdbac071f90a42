/*
 * Process-wide singleton that loads native ads through the shared AdListenerHolder with slot type
 * 5. On success it turns each video or native AdModel into a PAGNativeAd and may start caching
 * video files. It then reports a load statistic and hands the first built ad to the listener.
 * Failures reach the CrashConfig listener's onError: code -3 when the response has no ads, and -4
 * when no ad could be delivered; in both cases the response code is set and the response is
 * released. Only a listener that is also a PAGNativeAdLoadListener can receive an ad.
 */
package com.bytedance.sdk.openadsdk.component.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.apiImpl.feed.feedexpress.FeedExpressAd;
import com.bytedance.sdk.openadsdk.common.CrashConfig;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ErrorMessages;
import com.bytedance.sdk.openadsdk.core.AdListenerHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.model.AdRequestParams;
import com.bytedance.sdk.openadsdk.core.model.AdResponse;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReporter;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.utils.AppStatInfo;

import java.util.ArrayList;
import java.util.List;

import overlay.StringDecoder;

public class NativeAdLoader {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile NativeAdLoader instance;
    /**
     * Fetched once, when the single instance is constructed.
     */
    private final AdListenerHolder adManager = AppContextHolder.getListenerHolder();

    private NativeAdLoader() {
    }

    public static NativeAdLoader getInstance() {
        if (NativeAdLoader.instance == null) {
            synchronized (NativeAdLoader.class) {
                if (NativeAdLoader.instance == null) {
                    NativeAdLoader.instance = new NativeAdLoader();
                }
            }
        }
        return NativeAdLoader.instance;
    }

    public void loadNativeAd(Context context, AdSlot adSlot, CrashConfig crashConfig) {
        // Captured before the request starts. Its timestamp or stats are reported later, only on
        // the success path.
        AppStatInfo report = AppStatInfo.getInstance();
        adManager.loadAd(adSlot, new AdRequestParams(), 5, new AdListenerHolder.AdLoadListener() {
            @Override
            public void onError(int code, String message) {
                crashConfig.onError(code, message);
            }

            @Override
            public void onSuccess(AdRequestInfo adRequestInfo, AdResponse adResponse) {
                // A null or empty ad list is treated as failure -3 even though the request itself
                // succeeded.
                if (adRequestInfo.getAdList() == null || adRequestInfo.getAdList().isEmpty()) {
                    crashConfig.onError(-3, ErrorMessages.getMessage(-3));
                    adResponse.setCode(-3);
                    AdResponse.release(adResponse);
                    return;
                }
                List<AdModel> adList = adRequestInfo.getAdList();
                List<PAGNativeAd> result = new ArrayList<>(adList.size());
                for (AdModel adModel : adList) {
                    // createAd runs for each video or native model even when the listener cannot
                    // receive ads; in that case the built ad is simply not kept.
                    if (AdModel.isVideoAd(adModel) || (adModel != null && adModel.isNativeAd())) {
                        PAGNativeAd pagNativeAd = createAd(context, adModel, adSlot);
                        if (crashConfig instanceof PAGNativeAdLoadListener) {
                            result.add(pagNativeAd);
                        }
                    }

                    // Caching starts only for a video ad with a URL whose id the settings allow
                    // while video caching is enabled. Both video infos are then flagged with 1
                    // before loading begins.
                    if (AdModel.isVideoAd(adModel) && adModel.getVideoInfo() != null
                            && adModel.getVideoInfo().getUrl() != null) {
                        //cache video
                        int adId = adModel.getAdIdValue();
                        if (AppContextHolder.getSettings().isAllowedId(String.valueOf(adId)) && AppContextHolder.getSettings().isVideoCacheEnabled()) {
                            if (adModel.getVideoInfo() != null) {
                                adModel.getVideoInfo().setCacheFlag(1);
                            }
                            if (adModel.getNativeVideoInfo() != null) {
                                adModel.getNativeVideoInfo().setCacheFlag(1);
                            }
                            // The cache path comes from the directory named by the model.
                            VideoPlayInfo info = AdModel.buildVideoInfo(CacheDirFactory.getICacheDir(adModel.getCacheDirName()).getPath(), adModel);
                            info.putExtra(StringDecoder.decode(""), adModel);
                            info.putExtra(StringDecoder.decode(""), adSlot);
                            VideoReporter.startVideoLoad(info, null);
                        }
                    }
                }
                // Success requires a PAGNativeAdLoadListener and at least one built ad. A plain
                // CrashConfig listener therefore always gets -4, even when ads were built.
                boolean resultSuccess = false;
                if (crashConfig instanceof PAGNativeAdLoadListener) {
                    if (!result.isEmpty()) {
                        resultSuccess = true;
                    }
                }
                if (resultSuccess) {
                    if (adSlot != null) {
                        // A non-empty bid markup reports the captured timestamp. Otherwise the app
                        // stat is reported under the slot's duration slot type, or under 5 when
                        // adSlot is null.
                        if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
                            long ts = report.getTimestamp();
                            // The event is tied to the first model of the response list. When
                            // earlier models were skipped, this is not necessarily the model
                            // behind result.get(0).
                            AdEventReporter.reportLongParam(adList.get(0), StringDecoder.decode(""), ts);
                        } else {
                            AdEventReporter.reportAppStat(adList.get(0), ActionUtils.toStatString(adSlot.getDurationSlotType()), report);
                        }
                    } else {
                        AdEventReporter.reportAppStat(adList.get(0), ActionUtils.toStatString(5), report);
                    }

                    // Only the first built ad is delivered; any others are created but not passed
                    // on.
                    if (crashConfig instanceof PAGNativeAdLoadListener) {
                        ((PAGNativeAdLoadListener) crashConfig).onAdLoaded(result.get(0));
                    }
                    // The response is released here only when it has ad items; otherwise the
                    // success path leaves it unreleased.
                    if (adResponse.getAdItems() != null && !adResponse.getAdItems().isEmpty()) {
                        AdResponse.release(adResponse);
                    }
                } else {
                    crashConfig.onError(-4, ErrorMessages.getMessage(-4));
                    adResponse.setCode(-4);
                    AdResponse.release(adResponse);
                }
            }

            // A feed type other than 2 builds the feed CrashConfig ad. Feed type 2 builds a
            // FeedExpressAd when the model has video info, and the feedexpress CrashConfig ad when
            // it does not.
            private PAGNativeAd createAd(Context context, AdModel adModel, AdSlot adSlot) {
                PAGNativeAd pagNativeAd;
                if (adModel.getFeedType() != 2) {
                    pagNativeAd = new com.bytedance.sdk.openadsdk.apiImpl.feed.CrashConfig(context, adModel, 5, adSlot);
                } else {
                    if (adModel.getVideoInfo() != null) {
                        pagNativeAd = new FeedExpressAd(context, adModel, adSlot);
                    } else {
                        pagNativeAd = new com.bytedance.sdk.openadsdk.apiImpl.feed.feedexpress.CrashConfig(context, adModel, adSlot);
                    }
                }
                return pagNativeAd;
            }
        });
    }
}
