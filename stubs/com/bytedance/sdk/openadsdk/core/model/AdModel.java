/* Stand-in for the SDK's ad model (the SDK's q_2 is the same model): the fields a loaded ad carries, as the callers read them. */
package com.bytedance.sdk.openadsdk.core.model;

import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;

import org.json.JSONObject;

import java.util.List;

public class AdModel {
    private int maxProgress;
    private String adId;
    private String eventTag;

    public int getMaxProgress() { return maxProgress; }
    public void setMaxProgress(int maxProgress) { this.maxProgress = maxProgress; }
    public int getElapsedTime() { return 0; }

    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    /** Prefix of the ad's tracker key (ads of one id in different slots). */
    public String getKeyPrefix() { return ""; }
    public int getAdType() { return 0; }
    public int getMaterialType() { return 0; }
    public String getExt() { return null; }
    /** The event tag reports are filed under. */
    public String getEventTag() { return eventTag; }
    public void setEventTag(String eventTag) { this.eventTag = eventTag; }
    /** The tracker URL the ad's apk info is sent to, when it uses one. */
    public String getSenderId() { return null; }
    public boolean useEventSender() { return false; }
    public boolean isApkInfoRequired() { return false; }
    public boolean isExposureTrackingDisabled() { return false; }
    public JSONObject getInteractionData() { return null; }

    private String slotId;
    /** The ad slot (placement) id the ad was requested for. */
    public String getSlotId() { return slotId; }
    public void setSlotId(String v) { slotId = v; }
    /** The ad's main image URL. */
    public String getImageUrl() { return null; }
    /** Where a click on the ad goes: its landing page. */
    public String getClickUrl() { return landingUrl; }

    public static boolean isInteractionValid(AdModel ad) {
        return false;
    }

    /** An image of the ad: its URL, description and cache key. */
    public static class AdModelImage extends AdImage {
        private final String desc;
        private final String cacheKey;

        public AdModelImage(String url, String desc, String cacheKey) {
            super(url);
            this.desc = desc;
            this.cacheKey = cacheKey;
        }

        public String getImageUrl() { return getUrl(); }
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

        public String getUrl() { return null; }
        public String getWebTitle() { return null; }
        public double getSdkVersion() { return 0; }
        public int getNetworkType() { return 0; }
    }

    private int interactionType;
    private List<ExtraParam> extraParams;
    private VideoSourceInfo videoSourceInfo;

    public String getTitle() { return null; }
    public String getDescription() { return null; }
    public String getSource() { return null; }
    public String getButtonText() { return null; }
    public int getImageMode() { return 0; }
    public int getInteractionType() { return interactionType; }
    public void setInteractionType(int v) { interactionType = v; }
    public int getInteractionMethod() { return 0; }
    public AdModelImage getImage() { return null; }
    public AdModelImage getIcon() { return null; }
    public AppInfo getAppInfo() { return null; }
    public List<ExtraParam> getExtraParams() { return extraParams; }
    public void setExtraParams(List<ExtraParam> v) { extraParams = v; }
    public VideoSourceInfo getVideoSourceInfo() { return videoSourceInfo; }
    public VideoSourceInfo getVideoInfo() { return videoSourceInfo; }
    /** A video ad is one that carries a video. */
    public static boolean isVideoAd(AdModel ad) { return ad != null && ad.videoSourceInfo != null; }
    public boolean isSkippable() { return false; }
    public void setVideoSourceInfo(VideoSourceInfo v) { videoSourceInfo = v; }
    /** The native ad's own video source, the feed type (2: express), native ads are of slot type 5. */
    private int feedType;
    public VideoSourceInfo getNativeVideoInfo() { return null; }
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
    private long playedTime;
    /** The VAST ad info (trackers, verification resources) of an ad that has one: none is ever set. */
    public com.bytedance.sdk.openadsdk.core.ad.AdInfo getAdInfo() { return null; }
    /** Open Measurement is on when the ad brings verification resources (none: no ad info is set). */
    public boolean isOmidEnabled() { return false; }
    public int getVideoAdaptMode() { return 0; }
    public int getRenderType() { return 0; }
    public int getOrientation() { return 0; }
    public JSONObject getDynamicLayout() { return null; }
    public JSONObject getTemplateInfo() { return null; }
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

