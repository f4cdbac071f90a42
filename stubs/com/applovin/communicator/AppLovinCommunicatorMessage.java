// Stand-in for the ad SDK's public communicator message: topic and data.
package com.applovin.communicator;

import android.os.Bundle;

public class AppLovinCommunicatorMessage {
    private final Bundle data;
    private final String topic;
    private final String publisherId;

    /**
     * The public class takes a publisher object, not an id string.
     */
    public AppLovinCommunicatorMessage(Bundle data, String topic, String publisherId) {
        this.data = data != null ? data : new Bundle();
        this.topic = topic;
        this.publisherId = publisherId;
    }

    public Bundle getMessageData() { return data; }
    public String getTopic() { return topic; }
    public String getPublisherId() { return publisherId; }
}
