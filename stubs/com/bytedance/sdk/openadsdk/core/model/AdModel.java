/* Stand-in for the SDK's ad model (the SDK's q_2 is the same model): the fields a loaded ad carries, as the callers read them. */
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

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

    public static boolean isInteractionValid(AdModel ad) {
        return ad != null && ad.interactionData != null && ad.interactionData.length() > 0;
    }
}