    private int adSlotType;
    private String requestId;

    public int getLevel() { return 0; }

    /** The load time and level an ad id carries; the id's layout is the SDK server's, unknown here, so 0 (unknown: callers keep what they had). */
    public static long parseTimestamp(String adId) { return 0; }
    public static int parseLevel(String adId) { return 0; }
    public int getMinLevel() { return 0; }
    public int getMaxLevel() { return 0; }
    public JSONObject getExtraInfo() { return null; }
    public String getCreativeId() { return null; }
    public int getSourceType() { return 0; }
    public boolean isValid() { return true; }
    public boolean isStayReportEnabled() { return false; }
    public int getAdSlotType() { return adSlotType; }
    public int getCacheDirType() { return 0; }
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

    public PreloadInfo getPreloadInfo() { return preloadInfo; }
    public void setPreloadInfo(PreloadInfo v) { preloadInfo = v; }
    public boolean isCacheEventsReported() { return false; }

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

        /** The app the deep link opens (none is ever set). */
        public String getPackageName() { return null; }
    }

    /** The ad's rendering facts: its template id (l). */
    public static class Render implements com.bykv.vk.openvk.component.video.api.c.b_2 {
        private final String templateId;

        /** The cache folder of the playable's files (none is ever set). */
        public String m() { return null; }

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
    private java.util.List<String> showTrackers = new java.util.ArrayList<>();
    private java.util.List<String> clickTrackers = new java.util.ArrayList<>();
    private long createTime = System.currentTimeMillis() / 1000L;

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
    public int be() { return 0; }
    /** 0 when the ad may not open the app directly. */
    public int ap() { return 1; }
    /** Third-party show and click tracking URLs. */
    public java.util.List<String> S() { return showTrackers; }
    public java.util.List<String> T() { return clickTrackers; }
    public String Y() { return null; }
    public int Z() { return 0; }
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
    public String bs() { return null; }
    public java.util.Map<String, Object> ai() { return null; }
    public NativeInfo D() { return new NativeInfo(getMaterialType()); }
    public String z() { return null; }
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

    /** Reads the fields a preload recipe carries: ad id, tag and creative id. */
    public void parseJson(JSONObject json) {
        if (json == null) return;
        if (json.has("ad_id")) setAdId(json.optString("ad_id"));
        if (json.has("tag")) setEventTag(json.optString("tag"));
        if (json.has("creative_id")) creative = new AdCreative(json.optString("creative_id"));
    }

    // Click-handling facts read by core/click.
    public static class DownloadInfo {
        public int getStatus() { return 0; }
    }

    public interface ProgressCallback { void onProgress(long position); }

    public static class VideoPlayInfo {
        private com.bykv.vk.openvk.component.video.api.player.VideoPlayer videoPlayer;
        public void setClickTag(String v) { }
        public ProgressCallback getStartCallback() { return null; }
        public ProgressCallback getEndCallback() { return null; }
        public com.bykv.vk.openvk.component.video.api.player.VideoPlayer getVideoPlayer() { return videoPlayer; }
        public void setVideoPlayer(com.bykv.vk.openvk.component.video.api.player.VideoPlayer v) { videoPlayer = v; }
    }

    private int skipFlag, playedDuration;
    private boolean pendingDownload;
    private final VideoPlayInfo videoPlayInfo = new VideoPlayInfo();

    public static boolean isValid(AdModel ad) { return ad != null && ad.isValid(); }
    public String getDeepLinkUrl() { return deepLink == null ? null : deepLink.a(); }
    public String getAppPackage() { return null; }
    public int getInterceptFlag() { return 0; }
    public int getSkipFlag() { return skipFlag; }
    public void setSkipFlag(int v) { skipFlag = v; }
    public int getVideoType() { return 0; }
    public void markClicked() { }
    public boolean isClicked() { return clicked; }
    public void setClicked(boolean v) { clicked = v; }
    public JSONObject getReportExtra() { return null; }
    public int getPlayedDuration() { return playedDuration; }
    public void setPlayedDuration(int v) { playedDuration = v; }
    public boolean isVideoAd() { return isVideoAd(this); }
    public int getEndCardType() { return 0; }
    public VideoPlayInfo getVideoPlayInfo() { return videoPlayInfo; }
    public int getAppType() { return 0; }
    public boolean isShown() { return false; }
    public boolean isPendingDownload() { return pendingDownload; }
    public void setPending(boolean v) { pendingDownload = v; }
    public DownloadInfo getDownloadInfo() { return null; }
    public int getSlotType() { return adSlotType; }

    // Rewarded and full-screen video facts (component/reward).
    private int rewardDuration;
    private Object videoData;
    private int videoDataSource;
    private String rewardId;
    private boolean rewardEligible = true, rewardReported, fullScreen = true;
    private float screenPercent = 100.0f, showPercent = 100.0f;
    private final List<AdImage> images = new java.util.ArrayList<>();

    public int getTemplateId() { return 0; }
    /** How a click acts: 4 downloads the app. */
    public int getActionType() { return 0; }
    public Object getVideoData() { return videoData; }
    public void setVideoData(Object data, int source) { videoData = data; videoDataSource = source; }
    public int getVideoDataSource() { return videoDataSource; }
    public boolean hasClickTag() { return false; }
    public JSONObject getRewardExtra() { return null; }
    public boolean isRewardEligible() { return rewardEligible; }
    public void setRewardEligible(boolean v) { rewardEligible = v; }
    public boolean isRewardReported() { return rewardReported; }
    public void setRewardReported(boolean v) { rewardReported = v; }
    public String getLogExtra() { return Y(); }
    public boolean isPlayableLoadingEnabled() { return false; }
    public AdImage getPlayableInfo() { return null; }
    public String getCreativeProvider() { return null; }
    public String getLogInfo() { return null; }
    /** Seconds of play the reward needs. */
    public int getRewardDuration() { return rewardDuration; }
    public void setRewardDuration(int v) { rewardDuration = v; }
    public String getRewardId() { return rewardId; }
    public void setRewardId(String v) { rewardId = v; }
    public int getTemplateStyle() { return 0; }
    public boolean isEndCardHidden() { return false; }
    public static boolean isPlayable(AdModel ad) { return ad != null && ad.isPlayable(); }
    public float getShowPercent() { return showPercent; }
    public void setShowPercent(float v) { showPercent = v; }
    public float getScreenPercent() { return screenPercent; }
    public void setScreenPercent(float v) { screenPercent = v; }
    public boolean isFullScreen() { return fullScreen; }
    public void setFullScreen(boolean v) { fullScreen = v; }
    public List<AdImage> getImages() { return images; }
    /** 2: the ad's creative is a video. */
    public int getContentType() { return 0; }
    public boolean showSoundButton() { return true; }
    public static boolean canShowVideo(AdModel ad) { return isVideoAd(ad); }
    public int getLayoutStyle() { return 0; }

    // Page facts the playable page controller reads under obfuscated names; none is ever set, so each is false.
    /** The page is a landing page. */
    public boolean G() { return false; }
    /** The page's bar opens the app itself once the page is ready. */
    public boolean bj() { return false; }
    /** The page shows its load progress. */
    public boolean aQ() { return false; }
    /** The page's resources are not preloaded. */
    public boolean bu() { return false; }
    /** The page is drawn by an express template. */
    public static boolean a(AdModel ad) { return false; }
    /** The page's load result is reported. */
    public static boolean b(AdModel ad) { return false; }
    public String bb() { return getAdId(); }
    /** The ad's material data for the web view. */
    public String aJ() { return getExt(); }
    /** The video's aspect ratio, 0 without a video. */
    public float al() { return getVideoInfo() == null ? 0f : getVideoInfo().getAspect(); }
    /** The playable's parameter (its app id). */
    public ExtraParam getExtraParam() { return null; }
    private boolean htmlPlayable;
    public boolean isHtmlPlayable() { return htmlPlayable; }
    public void setHtmlPlayable(boolean v) { htmlPlayable = v; }
    public boolean isDelayedUrlCheck() { return false; }
    public boolean isPlayableBridgeEnabled() { return false; }
    public String getPlayableExtra() { return null; }
}
