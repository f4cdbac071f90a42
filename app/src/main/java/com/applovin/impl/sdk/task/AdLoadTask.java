/*
 * Obtains one VAST XML node and decides the next step for the ad load. Three subclasses supply
 * that node in different ways: from a string field in the ad JSON, from a raw string, or as an
 * already parsed node. Each one ends in processToken, which appends the node to the shared
 * AdResponseData. If the node is a wrapper, processToken schedules a VastWrapperTask while the
 * wrapper limit allows it. If the node has the expected child, it schedules an AdAssembleTask.
 * Otherwise, and on any parse error, it sends the failure to the listener through
 * TrackerDispatcher.
 */
package com.applovin.impl.sdk.task;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdType;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.sdk.utils.XmlParser;
import com.applovin.impl.vast.TrackerDispatcher;
import com.applovin.impl.vast.TrackingReason;
import com.applovin.impl.vast.VastContext;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

public abstract class AdLoadTask
    extends Task
{
    private final AppLovinAdLoadListener listener;
    private final AdResponseData response;

    /**
     * The context is required and is stored as AdResponseData, so that tokens can be appended to
     * its node list.
     */
    public AdLoadTask(VastContext context, AppLovinAdLoadListener listener2, SdkContext sdk2) {
        super(Lookup.StringDecoder.decode(""), sdk2);
        if (context == null) {
            throw new IllegalArgumentException(Lookup.StringDecoder.decode(""));
        } else {
            listener = listener2;
            response = (AdResponseData)context;
            return;
        }
    }

    /**
     * Builds a new AdResponseData from the JSON pieces, so the node chain starts empty.
     */
    public static AdLoadTask fromJsonResponse(JSONObject json, JSONObject extraJson, AdType type, AppLovinAdLoadListener listener2, SdkContext sdk2) {
        AdResponseData responseData = new AdResponseData(json, extraJson, type, sdk2);
        return new JsonLoadTask(responseData, listener2, sdk2);
    }

    @Nullable
    public XmlNode parseToken(String tokenString) {
        XmlNode node;
        try {
            node = XmlParser.parse(tokenString, sdk);
        } catch (final Throwable error) {
            if (Logger.isDebugEnabled()) {
                logger.debug(taskName, Lookup.StringDecoder.decode(""), error);
            }
            notifyFailure(TrackingReason.INVALID_RESPONSE);
            node = null;
        }
        return node;
    }

    public static AdLoadTask fromTokenString(String tokenString, JSONObject json, JSONObject extraJson, AdType type, AppLovinAdLoadListener listener, SdkContext sdk) {
        AdResponseData responseData = new AdResponseData(json, extraJson, type, sdk);
        return new StringLoadTask(tokenString, responseData, listener, sdk);
    }

    /**
     * Unlike the other factories, this one reuses the caller's context, so the node is appended to
     * an existing chain.
     */
    public static AdLoadTask fromToken(XmlNode token, VastContext context, AppLovinAdLoadListener listener, SdkContext sdk) {
        return new TokenLoadTask(token, context, listener, sdk);
    }

    public void processToken(XmlNode token) {
        if (token == null) {
            return;
        }
        // The count is read before addToken, so it counts only earlier nodes. For example, with a
        // limit of 5, a wrapper at count 4 is followed, but one at count 5 fails.
        int nodeCount = response.getNodeCount();
        if (Logger.isDebugEnabled()) {
            logger.debug(taskName, Lookup.StringDecoder.decode("") + nodeCount);
        }
        response.addToken(token);
        // The wrapper check runs first; the child check applies only to nodes that are not
        // wrappers.
        if (TrackerDispatcher.hasNode(token)) {
            int wrapperLimit = sdk.get(SettingKey.vastWrapperLimit);
            if (nodeCount < wrapperLimit) {
                if (Logger.isDebugEnabled()) {
                    logger.debug(taskName, Lookup.StringDecoder.decode(""));
                }
                VastWrapperTask task = new VastWrapperTask(response, listener, sdk);
                sdk.getTaskManager().schedule(task);
            } else {
                if (Logger.isDebugEnabled()) {
                    logger.error(taskName, Lookup.StringDecoder.decode("") + wrapperLimit);
                }
                notifyFailure(TrackingReason.WRAPPER_LIMIT_REACHED);
            }
        } else if (TrackerDispatcher.hasChild(token)) {
            if (Logger.isDebugEnabled()) {
                logger.debug(taskName, Lookup.StringDecoder.decode(""));
            }
            AdAssembleTask task = new AdAssembleTask(response, listener, sdk);
            sdk.getTaskManager().schedule(task);
        } else {
            if (Logger.isDebugEnabled()) {
                logger.error(taskName, Lookup.StringDecoder.decode(""));
            }
            notifyFailure(TrackingReason.MISSING_RESPONSE);
        }
    }

    public void notifyFailure(TrackingReason reason) {
        if (Logger.isDebugEnabled()) {
            logger.error(taskName, Lookup.StringDecoder.decode("") + reason);
        }
        // Every failure in this class goes through here with code -6.
        TrackerDispatcher.notifyFailure(response, listener, reason, -6, sdk);
    }

    public static final class AdResponseData
        extends VastContext
    {
        public AdResponseData(JSONObject json, JSONObject extraJson, AdType adType, SdkContext sdk) {
            super(json, extraJson, adType, (com.applovin.impl.sdk.o_2) sdk);
        }

        /**
         * A null token is rejected, so the node list never holds null entries.
         */
        public void addToken(XmlNode token) {
            if (token == null) {
                throw new IllegalArgumentException(Lookup.StringDecoder.decode(""));
            }
            nodes.add((com.applovin.impl.sdk.utils.aa) token);
        }
    }

    public static final class JsonLoadTask
        extends AdLoadTask
    {
        private final JSONObject json;

        public JsonLoadTask(VastContext context, AppLovinAdLoadListener listener, SdkContext sdk) {
            super(context, listener, sdk);
            // The JSON is captured once, when the task is constructed.
            json = context.getJson();
        }

        @Override
        public void run() {
            if (Logger.isDebugEnabled()) {
                logger.debug(taskName, Lookup.StringDecoder.decode(""));
            }
            // A missing or invalid string is reported as MISSING_RESPONSE; a string at or over the
            // maximum length is reported as INVALID_RESPONSE.
            String tokenString = JsonUtils.getString(json, Lookup.StringDecoder.decode(""), null);
            if (StringUtils.isValidString(tokenString)) {
                int maxSize = sdk.get(SettingKey.vastMaxResponseLength);
                // The check is strict, so a string exactly maxSize long is refused.
                if (tokenString.length() < maxSize) {
                    processToken(parseToken(tokenString));
                } else {
                    if (Logger.isDebugEnabled()) {
                        logger.error(taskName, Lookup.StringDecoder.decode(""));
                    }
                    notifyFailure(TrackingReason.INVALID_RESPONSE);
                }
            } else {
                if (Logger.isDebugEnabled()) {
                    logger.error(taskName, Lookup.StringDecoder.decode(""));
                }
                notifyFailure(TrackingReason.MISSING_RESPONSE);
            }
        }
    }

    public static final class StringLoadTask
        extends AdLoadTask
    {
        private final String tokenString;

        public StringLoadTask(String tokenString2, VastContext context, AppLovinAdLoadListener listener, SdkContext sdk) {
            super(context, listener, sdk);
            tokenString = tokenString2;
        }

        @Override
        public void run() {
            processToken(parseToken(tokenString));
        }
    }

    public static final class TokenLoadTask
        extends AdLoadTask
    {
        private final XmlNode token;

        public TokenLoadTask(XmlNode token2, VastContext context, AppLovinAdLoadListener listener, SdkContext sdk) {
            super(context, listener, sdk);
            // Only this subclass also requires a non-null listener.
            if (token2 == null) {
                throw new IllegalArgumentException(Lookup.StringDecoder.decode(""));
            }
            if (context == null) {
                throw new IllegalArgumentException(Lookup.StringDecoder.decode(""));
            }
            if (listener == null) {
                throw new IllegalArgumentException(Lookup.StringDecoder.decode(""));
            }
            token = token2;
        }

        @Override
        public void run() {
            if (Logger.isDebugEnabled()) {
                logger.debug(taskName, Lookup.StringDecoder.decode(""));
            }
            processToken(token);
        }
    }
}
