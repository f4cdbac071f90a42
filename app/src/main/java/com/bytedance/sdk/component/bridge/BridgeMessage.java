/*
 * Immutable record of one parsed bridge call. MessageBuilder produces it from a well-formed
 * request, and error() produces one carrying only a callback ID and a failure status. Builder-made
 * messages always get status 1, and isError treats any other status, or a missing method name or
 * parameter string, as unusable. JsBridge creates these in buildMessage and reads them when
 * dispatching and replying.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import overlay.StringDecoder;

/**
 * JavaScript bridge message.
 */
public class BridgeMessage {
    public final String origin;
    public final String host;
    /**
     * Name of the called method
     */
    public final String methodName;
    /**
     * Request parameters
     */
    public final String params;
    /**
     * Request callback ID
     */
    public final String callbackId;
    /**
     * Target bridge name
     */
    public final String targetName;
    /**
     * Extra fields
     */
    public final String extra;

    /**
     * Set to 1 for a message built from a request; error() carries other codes, such as the -1
     * that JsBridge uses when required JSON fields are missing.
     */
    public final int statusCode;

    public static MessageBuilder builder() {
        return new MessageBuilder();
    }

    public static final class MessageBuilder {
        private String origin;
        private String host;
        private String methodName;
        private String params;
        private String callbackId;
        private String targetName;
        private String extra;

        /**
         * These accessors are read by the BridgeMessage(MessageBuilder) constructor to copy each
         * field.
         */
        public static String getOrigin(MessageBuilder instance) {
            return instance.origin;
        }

        public static String getHost(MessageBuilder instance) {
            return instance.host;
        }

        public static String getMethodName(MessageBuilder instance) {
            return instance.methodName;
        }

        public static String getParams(MessageBuilder instance) {
            return instance.params;
        }

        public static String getCallbackId(MessageBuilder instance) {
            return instance.callbackId;
        }

        public static String getTargetName(MessageBuilder instance) {
            return instance.targetName;
        }

        public static String getExtra(MessageBuilder instance) {
            return instance.extra;
        }

        private MessageBuilder() {
        }

        public MessageBuilder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public MessageBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public MessageBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public MessageBuilder setParams(String params) {
            this.params = params;
            return this;
        }

        public MessageBuilder setCallbackId(String callbackId) {
            this.callbackId = callbackId;
            return this;
        }

        public MessageBuilder setTargetName(String targetName) {
            this.targetName = targetName;
            return this;
        }

        public MessageBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public BridgeMessage build() {
            return new BridgeMessage(this);
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.methodName +
                StringDecoder.decode("") + this.params +
                StringDecoder.decode("") + this.callbackId +
                StringDecoder.decode("") + this.host +
                StringDecoder.decode("") + this.origin +
                StringDecoder.decode("");
    }

    /**
     * Leaves every field except callbackId and statusCode null, so a failure reply can still be
     * routed to the caller's callback.
     */
    private BridgeMessage(String callbackId, int statusCode) {
        this.origin = null;
        this.host = null;
        this.methodName = null;
        this.params = null;
        this.callbackId = callbackId;
        this.targetName = null;
        this.statusCode = statusCode;
        this.extra = null;
    }

    public static BridgeMessage error(String callbackId, int statusCode) {
        return new BridgeMessage(callbackId, statusCode);
    }

    /**
     * Fails on a null message, a status other than 1, or an empty method name or params. For
     * example, error("7", -1) fails on its status, and a built message with a method name but
     * empty params fails as well. JsBridge still replies to non-null failures using their
     * statusCode.
     */
    public static boolean isError(BridgeMessage message) {
        return message == null
                || message.statusCode != 1
                || TextUtils.isEmpty(message.methodName)
                || TextUtils.isEmpty(message.params);
    }

    /**
     * Status is fixed at 1 here, so a builder-made message passes the status check in isError and
     * is judged only on methodName and params.
     */
    private BridgeMessage(MessageBuilder m) {
        origin = MessageBuilder.getOrigin(m);
        host = MessageBuilder.getHost(m);
        methodName = MessageBuilder.getMethodName(m);
        params = MessageBuilder.getParams(m);
        callbackId = MessageBuilder.getCallbackId(m);
        targetName = MessageBuilder.getTargetName(m);
        statusCode = 1;
        extra = MessageBuilder.getExtra(m);
    }
}
