/* Stand-in for a tracking-URL event: id, URL, whether to add a random value, retries left. */
package com.bytedance.sdk.component.event;

public class Event {
    private final String id;
    private final String url;
    private final boolean randomize;
    private int retryCount;

    public Event(String id, String url, boolean randomize, int retryCount) {
        this.id = id; this.url = url; this.randomize = randomize; this.retryCount = retryCount;
    }

    public String getId() { return id; }
    public String getUrl() { return url; }
    public boolean needsRandom() { return randomize; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
}
