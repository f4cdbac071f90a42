/* Stand-in for the SDK's second image-engine API: fetch timings. */
package com.bytedance.sdk.component.imageloader.net;

public class NetTiming {
    public long startTime, responseTime, endTime;

    public void setStartTime(long t) { startTime = t; }
    public void setResponseTime(long t) { responseTime = t; }
    public void setEndTime(long t) { endTime = t; }
}
