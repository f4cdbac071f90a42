/*
 * Wraps another ResultListener and reports each load result as an ad event. Each success or
 * failure goes to the delegate first and is then reported. The report holds the time since this
 * wrapper was built and its tag. Successes add the size in KB and a cache flag; failures add the
 * code and message. A report is sent only when the model yields a non-empty rit. Time is counted
 * from construction, so the wrapper should be created when the load starts.
 */
package com.bytedance.sdk.openadsdk.image;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.imageloader.LoadResult;
import com.bytedance.sdk.component.imageloader.ResultListener;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.event.callback.ExtraFiller;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsCallback<T> implements ResultListener<T> {

    /**
     * May be null; results are then only reported.
     */
    private final ResultListener<T> delegate;
    private final AdModel model;
    private final String tag;

    /**
     * elapsedRealtime is monotonic, so elapsed is not changed by wall-clock adjustments; the event
     * timestamp uses currentTimeMillis instead.
     */
    private final long startTime = SystemClock.elapsedRealtime();

    public StatsCallback(AdModel model, String tag, ResultListener<T> delegate) {
        this.delegate = delegate;
        this.model = model;
        this.tag = tag;
    }

    @Override
    public void onSuccess(final LoadResult<T> response) {
        if (delegate != null) {
            // The delegate runs before any report is built, so a failure while reporting cannot
            // keep it from being called.
            delegate.onSuccess(response);
        }

        final long elapsed = SystemClock.elapsedRealtime() - startTime;

        String rit = ActionUtils.getRit(model);
        if (!TextUtils.isEmpty(rit)) {
            int imageSize = response.getSize();
            // Integer division truncates: 1500 bytes gives 1 KB, 900 bytes gives 0.
            imageSize = (imageSize / 1024); // KB
            final int finalImageSize = imageSize;
            // The cache flag is sent as 1 or 0 rather than a boolean.
            final int cached = response.isFromCache() ? 1 : 0;
            AdEventReporter.report(System.currentTimeMillis(), model, rit, Lookup.StringDecoder.decode(""), null, null, new ExtraFiller() {
                @Override
                public void fill(JSONObject jsonObject) throws JSONException {
                    JSONObject jo = new JSONObject();
                    jo.put(Lookup.StringDecoder.decode(""), elapsed);
                    jo.put(Lookup.StringDecoder.decode(""), tag);
                    jo.put(Lookup.StringDecoder.decode(""), finalImageSize);
                    jo.put(Lookup.StringDecoder.decode(""), cached);
                    jsonObject.put(Lookup.StringDecoder.decode(""), jo.toString());
                    jsonObject.put(Lookup.StringDecoder.decode(""), elapsed);
                }
            });
        }
    }

    @Override
    public void onFailed(final int code, final String message, @Nullable Throwable cause) {

        if (delegate != null) {
            delegate.onFailed(code, message, cause);
        }

        // Unlike onSuccess, a null model ends the method here, after the delegate has already been
        // told of the failure.
        if (model == null) {
            return;
        }

        String rit = ActionUtils.getRit(model);

        if (TextUtils.isEmpty(rit)) {
            return;
        }

        // Measured only after the guards pass, just before the report is sent.
        final long elapsed = SystemClock.elapsedRealtime() - startTime;

        AdEventReporter.report(System.currentTimeMillis(), model, rit, Lookup.StringDecoder.decode(""), null, null, new ExtraFiller() {
            @Override
            public void fill(JSONObject jsonObject) throws JSONException {
                // The failure payload carries code and message instead of size and cache flag, in
                // the same string-wrapped form as a success.
                JSONObject jo = new JSONObject();
                jo.put(Lookup.StringDecoder.decode(""), code);
                jo.put(Lookup.StringDecoder.decode(""), message);
                jo.put(Lookup.StringDecoder.decode(""), elapsed);
                jo.put(Lookup.StringDecoder.decode(""), tag);
                jsonObject.put(Lookup.StringDecoder.decode(""), jo.toString());
                jsonObject.put(Lookup.StringDecoder.decode(""), elapsed);
            }
        });
    }
}
