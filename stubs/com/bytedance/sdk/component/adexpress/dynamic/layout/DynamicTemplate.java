/* Stand-in for the SDK's dynamic-template node model (one widget's parsed style and data values). */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import org.json.JSONObject;

import overlay.StringDecoder;

public class DynamicTemplate {
    /** Reads each value under its key; the keys are hidden strings (empty here), so every value is read under one key. */
    public static DynamicTemplate parse(JSONObject json) {
        DynamicTemplate t = new DynamicTemplate();
        if (json == null) {
            return t;
        }
        String key = StringDecoder.decode("");
        t.height = json.optInt(key);
        t.width = json.optInt(key);
        t.offsetY = json.optInt(key);
        t.offsetX = json.optInt(key);
        t.clickArea = json.optInt(key);
        t.packageName = json.optString(key, null);
        t.iconUrl = json.optString(key, null);
        t.fullScreen = json.optBoolean(key);
        t.paddingBottom = json.optInt(key);
        t.paddingTop = json.optInt(key);
        t.title = json.optString(key, null);
        t.dismissTimeout = json.optInt(key);
        t.endTime = json.optInt(key);
        t.maxCount = json.optInt(key);
        t.gravity = json.optInt(key);
        t.borderWidth = json.optInt(key);
        t.interactive = json.optBoolean(key);
        t.videoTitle = json.optString(key, null);
        t.deepLink = json.optString(key, null);
        t.actionUrl = json.optString(key, null);
        t.visible = json.optBoolean(key);
        t.enableSkip = json.optBoolean(key);
        t.footer = json.optString(key, null);
        t.skipSeconds = json.optInt(key);
        t.displayCount = json.optInt(key);
        t.widthRatio = json.optDouble(key, 0);
        t.minWidth = (float) json.optDouble(key, 0);
        t.heightRatio = json.optDouble(key, 0);
        t.maxHeight = (float) json.optDouble(key, 0);
        t.minHeight = (float) json.optDouble(key, 0);
        t.maxWidth = (float) json.optDouble(key, 0);
        t.padding = (float) json.optDouble(key, 0);
        t.description = json.optString(key, null);
        t.headline = json.optString(key, null);
        t.ratio = json.optDouble(key, 0);
        t.scale = (float) json.optDouble(key, 0);
        t.splashImage = json.optString(key, null);
        t.aspectRatio = (float) json.optDouble(key, 0);
        t.loopCount = json.optInt(key);
        t.delay = json.optInt(key);
        t.autoPlay = json.optBoolean(key);
        t.ctaUrl = json.optString(key, null);
        t.clickable = json.optBoolean(key);
        t.clickType = json.optInt(key);
        t.subtitle = json.optString(key, null);
        t.buttonText = json.optString(key, null);
        t.distance = json.optDouble(key, 0);
        t.marginLeft = json.optInt(key);
        t.marginRight = json.optInt(key);
        t.marginTop = json.optInt(key);
        t.marginBottom = json.optInt(key);
        t.paddingLeft = (float) json.optDouble(key, 0);
        t.paddingRight = (float) json.optDouble(key, 0);
        t.kind = json.optString(key, null);
        t.value = json.optString(key, null);
        t.positionLeft = (float) json.optDouble(key, 0);
        t.positionTop = (float) json.optDouble(key, 0);
        t.positionRight = (float) json.optDouble(key, 0);
        t.positionBottom = (float) json.optDouble(key, 0);
        t.identifier = json.optString(key, null);
        t.repeat = json.optBoolean(key);
        t.sortOrder = json.optInt(key);
        t.score = json.optDouble(key, 0);
        t.duration = json.optInt(key);
        t.muted = json.optBoolean(key);
        t.dynamicId = json.optString(key, null);
        t.videoCover = json.optString(key, null);
        t.caption = json.optString(key, null);
        t.autoPlayMode = json.optInt(key);
        t.layoutType = json.optString(key, null);
        t.interactionType = (float) json.optDouble(key, 0);
        t.showStyle = (float) json.optDouble(key, 0);
        t.adType = (float) json.optDouble(key, 0);
        t.bgColor = json.optString(key, null);
        t.showDislike = json.optBoolean(key);
        t.showLogo = json.optBoolean(key);
        t.showSkip = json.optBoolean(key);
        t.hideDuration = json.optBoolean(key);
        t.label = json.optString(key, null);
        t.imageUrl = json.optString(key, null);
        t.videoUrl = json.optString(key, null);
        t.rotation = (float) json.optDouble(key, 0);
        t.widthDp = json.optInt(key);
        t.extraInfo = json.optJSONObject(key);
        return t;
    }

