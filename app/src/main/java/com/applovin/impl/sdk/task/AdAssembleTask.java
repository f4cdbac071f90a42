/*
 * Turns the chain of VAST XML nodes collected in a VastContext into one VastAd, then hands that ad
 * on for resource caching or reports why it failed. The loop visits every node in order and feeds
 * each piece it finds into accumulators shared across the whole loop: text, value, metadata, video
 * config, response, ad list and two tracker sets. Each parse call receives the value built so far,
 * so later nodes build on earlier ones. After the loop, a builder combines everything,
 * TrackerDispatcher checks the result, and a valid ad goes to a VastResourceCacheTask on a queue
 * chosen by ad type.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.vast.TrackerDispatcher;
import com.applovin.impl.vast.TrackingReason;
import com.applovin.impl.vast.VastAd;
import com.applovin.impl.vast.VastAdList;
import com.applovin.impl.vast.VastContext;
import com.applovin.impl.vast.VastMetadata;
import com.applovin.impl.vast.VastResponse;
import com.applovin.impl.vast.VastTracker;
import com.applovin.impl.vast.VastVideoConfig;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;

import java.util.HashSet;

public class AdAssembleTask
    extends Task
{
    /**
     * Receives either the cached ad from the scheduled VastResourceCacheTask or the failure notice
     * from this task.
     */
    private final AppLovinAdLoadListener listener;
    /**
     * Source context that holds the node chain, JSON, ad model and creation time; inside run the
     * local variable named response hides it, so it is reached as this.response there.
     */
    private final VastContext response;

    public AdAssembleTask(VastContext context, AppLovinAdLoadListener listener2, SdkContext sdk2) {
        super(Lookup.StringDecoder.decode(""), sdk2);
        listener = listener2;
        response = context;
    }

    @Override
    public void run() {
        if (Logger.isDebugEnabled()) {
            logger.debug(taskName, Lookup.StringDecoder.decode(""));
        }
        // The node count is only an initial capacity; a HashSet keeps one copy of trackers that
        // compare equal, even when several nodes list them.
        int nodeCount = response.getNodes().size();
        HashSet<VastTracker> tracker = new HashSet<VastTracker>(nodeCount);
        HashSet<VastTracker> viewTracker = new HashSet<VastTracker>(nodeCount);
        // These accumulators keep their starting values (empty text, null objects) unless some
        // node supplies a replacement.
        String text = "";
        String value = "";
        VastMetadata metadata = null;
        VastResponse response = null;
        VastVideoConfig config = null;
        VastAdList adList = null;
        for (XmlNode node : this.response.getNodes()) {
            // The element name to look up depends on whether TrackerDispatcher.hasNode holds for
            // this node.
            XmlNode adNode = node.getChild(Lookup.StringDecoder.decode(TrackerDispatcher.hasNode(node) ? "" : ""));
            if (adNode != null) {
                XmlNode metaNode = adNode.getChild(Lookup.StringDecoder.decode(""));
                if (metaNode != null) {
                    // The metadata from earlier nodes is passed in, and the returned object
                    // replaces it.
                    metadata = VastMetadata.parse((com.applovin.impl.sdk.utils.aa) metaNode, metadata, sdk);
                }
                // The text and value from earlier nodes are passed in, and the returned strings
                // replace them.
                text = TrackerDispatcher.getChildText(adNode, Lookup.StringDecoder.decode(""), text);
                value = TrackerDispatcher.getChildText(adNode, Lookup.StringDecoder.decode(""), value);
                XmlNode impressionNode = adNode.findChild(Lookup.StringDecoder.decode(""));
                // A missing element gives a null child list, which is passed on to parseTrackers
                // as is.
                TrackerDispatcher.parseTrackers(impressionNode == null ? null : impressionNode.getChildren(), tracker, this.response, sdk);
                XmlNode creativeNode = adNode.getChildNode(Lookup.StringDecoder.decode(""));
                if (creativeNode != null) {
                    XmlNode trackerNode = creativeNode.findChild(Lookup.StringDecoder.decode(""));
                    TrackerDispatcher.parseTrackers(trackerNode == null ? null : trackerNode.getChildren(), tracker, this.response, sdk);
                }
                XmlNode adListNode = adNode.getChild(Lookup.StringDecoder.decode(""));
                if (adListNode != null) {
                    adList = VastAdList.parse((com.applovin.impl.sdk.utils.aa) adListNode, adList, this.response, sdk);
                }
                XmlNode viewNode = adNode.findChild(Lookup.StringDecoder.decode(""));
                // These trackers go into their own set, which becomes the ad's events rather than
                // its trackers.
                TrackerDispatcher.parseTrackers(viewNode == null ? null : viewNode.getChildren(), viewTracker, this.response, sdk);
                XmlNode linearNode = adNode.getChildNode(Lookup.StringDecoder.decode(""));
                if (linearNode != null) {
                    // For each child, a config node takes precedence; the response path is tried
                    // only when there is no config node, and a child with neither is only logged.
                    for (XmlNode videoNode : linearNode.getChildren()) {
                        XmlNode configNode = videoNode.getChildNode(Lookup.StringDecoder.decode(""));
                        if (configNode != null) {
                            config = VastVideoConfig.parse(configNode, config, this.response, sdk);
                        } else {
                            XmlNode responseNode = videoNode.getChild(Lookup.StringDecoder.decode(""));
                            if (responseNode != null) {
                                XmlNode inLineResponseNode = responseNode.getChild(Lookup.StringDecoder.decode(""));
                                if (inLineResponseNode != null) {
                                    response = VastResponse.parse((com.applovin.impl.sdk.utils.aa) inLineResponseNode, response, this.response, sdk);
                                }
                            } else if (Logger.isDebugEnabled()) {
                                logger.error(taskName, Lookup.StringDecoder.decode("") + videoNode);
                            }
                        }
                    }
                }
            } else if (Logger.isDebugEnabled()) {
                // A node without the expected element is logged and skipped; the loop goes on with
                // the remaining nodes.
                logger.error(taskName, Lookup.StringDecoder.decode("") + node);
            }
        }
        VastAd ad = new VastAd.Builder()
                .setSdk(sdk)
                .setJson(this.response.getJson())
                .setExtraJson(this.response.getExtraJson())
                .setAdModel(this.response.getAdModel())
                .setCreationTime(this.response.getCreationTime())
                .setText(text)
                .setValue(value)
                .setMetadata(metadata)
                .setVideoConfig(config)
                .setResponse(response)
                .setAdList(adList)
                .setTrackers(tracker)
                .setAdList(adList)
                .setEvents(viewTracker)
                .build();
        // A null reason means the assembled ad passed validation.
        TrackingReason reason = TrackerDispatcher.getFailureReason(ad);
        if (reason == null) {
            if (Logger.isDebugEnabled()) {
                logger.debug(taskName, Lookup.StringDecoder.decode("") + ad);
            }
            // Preloading starts before the cache task is queued.
            ad.getPreloader().preload();
            VastResourceCacheTask task = new VastResourceCacheTask(ad, sdk, listener);
            TaskManager.QueueType queueType = TaskManager.QueueType.DEFAULT;
            // With typed queues disabled, every ad uses DEFAULT; when they are enabled, an ad type
            // other than the three listed also stays on DEFAULT.
            boolean slotsEnabled = sdk.get(SettingKey.typedTaskQueuesEnabled);
            if (slotsEnabled) {
                if (ad.getType() == AppLovinAdType.REGULAR) {
                    queueType = TaskManager.QueueType.REGULAR;
                } else if (ad.getType() == AppLovinAdType.INCENTIVIZED) {
                    queueType = TaskManager.QueueType.INCENTIVIZED;
                } else if (ad.getType() == AppLovinAdType.NATIVE) {
                    queueType = TaskManager.QueueType.NATIVE;
                }
            }
            sdk.getTaskManager().schedule(task, queueType);
        } else {
            // The failure is reported against the context with code -6, and no cache task is
            // scheduled.
            TrackerDispatcher.notifyFailure(this.response, listener, reason, -6, sdk);
        }
    }
}
