/*
 * Wraps raw ad JSON and its extra JSON into an AdBase and passes it to an AdCacheTask. Two flags
 * read from the ad JSON configure that cache task, and the ad's size and type together choose the
 * queue it runs on.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdBase;
import com.applovin.impl.sdk.ad.AdType;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

public class AdDispatchTask
    extends Task
{
    private final AdType adType;
    private final JSONObject adJson;
    private final AppLovinAdLoadListener listener;
    private final JSONObject metaJson;

    public AdDispatchTask(JSONObject json, JSONObject extraJson, AdType type, AppLovinAdLoadListener listener2, SdkContext sdk) {
        super(Lookup.StringDecoder.decode(""), sdk);
        adJson = json;
        metaJson = extraJson;
        adType = type;
        listener = listener2;
    }

    @Override
    public void run() {
        if (Logger.isDebugEnabled()) {
            logger.debug(taskName, Lookup.StringDecoder.decode(""));
        }
        AdBase ad = new AdBase(adJson, metaJson, adType, sdk);
        // When the key is absent, force refresh defaults to false and caching to true.
        boolean shouldForceRefresh = JsonUtils.getBoolean(adJson, Lookup.StringDecoder.decode(""), Boolean.FALSE);
        boolean shouldCache = JsonUtils.getBoolean(adJson, Lookup.StringDecoder.decode(""), Boolean.TRUE);
        AdCacheTask task = new AdCacheTask(ad, sdk, listener);
        task.setCacheEnabled(shouldCache);
        task.setForceRefresh(shouldForceRefresh);
        TaskManager.QueueType queueType = TaskManager.QueueType.DEFAULT;
        boolean slotsEnabled = sdk.get(SettingKey.typedTaskQueuesEnabled);
        // A queue is chosen only when size and type both match. For example, an interstitial of
        // NATIVE type matches none of the three cases and stays on DEFAULT.
        if (slotsEnabled) {
            if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.REGULAR) {
                queueType = TaskManager.QueueType.REGULAR;
            } else if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.INCENTIVIZED) {
                queueType = TaskManager.QueueType.INCENTIVIZED;
            } else if (ad.getSize() == AppLovinAdSize.NATIVE && ad.getType() == AppLovinAdType.NATIVE) {
                queueType = TaskManager.QueueType.NATIVE;
            }
        }
        sdk.getTaskManager().schedule(task, queueType);
    }
}
