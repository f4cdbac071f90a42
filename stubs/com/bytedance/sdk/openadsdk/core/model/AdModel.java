/* Stand-in for the SDK's ad model (the SDK's q_2 is the same model): the fields a loaded ad carries, as the callers read them. */
package com.bytedance.sdk.openadsdk.core.model;

import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;

import org.json.JSONObject;

import java.util.List;

public class AdModel {
    private int maxProgress;
    private int elapsedTime;
    private String adId;
    private String keyPrefix = "";
    private int adType;
    private int materialType;
    private String ext;
    private String eventTag;
    private String senderId;
    private boolean apkInfoRequired;
    private boolean exposureTrackingDisabled;
    private JSONObject interactionData;

    public int getMaxProgress() { return maxProgress; }
    public void setMaxProgress(int maxProgress) { this.maxProgress = maxProgress; }
    public int getElapsedTime() { return elapsedTime; }
    public void setElapsedTime(int elapsedTime) { this.elapsedTime = elapsedTime; }

    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    /** Prefix of the ad's tracker key (ads of one id in different slots). */
    public String getKeyPrefix() { return keyPrefix; }
    public void setKeyPrefix(String keyPrefix) { this.keyPrefix = keyPrefix; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public int getMaterialType() { return materialType; }
    public void setMaterialType(int materialType) { this.materialType = materialType; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    /** The event tag reports are filed under. */
    public String getEventTag() { return eventTag; }
    public void setEventTag(String eventTag) { this.eventTag = eventTag; }
    /** The tracker URL the ad's apk info is sent to, when it uses one. */
    public String getSenderId() { return senderId; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public boolean useEventSender() { return senderId != null; }
    public boolean isApkInfoRequired() { return apkInfoRequired; }
    public void setApkInfoRequired(boolean required) { apkInfoRequired = required; }
    public boolean isExposureTrackingDisabled() { return exposureTrackingDisabled; }
    public void setExposureTrackingDisabled(boolean disabled) { exposureTrackingDisabled = disabled; }
    public JSONObject getInteractionData() { return interactionData; }
    public void setInteractionData(JSONObject data) { interactionData = data; }

    private String slotId;
    /** The ad slot (placement) id the ad was requested for. */
    public String getSlotId() { return slotId; }
    public void setSlotId(String v) { slotId = v; }
    /** The ad's main image URL. */
    public String getImageUrl() { return image == null ? null : image.getUrl(); }
    /** Where a click on the ad goes: its landing page. */
    public String getClickUrl() { return landingUrl; }

    public static boolean isInteractionValid(AdModel ad) {
        return ad != null && ad.interactionData != null && ad.interactionData.length() > 0;
    }

    /** An image of the ad: its URL, description and cache key. */
    public static class AdModelImage extends AdImage {
        private final String url;
        private final String desc;
        private final String cacheKey;

        public AdModelImage(String url, String desc, String cacheKey) {
            super(url);
            this.url = url;
            this.desc = desc;
            this.cacheKey = cacheKey;
        }

        public String getImageUrl() { return url; }
        public String getUrl() { return url; }
        public String getImageDesc() { return desc; }
        public String getImageDetail() { return desc; }
        public String getCacheKey() { return cacheKey; }
    }

    /** The advertised app's store facts. */
    public static class AppInfo {
        private final String appName;
        private final double score;
        private final int commentCount;
        private final long appSize;

        public AppInfo(String appName, double score, int commentCount, long appSize) {
            this.appName = appName;
            this.score = score;
            this.commentCount = commentCount;
            this.appSize = appSize;
        }

        public String getAppName() { return appName; }
        public double getScore() { return score; }
        public int getCommentCount() { return commentCount; }
        public long getAppSize() { return appSize; }

        private String url, webTitle;
        private double sdkVersion;
        private int networkType;
        public String getUrl() { return url; }
        public void setUrl(String v) { url = v; }
        public String getWebTitle() { return webTitle; }
        public void setWebTitle(String v) { webTitle = v; }
        public double getSdkVersion() { return sdkVersion; }
        public void setSdkVersion(double v) { sdkVersion = v; }
        public int getNetworkType() { return networkType; }
        public void setNetworkType(int v) { networkType = v; }
    }

    private String title;
    private String description;
    private String source;
    private String buttonText;
    private int imageMode;
    private int interactionType;
    private int interactionMethod;
    private AdModelImage image;
    private AdModelImage icon;
    private AppInfo appInfo;
    private List<ExtraParam> extraParams;
    private VideoSourceInfo videoSourceInfo;

    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getSource() { return source; }
    public void setSource(String v) { source = v; }
    public String getButtonText() { return buttonText; }
    public void setButtonText(String v) { buttonText = v; }
    public int getImageMode() { return imageMode; }
    public void setImageMode(int v) { imageMode = v; }
    public int getInteractionType() { return interactionType; }
    public void setInteractionType(int v) { interactionType = v; }
    public int getInteractionMethod() { return interactionMethod; }
    public void setInteractionMethod(int v) { interactionMethod = v; }
    public AdModelImage getImage() { return image; }
    public void setImage(AdModelImage v) { image = v; }
    public AdModelImage getIcon() { return icon; }
    public void setIcon(AdModelImage v) { icon = v; }
    public AppInfo getAppInfo() { return appInfo; }
    public void setAppInfo(AppInfo v) { appInfo = v; }
    public List<ExtraParam> getExtraParams() { return extraParams; }
    public void setExtraParams(List<ExtraParam> v) { extraParams = v; }
    public VideoSourceInfo getVideoSourceInfo() { return videoSourceInfo; }
    public VideoSourceInfo getVideoInfo() { return videoSourceInfo; }
    /** A video ad is one that carries a video. */
    public static boolean isVideoAd(AdModel ad) { return ad != null && ad.videoSourceInfo != null; }
    private boolean skippable;
    public boolean isSkippable() { return skippable; }
    public void setSkippable(boolean v) { skippable = v; }
    public void setVideoSourceInfo(VideoSourceInfo v) { videoSourceInfo = v; }
    /** The native ad's own video source, the feed type (2: express), native ads are of slot type 5. */
    private VideoSourceInfo nativeVideoInfo;
    private int feedType;
    public VideoSourceInfo getNativeVideoInfo() { return nativeVideoInfo; }
    public void setNativeVideoInfo(VideoSourceInfo v) { nativeVideoInfo = v; }
    public int getFeedType() { return feedType; }
    public void setFeedType(int v) { feedType = v; }
    public boolean isNativeAd() { return adSlotType == 5; }
    /** The ad id as a number (0 when it is not one). */
    public int getAdIdValue() {
        try {
            return Integer.parseInt(adId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /** The cache folder kind its video goes to, and the play info of its video in a folder. */
    public int getCacheDirName() { return com.bytedance.sdk.openadsdk.CacheDirFactory.getCacheType(); }
    public static com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo buildVideoInfo(String cacheDir, AdModel ad) {
        return new com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo(cacheDir, ad.getVideoInfo(), ad.getNativeVideoInfo(), 0, 0);
    }
    // Video facts the native video controller reads (core/video/controller, component/video).
    private com.bytedance.sdk.openadsdk.core.ad.AdInfo adInfo;
    private int videoAdaptMode, renderType, orientation;
    private JSONObject dynamicLayout, templateInfo;
    private long playedTime;
    /** The VAST ad info (trackers, verification resources) of an ad that has one. */
    public com.bytedance.sdk.openadsdk.core.ad.AdInfo getAdInfo() { return adInfo; }
    public void setAdInfo(com.bytedance.sdk.openadsdk.core.ad.AdInfo v) { adInfo = v; }
    /** Open Measurement is on when the ad brings verification resources. */
    public boolean isOmidEnabled() { return adInfo != null && adInfo.getTags() != null && !adInfo.getTags().isEmpty(); }
    public int getVideoAdaptMode() { return videoAdaptMode; }
    public int getRenderType() { return renderType; }
    public int getOrientation() { return orientation; }
    public JSONObject getDynamicLayout() { return dynamicLayout; }
    public JSONObject getTemplateInfo() { return templateInfo; }
    public void setPlayedTime(long v) { playedTime = v; }
    /** How much of the video (its duration in seconds) has been played, in percent. */
    public float getPlayPercent() {
        double total = videoSourceInfo == null ? 0 : videoSourceInfo.getDuration() * 1000;
        return total <= 0 ? 0f : (float) Math.min(100.0, playedTime * 100.0 / total);
    }
    public String getVideoTag() { return eventTag; }
    public JSONObject getVideoExtra() { return videoSourceInfo == null ? new JSONObject() : videoSourceInfo.toJson(); }
    /** The play info of the ad's video, cached under {@code cacheDir}. */
    public static com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo createPlayInfo(String cacheDir, AdModel ad) {
        return buildVideoInfo(cacheDir, ad);
    }

    private int level;
    private int minLevel;
    private int maxLevel;
    private JSONObject extraInfo;
    private String creativeId;
    private int sourceType;
    private boolean valid = true;
    private boolean stayReportEnabled;
    private int adSlotType;
    private String requestId;

    public int getLevel() { return level; }

    /** The load time and level an ad id carries; the id's layout is the SDK server's, unknown here, so 0 (unknown: callers keep what they had). */
    public static long parseTimestamp(String adId) { return 0; }
    public static int parseLevel(String adId) { return 0; }
    public void setLevel(int v) { level = v; }
    public int getMinLevel() { return minLevel; }
    public void setMinLevel(int v) { minLevel = v; }
    public int getMaxLevel() { return maxLevel; }
    public void setMaxLevel(int v) { maxLevel = v; }
    public JSONObject getExtraInfo() { return extraInfo; }
    public void setExtraInfo(JSONObject v) { extraInfo = v; }
    public String getCreativeId() { return creativeId; }
    public void setCreativeId(String v) { creativeId = v; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int v) { sourceType = v; }
    public boolean isValid() { return valid; }
    public void setValid(boolean v) { valid = v; }
    public boolean isStayReportEnabled() { return stayReportEnabled; }
    public void setStayReportEnabled(boolean v) { stayReportEnabled = v; }
    public int getAdSlotType() { return adSlotType; }
    private int cacheDirType;
    public int getCacheDirType() { return cacheDirType; }
    public void setCacheDirType(int v) { cacheDirType = v; }
    /** The video's length in whole seconds, 0 without a video. */
    public int getDuration() { return videoSourceInfo == null ? 0 : (int) videoSourceInfo.getDuration(); }
    public void setAdSlotType(int v) { adSlotType = v; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String v) { requestId = v; }

    /** The ad's preloadable landing-page package. */
    public static class PreloadInfo {
        private final String url;

        public PreloadInfo(String url) { this.url = url; }

        public String getUrl() { return url; }
    }

    private PreloadInfo preloadInfo;
    private boolean cacheEventsReported;

    public PreloadInfo getPreloadInfo() { return preloadInfo; }
    public void setPreloadInfo(PreloadInfo v) { preloadInfo = v; }
    public boolean isCacheEventsReported() { return cacheEventsReported; }
    public void setCacheEventsReported(boolean v) { cacheEventsReported = v; }

    // The members below are the callers' obfuscated names for the model's fields.

    /** The ad's deep link: its URI (a) and fallback data (d). */
    public static class DeepLink {
        private final String uri;
        private final JSONObject data;

        public DeepLink(String uri, JSONObject data) {
            this.uri = uri;
            this.data = data;
        }

        public String a() { return uri; }
        public JSONObject d() { return data; }
        public String getDeepLinkUrl() { return uri; }

        private String packageName;
        /** The app the deep link opens. */
        public String getPackageName() { return packageName; }
        public void setPackageName(String v) { packageName = v; }
    }

    /** The ad's rendering facts: its template id (l). */
    public static class Render implements com.bykv.vk.openvk.component.video.api.c.b_2 {
        private final String templateId;
        private String cacheDir;

        /** The cache folder of the playable's files. */
        public String m() { return cacheDir; }
        public void setCacheDir(String v) { cacheDir = v; }

        public Render(String templateId) { this.templateId = templateId; }

        public String l() { return templateId; }
    }

    /** The native ad's kind. */
    public static class NativeInfo {
        private final int nativeAdType;

        public NativeInfo(int nativeAdType) { this.nativeAdType = nativeAdType; }

        public int getNativeAdType() { return nativeAdType; }
    }

    private c_2 material;
    private DeepLink deepLink;
    private String landingUrl;
    private boolean clicked;
    private int deepLinkReportMode;
    private int openAppMode = 1;
    private java.util.List<String> showTrackers = new java.util.ArrayList<>();
    private java.util.List<String> clickTrackers = new java.util.ArrayList<>();
    private String logExtra;
    private int adKind;
    private String value;
    private long createTime = System.currentTimeMillis() / 1000L;
    private java.util.Map<String, Object> bidInfo;

    public c_2 aa() { return material; }
    public void setMaterial(c_2 v) { material = v; }
    public DeepLink ab() { return deepLink; }
    public void setDeepLink(DeepLink v) { deepLink = v; }
    /** Landing page URL. */
    public String P() { return landingUrl; }
    public void setLandingUrl(String v) { landingUrl = v; }
    public String getLandingPageUrl() { return landingUrl; }
    public DeepLink getDeepLink() { return deepLink; }
    private boolean playable;
    public boolean isPlayable() { return playable; }
    public void setPlayable(boolean v) { playable = v; }
    /** Whether a click opened something. */
    public boolean c() { return clicked; }
    public void c(boolean v) { clicked = v; }
    public int be() { return deepLinkReportMode; }
    public void setDeepLinkReportMode(int v) { deepLinkReportMode = v; }
    /** 0 when the ad may not open the app directly. */
    public int ap() { return openAppMode; }
    public void setOpenAppMode(int v) { openAppMode = v; }
    /** Third-party show and click tracking URLs. */
    public java.util.List<String> S() { return showTrackers; }
    public java.util.List<String> T() { return clickTrackers; }
    public String Y() { return logExtra; }
    public void setLogExtra(String v) { logExtra = v; }
    public int Z() { return adKind; }
    public String bc() { return requestIdOrNull(); }
    private String requestIdOrNull() { return getRequestId(); }
    public String ac() { return getCreativeId(); }
    public String H() { return getExt(); }
    public String af() { return getPreloadInfo() == null ? null : getPreloadInfo().getUrl(); }
    public String p() { return getAdId(); }
    public String o() { return getEventTag(); }
    public int aZ() { return getAdType(); }
    public long ba() { return createTime; }
    public boolean br() { return isExposureTrackingDisabled(); }
    private Render render;
    public Render K() { if (render == null) render = new Render(getCreativeId()); return render; }
    public String bs() { return value; }
    public void setValue(String v) { value = v; }
    public java.util.Map<String, Object> ai() { return bidInfo; }
    public void setBidInfo(java.util.Map<String, Object> v) { bidInfo = v; }
    public NativeInfo D() { return new NativeInfo(getMaterialType()); }
    public String z() { return value; }
    public boolean az() { return isExposureTrackingDisabled(); }
    public boolean bd() { return !showTrackers.isEmpty(); }
    public int M() { return getSourceType(); }
    public JSONObject ao() { return getExtraInfo(); }
    public String x() { return getKeyPrefix(); }

    /** The time (seconds) a click id was made; 0 when it carries none. */
    public static long b(String clickId) {
        try {
            return clickId == null ? 0 : Long.parseLong(clickId.substring(0, Math.min(10, clickId.length())));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private AdCreative creative;

    public static AdModel newInstance() { return new AdModel(); }

    public AdCreative getCreative() { return creative; }
    public void setCreative(AdCreative v) { creative = v; }

    /** Reads the fields a preload recipe carries: ad id, tag and creative id. */
    public void parseJson(JSONObject json) {
        if (json == null) return;
        if (json.has("ad_id")) setAdId(json.optString("ad_id"));
        if (json.has("tag")) setEventTag(json.optString("tag"));
        if (json.has("creative_id")) creative = new AdCreative(json.optString("creative_id"));
    }

    // Click-handling facts read by core/click.
    public static class DownloadInfo {
        private int status;
        public int getStatus() { return status; }
        public void setStatus(int v) { status = v; }
    }

    public interface ProgressCallback { void onProgress(long position); }

    public static class VideoPlayInfo {
        private String clickTag;
        private ProgressCallback startCallback, endCallback;
        private com.bykv.vk.openvk.component.video.api.player.VideoPlayer videoPlayer;
        public String getClickTag() { return clickTag; }
        public void setClickTag(String v) { clickTag = v; }
        public ProgressCallback getStartCallback() { return startCallback; }
        public void setStartCallback(ProgressCallback v) { startCallback = v; }
        public ProgressCallback getEndCallback() { return endCallback; }
        public void setEndCallback(ProgressCallback v) { endCallback = v; }
        public com.bykv.vk.openvk.component.video.api.player.VideoPlayer getVideoPlayer() { return videoPlayer; }
        public void setVideoPlayer(com.bykv.vk.openvk.component.video.api.player.VideoPlayer v) { videoPlayer = v; }
    }

    private String appPackage;
    private int interceptFlag, skipFlag, videoType, playedDuration, endCardType, appType, clickCount;
    private boolean shown, pendingDownload, videoAd;
    private JSONObject reportExtra;
    private DownloadInfo downloadInfo;
    private final VideoPlayInfo videoPlayInfo = new VideoPlayInfo();

    public static boolean isValid(AdModel ad) { return ad != null && ad.isValid(); }
    public String getDeepLinkUrl() { return deepLink == null ? null : deepLink.a(); }
    public String getAppPackage() { return appPackage; }
    public void setAppPackage(String v) { appPackage = v; }
    public int getInterceptFlag() { return interceptFlag; }
    public void setInterceptFlag(int v) { interceptFlag = v; }
    public int getSkipFlag() { return skipFlag; }
    public void setSkipFlag(int v) { skipFlag = v; }
    public int getVideoType() { return videoType; }
    public void setVideoType(int v) { videoType = v; }
    public void markClicked() { clickCount++; }
    public boolean isClicked() { return clicked; }
    public void setClicked(boolean v) { clicked = v; }
    public JSONObject getReportExtra() { return reportExtra; }
    public int getPlayedDuration() { return playedDuration; }
    public void setPlayedDuration(int v) { playedDuration = v; }
    public boolean isVideoAd() { return videoAd || isVideoAd(this); }
    public void setVideoAd(boolean v) { videoAd = v; }
    public int getEndCardType() { return endCardType; }
    public VideoPlayInfo getVideoPlayInfo() { return videoPlayInfo; }
    public int getAppType() { return appType; }
    public boolean isShown() { return shown; }
    public void setShown(boolean v) { shown = v; }
    public boolean isPendingDownload() { return pendingDownload; }
    public void setPending(boolean v) { pendingDownload = v; }
    public DownloadInfo getDownloadInfo() { return downloadInfo; }
    public void setDownloadInfo(DownloadInfo v) { downloadInfo = v; }
    public int getSlotType() { return adSlotType; }

    // Rewarded and full-screen video facts (component/reward).
    private int templateId, actionType, templateStyle, rewardDuration, contentType, layoutStyle;
    private Object videoData;
    private int videoDataSource;
    private String clickTag, rewardId, creativeProvider, logInfo;
    private JSONObject rewardExtra;
    private boolean rewardEligible = true, rewardReported, playableLoadingEnabled, endCardHidden, soundButton = true, fullScreen = true;
    private float screenPercent = 100.0f, showPercent = 100.0f;
    private AdImage playableInfo;
    private final List<AdImage> images = new java.util.ArrayList<>();

    public int getTemplateId() { return templateId; }
    public void setTemplateId(int v) { templateId = v; }
    /** How a click acts: 4 downloads the app. */
    public int getActionType() { return actionType; }
    public void setActionType(int v) { actionType = v; }
    public Object getVideoData() { return videoData; }
    public void setVideoData(Object data, int source) { videoData = data; videoDataSource = source; }
    public int getVideoDataSource() { return videoDataSource; }
    public boolean hasClickTag() { return clickTag != null; }
    public void setClickTag(String v) { clickTag = v; }
    public JSONObject getRewardExtra() { return rewardExtra; }
    public void setRewardExtra(JSONObject v) { rewardExtra = v; }
    public boolean isRewardEligible() { return rewardEligible; }
    public void setRewardEligible(boolean v) { rewardEligible = v; }
    public boolean isRewardReported() { return rewardReported; }
    public void setRewardReported(boolean v) { rewardReported = v; }
    public String getLogExtra() { return Y(); }
    public boolean isPlayableLoadingEnabled() { return playableLoadingEnabled; }
    public void setPlayableLoadingEnabled(boolean v) { playableLoadingEnabled = v; }
    public AdImage getPlayableInfo() { return playableInfo; }
    public void setPlayableInfo(AdImage v) { playableInfo = v; }
    public String getCreativeProvider() { return creativeProvider; }
    public void setCreativeProvider(String v) { creativeProvider = v; }
    public String getLogInfo() { return logInfo; }
    public void setLogInfo(String v) { logInfo = v; }
    /** Seconds of play the reward needs. */
    public int getRewardDuration() { return rewardDuration; }
    public void setRewardDuration(int v) { rewardDuration = v; }
    public String getRewardId() { return rewardId; }
    public void setRewardId(String v) { rewardId = v; }
    public int getTemplateStyle() { return templateStyle; }
    public void setTemplateStyle(int v) { templateStyle = v; }
    public boolean isEndCardHidden() { return endCardHidden; }
    public void setEndCardHidden(boolean v) { endCardHidden = v; }
    public void setEndCardType(int v) { endCardType = v; }
    public static boolean isPlayable(AdModel ad) { return ad != null && ad.isPlayable(); }
    public float getShowPercent() { return showPercent; }
    public void setShowPercent(float v) { showPercent = v; }
    public float getScreenPercent() { return screenPercent; }
    public void setScreenPercent(float v) { screenPercent = v; }
    public boolean isFullScreen() { return fullScreen; }
    public void setFullScreen(boolean v) { fullScreen = v; }
    public List<AdImage> getImages() { return images; }
    /** 2: the ad's creative is a video. */
    public int getContentType() { return contentType; }
    public void setContentType(int v) { contentType = v; }
    public boolean showSoundButton() { return soundButton; }
    public void setSoundButton(boolean v) { soundButton = v; }
    public static boolean canShowVideo(AdModel ad) { return ad != null && ad.getVideoInfo() != null; }
    public int getLayoutStyle() { return layoutStyle; }

    // Page facts the playable page controller reads under obfuscated names; each is a flag of the model.
    public static final int FLAG_LANDING_PAGE = 1, FLAG_PAGE_READY_BAR = 2, FLAG_PROGRESS = 4, FLAG_NO_PRELOAD = 8,
            FLAG_EXPRESS = 16, FLAG_LOAD_REPORT = 32, FLAG_SELF_REPORTING = 64, FLAG_INTERACTIVE = 128,
            FLAG_NO_CLICK_REPORT = 256, FLAG_EVERY_CLICK = 512;
    private int flags;
    public boolean hasFlag(int flag) { return (flags & flag) != 0; }
    public void setFlag(int flag, boolean on) { flags = on ? flags | flag : flags & ~flag; }
    /** The page is a landing page. */
    public boolean G() { return hasFlag(FLAG_LANDING_PAGE); }
    /** The page's bar opens the app itself once the page is ready. */
    public boolean bj() { return hasFlag(FLAG_PAGE_READY_BAR); }
    /** The page shows its load progress. */
    public boolean aQ() { return hasFlag(FLAG_PROGRESS); }
    /** The page's resources are not preloaded. */
    public boolean bu() { return hasFlag(FLAG_NO_PRELOAD); }
    /** The page is drawn by an express template. */
    public static boolean a(AdModel ad) { return ad != null && ad.hasFlag(FLAG_EXPRESS); }
    /** The page's load result is reported. */
    public static boolean b(AdModel ad) { return ad != null && ad.hasFlag(FLAG_LOAD_REPORT); }
    public String bb() { return getAdId(); }
    /** The ad's material data for the web view. */
    public String aJ() { return getExt(); }
    /** The video's aspect ratio, 0 without a video. */
    public float al() { return getVideoInfo() == null ? 0f : getVideoInfo().getAspect(); }
    private ExtraParam extraParam;
    /** The playable's parameter (its app id). */
    public ExtraParam getExtraParam() { return extraParam; }
    public void setExtraParam(ExtraParam v) { extraParam = v; }
    private boolean htmlPlayable, delayedUrlCheck, playableBridgeEnabled;
    private String playableExtra;
    public boolean isHtmlPlayable() { return htmlPlayable; }
    public void setHtmlPlayable(boolean v) { htmlPlayable = v; }
    public boolean isDelayedUrlCheck() { return delayedUrlCheck; }
    public void setDelayedUrlCheck(boolean v) { delayedUrlCheck = v; }
    public boolean isPlayableBridgeEnabled() { return playableBridgeEnabled; }
    public void setPlayableBridgeEnabled(boolean v) { playableBridgeEnabled = v; }
    public String getPlayableExtra() { return playableExtra; }
    public void setPlayableExtra(String v) { playableExtra = v; }
    public void setLayoutStyle(int v) { layoutStyle = v; }
}