    private int height;
    public int getHeight() { return height; }
    private int width;
    public int getWidth() { return width; }
    private int offsetY;
    public int getOffsetY() { return offsetY; }
    private int offsetX;
    public int getOffsetX() { return offsetX; }
    private int clickArea;
    public int getClickArea() { return clickArea; }
    private String packageName;
    public String getPackageName() { return packageName; }
    private String iconUrl;
    public String getIconUrl() { return iconUrl; }
    private boolean fullScreen;
    public boolean isFullScreen() { return fullScreen; }
    private int paddingBottom;
    public int getPaddingBottom() { return paddingBottom; }
    private int paddingTop;
    public int getPaddingTop() { return paddingTop; }
    private String title;
    public String getTitle() { return title; }
    private int dismissTimeout;
    public int getDismissTimeout() { return dismissTimeout; }
    private int endTime;
    public int getEndTime() { return endTime; }
    private int maxCount;
    public int getMaxCount() { return maxCount; }
    private int gravity;
    public int getGravity() { return gravity; }
    private int borderWidth;
    public int getBorderWidth() { return borderWidth; }
    private boolean interactive;
    public boolean isInteractive() { return interactive; }
    private String videoTitle;
    public String getVideoTitle() { return videoTitle; }
    private String deepLink;
    public String getDeepLink() { return deepLink; }
    private String actionUrl;
    public String getActionUrl() { return actionUrl; }
    private boolean visible;
    public boolean isVisible() { return visible; }
    private boolean enableSkip;
    public boolean isEnableSkip() { return enableSkip; }
    private String footer;
    public String getFooter() { return footer; }
    private int skipSeconds;
    public int getSkipSeconds() { return skipSeconds; }
    private int displayCount;
    public int getDisplayCount() { return displayCount; }
    private double widthRatio;
    public double getWidthRatio() { return widthRatio; }
    private float minWidth;
    public float getMinWidth() { return minWidth; }
    private double heightRatio;
    public double getHeightRatio() { return heightRatio; }
    private float maxHeight;
    public float getMaxHeight() { return maxHeight; }
    private float minHeight;
    public float getMinHeight() { return minHeight; }
    private float maxWidth;
    public float getMaxWidth() { return maxWidth; }
    private float padding;
    public float getPadding() { return padding; }
    private String description;
    public String getDescription() { return description; }
    private String headline;
    public String getHeadline() { return headline; }
    private double ratio;
    public double getRatio() { return ratio; }
    private float scale;
    public float getScale() { return scale; }
    private String splashImage;
    public String getSplashImage() { return splashImage; }
    private float aspectRatio;
    public float getAspectRatio() { return aspectRatio; }
    private int loopCount;
    public int getLoopCount() { return loopCount; }
    private int delay;
    public int getDelay() { return delay; }
    private boolean autoPlay;
    public boolean isAutoPlay() { return autoPlay; }
    private String ctaUrl;
    public String getCtaUrl() { return ctaUrl; }
    private boolean clickable;
    public boolean isClickable() { return clickable; }
    private int clickType;
    public int getClickType() { return clickType; }
    private String subtitle;
    public String getSubtitle() { return subtitle; }
    private String buttonText;
    public String getButtonText() { return buttonText; }
    private double distance;
    public double getDistance() { return distance; }
    private int marginLeft;
    public int getMarginLeft() { return marginLeft; }
    private int marginRight;
    public int getMarginRight() { return marginRight; }
    private int marginTop;
    public int getMarginTop() { return marginTop; }
    private int marginBottom;
    public int getMarginBottom() { return marginBottom; }
    private float paddingLeft;
    public float getPaddingLeft() { return paddingLeft; }
    private float paddingRight;
    public float getPaddingRight() { return paddingRight; }
    private String kind;
    public String getKind() { return kind; }
    private String value;
    public String getValue() { return value; }
    private float positionLeft;
    public float getPositionLeft() { return positionLeft; }
    private float positionTop;
    public float getPositionTop() { return positionTop; }
    private float positionRight;
    public float getPositionRight() { return positionRight; }
    private float positionBottom;
    public float getPositionBottom() { return positionBottom; }
    private String identifier;
    public String getIdentifier() { return identifier; }
    private boolean repeat;
    public boolean isRepeat() { return repeat; }
    private int sortOrder;
    public int getSortOrder() { return sortOrder; }
    private double score;
    public double getScore() { return score; }
    private int duration;
    public int getDuration() { return duration; }
    private boolean muted;
    public boolean isMuted() { return muted; }
    private String dynamicId;
    public String getDynamicId() { return dynamicId; }
    private String videoCover;
    public String getVideoCover() { return videoCover; }
    private String caption;
    public String getCaption() { return caption; }
    private int autoPlayMode;
    public int getAutoPlayMode() { return autoPlayMode; }
    private String layoutType;
    public String getLayoutType() { return layoutType; }
    private float interactionType;
    public float getInteractionType() { return interactionType; }
    private float showStyle;
    public float getShowStyle() { return showStyle; }
    private float adType;
    public float getAdType() { return adType; }
    private String bgColor;
    public String getBgColor() { return bgColor; }
    private boolean showDislike;
    public boolean isShowDislike() { return showDislike; }
    private boolean showLogo;
    public boolean isShowLogo() { return showLogo; }
    private boolean showSkip;
    public boolean isShowSkip() { return showSkip; }
    private boolean hideDuration;
    public boolean isHideDuration() { return hideDuration; }
    private String label;
    public String getLabel() { return label; }
    private String imageUrl;
    public String getImageUrl() { return imageUrl; }
    private String videoUrl;
    public String getVideoUrl() { return videoUrl; }
    private float rotation;
    public float getRotation() { return rotation; }
    private int widthDp;
    public int getWidthDp() { return widthDp; }
    private org.json.JSONObject extraInfo;
    public org.json.JSONObject getExtraInfo() { return extraInfo; }
    public void setScale(float v) { this.scale = v; }
    public void updateValue(String v) { this.value = v; }
    public void setDynamicId(String v) { this.dynamicId = v; }
    public void setCaption(String v) { this.caption = v; }
    public void setSubtitle(String v) { this.subtitle = v; }
    public void setVideoTitle(String v) { this.videoTitle = v; }
    private boolean video;
    public boolean hasVideo() { return video; }
    /** Hooks of the SDK's style presets for the interaction and close widgets; their preset values are not known here. */
    public void applyInteractionJson() { }
    public void applyCloseJson() { }
}
