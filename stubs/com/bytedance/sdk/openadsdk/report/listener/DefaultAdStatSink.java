// Stand-in for the ad SDK's default event sink: the events wait in a queue for the upload (no upload server here).
package com.bytedance.sdk.openadsdk.report.listener;

import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DefaultAdStatSink implements AdStatSink {
    private static final BlockingQueue<JSONObject> QUEUE = new LinkedBlockingQueue<>();

    @Override
    public void send(JSONObject data, long createTime) {
        if (data != null) QUEUE.add(data);
    }

    public static JSONObject poll(long millis) throws InterruptedException {
        return QUEUE.poll(millis, TimeUnit.MILLISECONDS);
    }
}
