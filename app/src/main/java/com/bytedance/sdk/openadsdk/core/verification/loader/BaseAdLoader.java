/*
 * Shared base for ad loaders: keeps the slot's aspect ratio and width in dp, fetches content over
 * HTTP with a cap of five requests per instance, and reports failures. Subclasses turn a fetched
 * body into AdInfo through parseAd, which receives the on-screen event senders that loadContent
 * notifies with an error event when a fetch throws. canRetry interprets a retry-count string and
 * allows a retry only while it is below two.
 */
package com.bytedance.sdk.openadsdk.core.verification.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;
import com.bytedance.sdk.openadsdk.core.ad.AdInfo;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.support.ImageLoader;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseAdLoader {

    /**
     * Stays 0 unless both slot dimensions are positive; a 320x50 slot gives 6.4.
     */
    public double aspectRatio = 0D;
    public int widthDp = 0;
    public int slotHeight;
    public Result result;
    public final Context appContext;

    public int requestCount;
    public abstract AdInfo parseAd(String responseBody, List<AdEventSender> onScreenSenders);

    public BaseAdLoader(Context context, int slotWidth, int slotHeight) {
        if (slotHeight > 0 && slotWidth > 0) {
            this.aspectRatio = (double) slotWidth / slotHeight;
        }

        float density = ScreenUtils.getDensity(context);
        if (density != 0 && slotWidth > 0) {
            // For example, a 320 px slot at density 2 gives 160 dp.
            this.widthDp = (int) (slotWidth / density);
        }

        // The application context is kept so the loader does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
    }

    public void reportError(Exception e, int respCode) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(o5.b_2.a(""), e.getMessage());
            obj.put(o5.b_2.a(""), respCode);
            LogStatsReporter.getInstance().reportJson(o5.b_2.a(""), obj);
        } catch (Exception ignore) {
        }
    }

    public String loadContent(String url, List<AdEventSender> mOnScreenSenders) {
        // After five calls every further call returns null without a request.
        if (requestCount >= 5) {
            return null;
        }

        // The count rises before the null check, so a null URL still uses up one of the five
        // attempts.
        requestCount++;
        if (url == null) {
            return null;
        }

        String result = null;

        try {
            EventListenerFactory lifecycleListener = ImageLoader.getInstance().getHttpClient().newEventListenerFactory();
            lifecycleListener.setUrl(url);
            Response2 response = lifecycleListener.execute();
            // The body is read before close; any Exception along the way leaves result null.
            result = response.getBody();
            response.close();
        } catch (Exception e) {
            reportError(e, 0);
            // mOnScreenSenders must not be null, since isEmpty is called on it.
            if(!mOnScreenSenders.isEmpty()){
                AdEventSender.sendEvent(mOnScreenSenders, TrackingEvent.ERROR, -1L, null);
            }
        }

        return result;
    }


    /**
     * Empty or unparsable values allow a retry; "0" and "1" return true and "2" or higher returns
     * false.
     */
    public boolean canRetry(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }

        try {
            int retryCount = Integer.parseInt(value);
            return retryCount < 2;
        } catch (NumberFormatException e) {
            return true;
        }
    }


    public static class Result {
        public int code;
        public int requestCount;
        public boolean empty;
    }
}
