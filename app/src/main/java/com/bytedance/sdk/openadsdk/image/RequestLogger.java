/*
 * Writes debug logs that time each step of an image load. Every instance gets a numbered tag from
 * a shared counter. The first step start also logs a header with the key's URL, width and height.
 * After that, each start and end pair logs the step's cost and a running total. One startTime
 * field is shared by all steps, so each onStepEnd must follow its own onStepStart; overlapping
 * steps would overwrite the start time and skew the cost.
 */
package com.bytedance.sdk.openadsdk.image;

import com.bytedance.sdk.component.imageloader.CacheKey;
import com.bytedance.sdk.component.imageloader.LoadStepListener;
import com.bytedance.sdk.component.imageloader.impl.ErrorResult;
import com.bytedance.sdk.component.imageloader.impl.ImageRequest;
import com.bytedance.sdk.component.utils.Logger;

public class RequestLogger implements LoadStepListener {

    /**
     * Shared by every instance and never reset, so tags carry 1, 2, 3 and so on in creation order.
     */
    private static int instanceCount = 0;
    private final String tag;

    /**
     * Reset at each onStepStart and read by the next onStepEnd.
     */
    private long startTime = 0;
    /**
     * Sums the cost of every ended step for this logger; steps of 12 ms and then 30 ms log totals
     * of 12 and then 42.
     */
    private long totalTime;

    /**
     * Ensures the URL and size header is logged once per logger, on the first step start only.
     */
    private boolean headerLogged;

    public RequestLogger() {
        instanceCount++;
        tag = Lookup.StringDecoder.decode("") + instanceCount;
    }

    @Override
    public void onStepStart(String event, CacheKey key) {
        if (!headerLogged) {
            StringBuilder sb = new StringBuilder(Lookup.StringDecoder.decode(""))
                    .append(tag)
                    .append(Lookup.StringDecoder.decode("")).append(key.getUrl())
                    .append(Lookup.StringDecoder.decode("")).append(key.getWidth())
                    .append(Lookup.StringDecoder.decode("")).append(key.getHeight());
            Logger.debug(Lookup.StringDecoder.decode(""), sb.toString());
            headerLogged = true;
        }

        // Captured after the header is built, so the time spent on the header is not counted in
        // the step's cost.
        startTime = System.currentTimeMillis();
        Logger.debug(Lookup.StringDecoder.decode(""), tag + Lookup.StringDecoder.decode("") + describeEvent(event, key));
    }

    @Override
    public void onStepEnd(String event, CacheKey key) {
        // Wall-clock difference; a step started at 1000 and ended at 1025 costs 25 ms, which is
        // added to totalTime.
        long cost = System.currentTimeMillis() - startTime;
        totalTime += cost;

        StringBuilder sb = new StringBuilder(tag).append(Lookup.StringDecoder.decode("")).append(describeEvent(event, key))
                .append(Lookup.StringDecoder.decode("")).append(cost).append(Lookup.StringDecoder.decode(""))
                .append(Lookup.StringDecoder.decode("")).append(totalTime).append("\r\n");
        Logger.debug(Lookup.StringDecoder.decode(""), sb.toString());
    }

    // maps a step name to its log label
    private String describeEvent(String event, CacheKey key) {
        // A null event skips every comparison and is returned as null. Names that match nothing
        // come back unchanged. The first branch replaces the name and then falls through to that
        // same return.
        if (event != null) {
            if (event.equals(Lookup.StringDecoder.decode(""))) {
                event = Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                return Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                return Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                return Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                return Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                return Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                // This label alone is followed by the key's step detail.
                return Lookup.StringDecoder.decode("") + key.getStepDetail();
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                return Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                return Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                // Error detail is added only when the key is an ImageRequest that holds an
                // ErrorResult; in every other case this step gets a fixed label.
                if (key instanceof ImageRequest) {
                    ImageRequest staticKey = (ImageRequest) key;
                    ErrorResult er = staticKey.getErrorResult();
                    if (er != null) {
                        Throwable realError = er.getThrowable();
                        StringBuilder sb = new StringBuilder(Lookup.StringDecoder.decode(""))
                                .append(er.getCode())
                                .append(Lookup.StringDecoder.decode(""))
                                .append(er.getMessage())
                                .append(Lookup.StringDecoder.decode(""))
                                .append(realError != null ? realError.getMessage() : Lookup.StringDecoder.decode(""));
                        return sb.toString();
                    }
                }
                return Lookup.StringDecoder.decode("");
            } else if (event.equals(Lookup.StringDecoder.decode(""))) {
                return Lookup.StringDecoder.decode("");
            }
        }
        return event;
    }
}
