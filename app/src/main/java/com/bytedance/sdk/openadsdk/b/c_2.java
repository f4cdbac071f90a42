/*
 * Static helpers that report events about an AdModel. Most overloads build a JSON extra, often
 * holding an inner JSON object serialized as a string, and pass it with an event type and label to
 * the private b(timestamp, model, eventType, tag, extra). That method adds two model values to the
 * extra and feeds everything into the a_2.a builder chain. a(h_2) chooses whether each task is
 * posted through a Handler, run inline or passed to aa.b. Timestamps are usually taken at call
 * time, before the task runs. The nested class a reports per-slot events under a key built by
 * ac.a.
 */
package com.bytedance.sdk.openadsdk.b;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bytedance.JProtect;
import com.bytedance.sdk.component.threadpool.h_2;
import com.bytedance.sdk.component.utils.l_2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.request.d;
import com.bytedance.sdk.openadsdk.core.j_2;
import com.bytedance.sdk.openadsdk.core.o_2;
import com.bytedance.sdk.openadsdk.core.model.i_2;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.r_2;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.utils.aa;
import com.bytedance.sdk.openadsdk.utils.ab;
import com.bytedance.sdk.openadsdk.utils.ac;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * Has only static members, so callers never create an instance.
 */
public class c_2 {

    /**
     * Public route to the private five-argument b for callers outside this class.
     */
    public static void a(long timestamp, AdModel model, String eventType, String tag, JSONObject extra) {
        b(timestamp, model, eventType, tag, extra);
    }

    /**
     * The null model check runs on the caller's thread, before any task is created.
     */
    public static void b(AdModel model, final String tag, final long overTime) {
        if (model == null) {
            return;
        }
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                JSONObject params;
                JSONObject reportData;

                params = new JSONObject();

                reportData = new JSONObject();
                try {
                    // params is serialized to a string and stored under one key of reportData, the
                    // same nesting many overloads below use.
                    params.put(StringDecoder.decode(""), overTime);

                    reportData.put(StringDecoder.decode(""), params.toString());
                } catch (Throwable ignored) {
                }
                // Reports only when overTime is from 1 to 199,999. Example: 1,500 is reported,
                // while 0, a negative value or 250,000 is dropped.
                if (overTime > 0 && overTime < 200000L) {
                    c_2.a(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), reportData);
                }
            }
        });
    }

    /**
     * Builds the extra on the caller's thread and hands it to the private b, which queues the
     * rest.
     */
    public static void c(AdModel model, final String tag) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(""), System.currentTimeMillis());

            // A null tag throws here, inside the try. The event is still reported, but extra is
            // left empty because the nesting step is skipped.
            if (tag.equals(StringDecoder.decode(""))) {
                eventJson.put(StringDecoder.decode(""), model.br() ? 1 : 0);
            }

            extra.put(StringDecoder.decode(""), eventJson.toString());
        } catch (Exception ignored) { }
        b(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), extra);
    }

    /**
     * 触发本类的加载
     */
    @WorkerThread
    public static void a() {
        // Class.forName with one argument loads and initializes this class on the calling thread.
        try {
            Class.forName(c_2.class.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * The null model check happens inside the task, so a task is queued even for a null model.
     */
    public static void b(AdModel model, final String tag) {
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                if (model == null) {
                    return;
                }
                JSONObject mExtras;
                JSONObject reportData;

                mExtras = new JSONObject();
                reportData = new JSONObject();

                try {
                    // model.D() must be non-null. Otherwise the exception text goes to l_2.d and
                    // the event is still reported with whatever reportData holds.
                    mExtras.put(StringDecoder.decode(""), model.D().getNativeAdType());
                    mExtras.put(StringDecoder.decode(""), model.p());

                    reportData.put(StringDecoder.decode(""), mExtras.toString());
                } catch (Throwable e) {
                   l_2.d(e.toString());
                }
                c_2.a(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), reportData);
            }
        });

    }

    public static void a(AdModel model, final String tag, final int intentType) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            JSONObject eventJson = new JSONObject();
            // putOpt skips an entry whose key or value is null instead of throwing.
            eventJson.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            eventJson.putOpt(StringDecoder.decode(""), 0);
            eventJson.putOpt(StringDecoder.decode(""), intentType);
            extra.putOpt(StringDecoder.decode(""), eventJson.toString());
        } catch (Exception ignored) { }

        // Goes through c(model, eventType, tag, extra), which stamps the current time and passes
        // the extra on.
        c(model, tag, StringDecoder.decode(""), extra);
    }

    /**
     * A null jsonData is still reported, with an empty extra.
     */
    public static void b(AdModel model, String tag, String action, JSONObject jsonData) {
        if (model == null) {
            return;
        }
        JSONObject extraObject = new JSONObject();
        if (jsonData != null) {
            try {
                extraObject.put(StringDecoder.decode(""), jsonData.toString());
            } catch (Exception ignored) {
            }
        }
        b(System.currentTimeMillis(), model, tag, action, extraObject);
    }

    /**
     * The timestamp passed in is kept, and the model check runs on the caller's thread. Adding the
     * two model values and building the a_2.a chain both happen inside the task queued through
     * a(h_2).
     */
    @JProtect
    private static void b(long timestamp, AdModel model, String eventType, String tag, JSONObject extra) {
        if (model == null) {
            return;
        }
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                try {
                    // extra is changed in place, so a caller that keeps a reference will see the
                    // two added keys once the task has run.
                    if (extra != null) {
                        extra.putOpt(StringDecoder.decode(""), model.ac());
                        extra.putOpt(StringDecoder.decode(""), model.H());
                    } else {
                        // A null extra only triggers a call to l_2.c, and the builder chain still
                        // runs with null.
                        l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                } catch (Exception ignored) { }
                // The chain receives the timestamp and model, then the event type, tag, model.Y(),
                // model.Z(), the extra and model.bc(). The final a call is given a null callback.
                new a_2.a(timestamp, model)
                        .b(eventType)
                        .c(tag)
                        .f(model.Y())
                        .a(model.Z())
                        .a(extra)
                        .h(model.bc())
                        .a((com.bytedance.sdk.openadsdk.b.b.a) null);
            }
        });
    }

    /**
     * The label goes inside the inner object. The event's own label is a fixed decoded value.
     */
    public static void b(AdModel model, String tag, String label) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.putOpt(StringDecoder.decode(""), label);
            extra.putOpt(StringDecoder.decode(""), eventJson.toString());
        } catch (Exception ignored) {
        }
        b(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), extra);
    }

    /**
     * time is stored directly on extra, not nested.
     */
    public static void c(AdModel model, final String tag, final long time) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.decode(""), time);
        } catch (Exception ignored) { }
        b(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), extra);
    }

    /**
     * model.K() must be non-null. Otherwise the error message goes to l_2.d and extra stays empty
     * because the nesting step is never reached.
     */
    public static void a(AdModel model, final String tag) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.putOpt(StringDecoder.decode(""), model.K().l());
            eventJson.putOpt(StringDecoder.decode(""), model.bs());

            extra.putOpt(StringDecoder.decode(""), eventJson.toString());
        } catch (Exception e) {
            l_2.d(e.getMessage());
        }
        c(model, tag, StringDecoder.decode(""), extra);
    }

    /**
     * Public entry that stamps the current time for the private b.
     */
    @JProtect
    public static void c(AdModel model, final String eventType, final String tag, final JSONObject extra) {
        if (model == null) {
            return;
        }
        JSONObject tempExtra = extra;
        // A null extra is replaced by a new object, so the private b always gets a non-null extra
        // from this path.
        if (tempExtra == null) {
            tempExtra = new JSONObject();
        }
        b(System.currentTimeMillis(), model, eventType, tag, tempExtra);
    }

    /**
     * appStatInfo must be non-null. Its c() value and the timestamp are both read on the caller's
     * thread, before the task is queued.
     */
    @JProtect
    public static void b(AdModel model, final String eventType, ab appStatInfo) {
        if (model == null) {
            return;
        }
        final long tempTimeStamp = System.currentTimeMillis();
        final long tempDuration = appStatInfo.c();
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                // The whole report is skipped when o_2.d().W() is false, and this is checked when
                // the task runs, not when it is queued.
                if (!o_2.d().W()) {
                    return;
                }
                JSONObject eventJson = new JSONObject();
                try {
                    eventJson.put(StringDecoder.decode(""), tempDuration);
                } catch (Throwable t) {
                    l_2.e(StringDecoder.decode(""), t.getMessage());
                }
                // 按事件类型选择上报的 label
                int index = -1;
                // A switch on hashCode followed by equals maps the event type to an index from 0
                // to 4. The equals test rules out another string with the same hash, and an
                // unmatched type leaves index -1.
                switch (eventType.hashCode()) {
                    case -1695837674:
                        if (eventType.equals(StringDecoder.decode(""))) {
                            index = 0;
                        }
                        break;
                    case -1364000502:
                        if (eventType.equals(StringDecoder.decode(""))) {
                            index = 3;
                        }
                        break;
                    case -764631662:
                        if (eventType.equals(StringDecoder.decode(""))) {
                            index = 4;
                        }
                        break;
                    case -712491894:
                        if (eventType.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                        break;
                    case 1844104722:
                        if (eventType.equals(StringDecoder.decode(""))) {
                            index = 1;
                        }
                        break;
                    default:
                        break;
                }
                String key;
                // The index picks the label. An unmatched type is reported with an empty label.
                switch (index) {
                    case 0:
                        key = StringDecoder.decode("");
                        break;
                    case 1:
                        key = StringDecoder.decode("");
                        break;
                    case 2:
                        key = StringDecoder.decode("");
                        break;
                    case 3:
                        key = StringDecoder.decode("");
                        break;
                    case 4:
                        key = StringDecoder.decode("");
                        break;
                    default:
                        key = "";
                        break;
                }
                c_2.a(tempTimeStamp, model, eventType, key, eventJson);
            }
        });
    }

    /**
     * Nothing is reported unless both model and extra are non-null.
     */
    public static void b(AdModel model, final String eventType, final String label, final JSONObject extra, final long time) {
        if (model != null && extra != null) {
            JSONObject eventJson = new JSONObject();
            try {
                eventJson.put(StringDecoder.decode(""), extra.toString());
                eventJson.put(StringDecoder.decode(""), time);
            } catch (Throwable ignored) {
            }
            b(System.currentTimeMillis(), model, eventType, label, eventJson);
        }
    }

    public static void a(AdModel model, final String tag, final long duration) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.putOpt(StringDecoder.decode(""), model.K().l());
            eventJson.putOpt(StringDecoder.decode(""), model.bs());

            extra.putOpt(StringDecoder.decode(""), eventJson.toString());
            extra.put(StringDecoder.decode(""), duration);
        } catch (Exception e) {
            l_2.d(e.getMessage());
        }
        c(model, tag, StringDecoder.decode(""), extra);
    }

    /**
     * Passes duration -1, which the four-argument a treats as no duration and leaves out.
     */
    public static void b(AdModel model, String tag, JSONObject jsonData) {
        if (model == null) {
            return;
        }
        a(model, tag, -1L, jsonData);
    }

    /**
     * Posts through g.f_2.b rather than a(h_2). The task passes an empty JSONObject with a fixed
     * key to j.b_2.a().a, and any Throwable message goes to l_2.e.
     */
    public static void b() {
        com.bytedance.sdk.component.g.f_2.b(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                try {
                    JSONObject eventJson = new JSONObject();
                    com.bytedance.sdk.openadsdk.j.b_2.a().a(StringDecoder.decode(""), eventJson);
                } catch (Throwable tr) {
                    l_2.e(StringDecoder.decode(""), tr.getMessage());
                }
            }
        });
    }

    /**
     * There is no null model check here. The caller's extra is changed in place, and the
     * four-argument b below returns on a null model.
     */
    public static void b(AdModel model, final String tag, final int result, JSONObject extra) {
        JSONObject tempExtra = extra;
        if (tempExtra == null) {
            tempExtra = new JSONObject();
        }

        try {
            // put with an int cannot meet a non-finite number, so the caught JSONException comes
            // only from a null key.
            tempExtra.put(StringDecoder.decode(""), result);
        } catch (JSONException ignored) {
        }

        b(model, tag, StringDecoder.decode(""), tempExtra);
    }

    /**
     * date is stored at the top level, while requestCount and reason go inside the nested object
     * together with model.K().l() and model.bs().
     */
    public static void a(AdModel model, final String tag, final long date, final int requestCount, final String reason) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.putOpt(StringDecoder.decode(""), model.K().l());
            eventJson.putOpt(StringDecoder.decode(""), model.bs());

            eventJson.put(StringDecoder.decode(""), requestCount);
            eventJson.put(StringDecoder.decode(""), reason);

            extra.putOpt(StringDecoder.decode(""), eventJson.toString());
            // A null model.K() throws before this line, leaving extra empty except for anything
            // already added.
            extra.put(StringDecoder.decode(""), date);
        } catch (Exception e) {
            l_2.d(e.getMessage());
        }
        c(model, tag, StringDecoder.decode(""), extra);

    }

    /**
     * Example of the duration cap: 750,000 is sent as 600,000 and 12,000 is sent unchanged.
     */
    public static void a(AdModel model, final String tag, final long duration, final int subType, final int type) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            eventJson.putOpt(StringDecoder.decode(""), 0);
            eventJson.putOpt(StringDecoder.decode(""), model.p());
            eventJson.put(StringDecoder.decode(""), type);
            // A negative subType is left out of the nested object.
            if (subType >= 0) {
                eventJson.putOpt(StringDecoder.decode(""), subType);
            }
            extra.putOpt(StringDecoder.decode(""), eventJson.toString());
            // 时长最多按 600000 上报
            extra.put(StringDecoder.decode(""), Math.min(duration, 600000L));
        } catch (Exception ignored) {
        }
        c(model, tag, StringDecoder.decode(""), extra);
    }

    /**
     * There is no null model check here; the private b returns on null.
     */
    public static void a(final String label, AdModel model, String eventType, Map<String, Object> extraData) {
        JSONObject extra = new JSONObject();
        if (extraData != null) {
            try {
                JSONObject jsonData = new JSONObject();
                // Copies each map entry with JSONObject.put. A null key or a non-finite number
                // aborts the whole copy, and extra is then reported empty.
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    jsonData.put(entry.getKey(), entry.getValue());
                }
                extra.put(StringDecoder.decode(""), jsonData.toString());
            } catch (Exception ignored) {
            }
        }
        b(System.currentTimeMillis(), model, eventType, label, extra);
    }

    /**
     * Runs on the calling thread without a task, and passes model.ac() through the builder's e
     * call instead of putting it into the extra. The callback is given to the final a call.
     */
    public static void a(long timestamp, AdModel model, final String eventType, String label, JSONObject logExtra32, g eventTracker,
            com.bytedance.sdk.openadsdk.b.b.a callback) {
        if (model == null) {
            return;
        }
        new a_2.a(timestamp, model)
                .f(model.Y())
                .h(model.bc())
                .e(model.ac())
                .a(model.Z())
                .b(eventType)
                .c(label)
                .a(logExtra32)
                .a(callback);
    }

    /**
     * Builds the extra, runs r_2.b and k_2.a, feeds the a_2.a chain and then runs follow-up calls,
     * all in one task. A null model returns before any of this is queued.
     */
    @JProtect
    public static void a(AdModel model, final String tag, final JSONObject extra) {
        if (model == null) {
            return;
        }
        // The timestamp is captured on the caller's thread, so queueing delay does not shift it.
        final long showTimeStamp = System.currentTimeMillis();
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                JSONObject mExtras = null;
                try {
                    // r_2.b runs before mExtras is created, so if it throws, mExtras stays null
                    // and the event is still built with a null extra.
                    r_2.b(model);
                    mExtras = new JSONObject();
                    // A non-null caller extra is changed in place with three model values and
                    // nested as a string. Otherwise a new object with the same three values is
                    // nested.
                    if (extra != null) {
                        extra.put(StringDecoder.decode(""), model.p());
                        extra.put(StringDecoder.decode(""), model.o());
                        extra.put(StringDecoder.decode(""), o_2.d().l(String.valueOf(model.aZ())));
                        mExtras.put(StringDecoder.decode(""), extra.toString());
                    } else {
                        JSONObject mExtra = new JSONObject();
                        mExtra.put(StringDecoder.decode(""), model.p());
                        mExtra.put(StringDecoder.decode(""), model.o());
                        mExtra.put(StringDecoder.decode(""), o_2.d().l(String.valueOf(model.aZ())));
                        mExtras.put(StringDecoder.decode(""), mExtra.toString());
                    }
                    mExtras.putOpt(StringDecoder.decode(""), model.ac());
                    // Current time in whole seconds minus model.ba(), clamped to 0 when it is not
                    // positive. Example: 1,000,100 − 1,000,000 gives 100.0, and a larger ba()
                    // gives 0.
                    float quest = Double.valueOf(System.currentTimeMillis() / 1000L - model.ba()).floatValue();
                    mExtras.putOpt(StringDecoder.decode(""), !(quest > 0.0F) ? 0.0F : quest);
                    mExtras.putOpt(StringDecoder.decode(""), model.H());
                    String price = model.z();
                    // The price string is parsed as a float, multiplied by 100,000 and rounded.
                    // Example: "1.5" gives 150,000. A parse failure stores 0 and passes the
                    // message to l_2.e.
                    if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(price)) {
                        try {
                            Float realPrice = Float.parseFloat(price);
                            mExtras.put(StringDecoder.decode(""), Math.round(realPrice * 100000.0f));
                        } catch (Throwable t) {
                            mExtras.put(StringDecoder.decode(""), 0);
                            l_2.e(StringDecoder.decode(""), t.getMessage());
                        }
                    }
                    if (model.ai() != null) {
                        try {
                            Object xBidPrice = model.ai().get(StringDecoder.decode(""));
                            // The second price is added only when the value under the first key
                            // parses as the integer 2. It is scaled the same way, so 0.35 gives
                            // 35,000. A value that does not parse throws and goes to l_2.c, and
                            // the price is skipped.
                            if (xBidPrice != null && Integer.parseInt(xBidPrice.toString()) == 2) {
                                Object winPrice = model.ai().get(StringDecoder.decode(""));
                                if (winPrice != null) {
                                    mExtras.put(StringDecoder.decode(""), Math.round(Double.parseDouble(winPrice.toString()) * 100000.0));
                                }
                            }
                        } catch (Throwable t) {
                            l_2.c(StringDecoder.decode(""), StringDecoder.decode(""), t);
                        }
                    }

                    // k_2.a is last in the try, so any earlier exception skips it.
                    k_2.a(model, tag);
                } catch (Exception ignored) {
                }
                new a_2.a(showTimeStamp, model)
                        .b(tag)
                        .c(StringDecoder.decode(""))
                        .f(model.Y())
                        .a(model.Z())
                        .a(mExtras)
                        .h(model.bc())
                        .a((com.bytedance.sdk.openadsdk.b.b.a) null);
                // The follow-up runs only when model.az() is false. If model.bd() is true,
                // model.S() goes to core.g.b.c_2.a with a b_2 wrapper; otherwise this class's
                // a(AdModel) runs.
                if (!model.az()) {
                    if (model.bd()) {
                        com.bytedance.sdk.openadsdk.core.g.b.c_2.a(model.S(),
                                new com.bytedance.sdk.openadsdk.core.g.b.c_2.b_2(StringDecoder.decode(""), model));
                    } else {
                        c_2.a(model);
                    }
                }
                // Runs after the follow-up branch, whether or not that branch did anything.
                com.bytedance.sdk.openadsdk.core.e.c_2.b();
            }
        });
    }

    /**
     * model.S() is passed through TrackUrlMacros.replaceMacros to d.a only when j_2.a(o_2.a())
     * returns non-empty text.
     */
    public static void a(AdModel model) {
        if (!TextUtils.isEmpty(j_2.a(o_2.a()))) {
            d.a(com.bytedance.sdk.openadsdk.track.TrackUrlMacros.replaceMacros(model.S(), true));
        }
    }

    @JProtect
    public static void a(final String eventType, AdModel model, String tag, g interactionCtx) {
        // Returns on the caller's thread unless interactionCtx is non-null and its a() returns
        // true.
        if (model == null || interactionCtx == null || !interactionCtx.a()) {
            return;
        }

        final long timestamp = System.currentTimeMillis();

        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                JSONObject extraData = new JSONObject();
                try {
                    extraData.put(StringDecoder.decode(""), eventType);
                    if (interactionCtx != null && interactionCtx.b() != null) {
                        JSONObject ctxData = interactionCtx.b();

                        // ctxData comes from interactionCtx.b() and is changed in place. A null
                        // tag throws here, and the event is then sent with only the event type.
                        if (tag.equals(StringDecoder.decode(""))) {
                            ctxData.put(StringDecoder.decode(""), model.br() ? 1 : 0);
                        }

                        extraData.put(StringDecoder.decode(""), ctxData.toString());
                    }
                } catch (Throwable ignored) {
                }
                c_2.a(timestamp, model, tag, StringDecoder.decode(""), extraData);
            }
        });
    }

    /**
     * appStatInfo must be non-null. Its c() value is read at call time, while its field a is read
     * only when the task runs.
     */
    public static void a(AdModel model, final String tag, ab appStatInfo) {
        if (model == null) {
            return;
        }
        // The duration is fixed when the method is called, even though the report is built later.
        final long duration = appStatInfo.c();
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                JSONObject extra = new JSONObject();
                JSONObject eventJson = new JSONObject();
                try {
                    extra.put(StringDecoder.decode(""), duration);
                    // A null tag throws at the next line, after the two values are in extra, so
                    // nothing is nested and the event goes out with an empty eventJson.
                    extra.put(StringDecoder.decode(""), appStatInfo.a);
                    if (tag.equals(StringDecoder.decode(""))) {
                        extra.put(StringDecoder.decode(""), model.br() ? 1 : 0);
                    }
                    eventJson.put(StringDecoder.decode(""), extra.toString());
                } catch (Throwable ignored) {
                }
                c_2.a(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), eventJson);
            }
        });
    }

    /**
     * The null model check happens inside the task, so a task is queued even for a null model.
     */
    public static void a(AdModel model, final String tag, long date, boolean isPlayable) {
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                JSONObject extraData;
                JSONObject reportData;

                if (model == null) {
                    return;
                }

                extraData = new JSONObject();
                reportData = new JSONObject();
                try {
                    // A playable model is encoded as 1 and any other as 2.
                    extraData.put(StringDecoder.decode(""), isPlayable ? 1 : 2);
                    reportData.put(StringDecoder.decode(""), extraData.toString());
                    reportData.put(StringDecoder.decode(""), date);

                } catch (Throwable e) {
                    l_2.d(e.toString());
                }
                c_2.a(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), reportData);
            }
        });
    }

    /**
     * The timestamp is taken at call time. The model check, building the extra, the a_2.a chain
     * and the label-specific follow-ups all run in the task.
     */
    @JProtect
    public static void a(final String label, AdModel model, i_2 eventInfo, final String tag, final boolean flag,
            Map<String, Object> extraMap, final int type) {
        final long timestamp = System.currentTimeMillis();
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                if (model == null) {
                    return;
                }
                JSONObject mExtras = new JSONObject();
                try {
                    // Without eventInfo only the three top-level values are added, and the nested
                    // event body is left out.
                    if (eventInfo != null) {
                        // The object returned by eventInfo.a() is changed in place.
                        JSONObject eventJson = eventInfo.a();
                        eventJson.put(StringDecoder.decode(""), flag);
                        // type is included only when it is 1 or 2.
                        if (type >= 1 && type <= 2) {
                            eventJson.put(StringDecoder.decode(""), type);
                        }
                        if (extraMap != null) {
                            // One reserved map key is lifted to the top level of mExtras and
                            // skipped in the loop. Every other entry goes into the nested body and
                            // can overwrite the flag and type set above.
                            if (extraMap.containsKey(StringDecoder.decode(""))) {
                                mExtras.put(StringDecoder.decode(""), extraMap.get(StringDecoder.decode("")));
                            }
                            for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                                if (StringDecoder.decode("").equals(entry.getKey())) {
                                    continue;
                                }
                                eventJson.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // Put after the loop, so this value replaces a map entry with the same
                        // key.
                        eventJson.put(StringDecoder.decode(""), model.p());
                        if (tag.equals(StringDecoder.decode(""))) {
                            eventJson.put(StringDecoder.decode(""), model.br() ? 1 : 0);
                        }
                        mExtras.put(StringDecoder.decode(""), eventJson.toString());
                    }
                    mExtras.putOpt(StringDecoder.decode(""), model.ac());
                    float quest = Double.valueOf(System.currentTimeMillis() / 1000L - model.ba()).floatValue();
                    mExtras.putOpt(StringDecoder.decode(""), !(quest > 0.0F) ? 0.0F : quest);
                    mExtras.putOpt(StringDecoder.decode(""), model.H());
                } catch (Exception ignored) {
                }
                new a_2.a(timestamp, model)
                        .b(tag)
                        .c(label)
                        .f(model.Y())
                        .a(model.Z())
                        .a(mExtras)
                        .h(model.bc())
                        .a((com.bytedance.sdk.openadsdk.b.b.a) null);
                // For one specific label, model.T() is passed through replaceMacros to d.a, and
                // only when j_2.a(o_2.a()) is non-empty.
                if (!TextUtils.isEmpty(j_2.a(o_2.a())) && StringDecoder.decode("").equals(label)) {
                    d.a(com.bytedance.sdk.openadsdk.track.TrackUrlMacros.replaceMacros(model.T(), true));
                }
                // For one specific label, r_2.c(model) also runs inside the task.
                if (StringDecoder.decode("").equals(label)) {
                    r_2.c(model);
                }
            }
        });
    }

    /**
     * With jsonData, the whole object is nested as a string. Without it, the event carries an
     * empty extra through the four-argument private a.
     */
    public static void a(AdModel model, final String tag, final String label, JSONObject jsonData) {
        if (model == null) {
            return;
        }
        if (jsonData != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringDecoder.decode(""), jsonData.toString());
                // When jsonData has this key, its value is also copied to the top level of extra.
                if (jsonData.has(StringDecoder.decode(""))) {
                    extra.put(StringDecoder.decode(""), jsonData.get(StringDecoder.decode("")));
                }
            } catch (Exception e) {
                l_2.e(StringDecoder.decode(""), e.getMessage());
            }
            b(System.currentTimeMillis(), model, tag, label, extra);
        } else {
            a(System.currentTimeMillis(), model, tag, label);
        }
        // Runs on the caller's thread after the report has been handed to the private b, so the
        // two may run in either order.
        if (StringDecoder.decode("").equals(label)) {
            r_2.c(model);
        }
    }

    /**
     * There is no null model check here; the private b returns on null.
     */
    public static void a(AdModel model, final String clickType, int realType, long dataA) {
        JSONObject mExtras = new JSONObject();
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.put(StringDecoder.decode(""), realType);
            eventJson.put(StringDecoder.decode(""), dataA);
            mExtras.put(StringDecoder.decode(""), eventJson.toString());
        } catch (Throwable t) {
            l_2.d(t.toString());
        }
        b(System.currentTimeMillis(), model, clickType, StringDecoder.decode(""), mExtras);
    }

    /**
     * A null extraData is replaced by an empty object before being nested.
     */
    public static void a(AdModel model, final String clickType, final String label, final long time, final int type,
            JSONObject extraData, g eventTracker) {
        if (model == null) {
            return;
        }
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(""), time);
            eventJson.put(StringDecoder.decode(""), type);
            if (extraData == null) {
                extraData = new JSONObject();
            }
            // For two specific labels the tracker is given extraData before it is serialized, so
            // anything it adds there is included.
            if ((StringDecoder.decode("").equals(label) || StringDecoder.decode("").equals(label)) && eventTracker != null) {
                eventTracker.a(extraData);
            }
            eventJson.put(StringDecoder.decode(""), extraData.toString());
        } catch (Throwable ignored) {
        }
        b(System.currentTimeMillis(), model, clickType, label, eventJson);
    }

    public static void a(AdModel model, String eventType, String label, JSONObject jsonData, long overTime) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            if (jsonData != null) {
                extra.put(StringDecoder.decode(""), jsonData.toString());
            }
            extra.put(StringDecoder.decode(""), overTime);
        } catch (Exception ignored) {
        }
        b(System.currentTimeMillis(), model, eventType, label, extra);
    }

    /**
     * Map entries are copied first, and then model.be() is added.
     */
    public static void a(AdModel model, final String clickType, String realClickType, Map<String, Object> extra) {
        if (model == null) {
            return;
        }
        JSONObject mExtra = new JSONObject();
        try {
            JSONObject jsonData = new JSONObject();
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    jsonData.put(entry.getKey(), entry.getValue());
                }
            }
            // Put after the loop, so this value replaces a map entry with the same key.
            jsonData.put(StringDecoder.decode(""), model.be());
            mExtra.put(StringDecoder.decode(""), jsonData.toString());
        } catch (Exception ignored) {
        }
        b(System.currentTimeMillis(), model, clickType, realClickType, mExtra);
    }

    /**
     * Reports with a new empty extra.
     */
    @JProtect
    private static void a(long timestamp, AdModel model, String eventType, String tag) {
        b(timestamp, model, eventType, tag, new JSONObject());
    }

    public static void a(AdModel model, final String clickType, String realClickType) {
        if (model == null) {
            return;
        }
        a(System.currentTimeMillis(), model, clickType, realClickType);
    }

    /**
     * clickTime is stored at the top level. The nested object carries model.K().l() and
     * model.bs(), and a null K() leaves it out.
     */
    public static void a(long clickTime, AdModel model, final String tag) {
        if (model == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            JSONObject eventJson = new JSONObject();
            extra.put(StringDecoder.decode(""), clickTime);
            eventJson.put(StringDecoder.decode(""), model.K().l());
            eventJson.put(StringDecoder.decode(""), model.bs());
            extra.put(StringDecoder.decode(""), eventJson.toString());
        } catch (Exception e) {
            l_2.d(e.getMessage());
        }
        b(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), extra);
    }

    /**
     * Reports only when both model and deepLinkParamsJo are non-null. pkgSize is stored at the top
     * level.
     */
    public static void a(AdModel model, final String clickType, String realClickType, long pkgSize, JSONObject deepLinkParamsJo) {
        if (model != null && deepLinkParamsJo != null) {
            JSONObject mExtra = new JSONObject();
            try {
                mExtra.put(StringDecoder.decode(""), pkgSize);
                mExtra.put(StringDecoder.decode(""), deepLinkParamsJo.toString());
            } catch (Exception e) {
                l_2.e(StringDecoder.decode(""), e.getMessage());
            }
            b(System.currentTimeMillis(), model, clickType, realClickType, mExtra);
        }
    }

    public static void a(String eventType, long defaultTimestamp) {
        com.bytedance.sdk.openadsdk.core.d.c_2.a(eventType, defaultTimestamp);
    }

    /**
     * The event time is captured at call time. count and timestamp are converted to strings for
     * the builder's f and g calls.
     */
    @JProtect
    public static void a(AdModel model, String urlLabel, String tag, String label,
                        long count, long timestamp, JSONObject logExtra) {
        if (model == null) {
            return;
        }
        final long eventTimeStamp = System.currentTimeMillis();
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                // A null logExtra skips the enrichment, and the builder still runs with null.
                if (logExtra != null) {
                    JSONObject trackExtra = new JSONObject();
                    try {
                        // optString with a null fallback returns null when the key is absent, so
                        // the empty object is used. A string that is not valid JSON throws and
                        // skips the rest of this block.
                        String trackExtraStr = logExtra.optString(StringDecoder.decode(""), null);
                        if (trackExtraStr != null) {
                            trackExtra = new JSONObject(trackExtraStr);
                        }
                        // Output of DeviceUtils.d is added for every label except one.
                        if (!StringDecoder.decode("").equals(label)) {
                            trackExtra.put(StringDecoder.decode(""), DeviceUtils.d(o_2.a()).toString());
                        }
                        logExtra.put(StringDecoder.decode(""), trackExtra.toString());
                        logExtra.put(StringDecoder.decode(""), tag);
                        // For one specific label, r_2.c runs and the seconds since
                        // AdModel.b(clickId) are stored, clamped to 0 when not positive. Then
                        // model.T() goes through replaceMacros to d.a when j_2.a(o_2.a()) is
                        // non-empty.
                        if (StringDecoder.decode("").equals(label)) {
                            r_2.c(model);
                            String clickId = logExtra.optString(StringDecoder.decode(""));
                            float quest = Double.valueOf(System.currentTimeMillis() / 1000L - AdModel.b(clickId)).floatValue();
                            logExtra.putOpt(StringDecoder.decode(""), !(quest > 0.0F) ? 0.0F : quest);

                            if (!TextUtils.isEmpty(j_2.a(o_2.a()))) {
                                if (model != null) {
                                    d.a(com.bytedance.sdk.openadsdk.track.TrackUrlMacros.replaceMacros(model.T(), true));
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // logExtra is passed to the builder after being changed in place, so the caller's
                // object keeps the added keys.
                new a_2.a(eventTimeStamp, model)
                        .d(urlLabel)
                        .b(tag)
                        .c(label)
                        .f(String.valueOf(count))
                        .g(String.valueOf(timestamp))
                        .a(model.Z())
                        .a(logExtra)
                        .h(model.bc())
                        .a((com.bytedance.sdk.openadsdk.b.b.a) null);
            }
        });
    }

    /**
     * The timestamp is captured at call time. The extra is built inside the task.
     */
    public static void a(final AdModel model, final String tag, final long duration, JSONObject extra) {
        if (model == null) {
            return;
        }
        final JSONObject tempExtra = extra;
        final long tempTimeStamp = System.currentTimeMillis();

        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                JSONObject mExtras = new JSONObject();
                try {
                    // -1 means no duration, and the value is left out.
                    if (duration != -1) {
                        mExtras.put(StringDecoder.decode(""), duration);
                    }
                    if (tempExtra != null) {
                        mExtras.put(StringDecoder.decode(""), tempExtra.toString());
                    } else {
                        // A null extra is nested as the string "{}", the text of an empty
                        // JSONObject.
                        mExtras.put(StringDecoder.decode(""), new JSONObject().toString());
                    }
                } catch (Exception e) {
                    l_2.e(StringDecoder.decode(""), e.getMessage());
                }
                // Uses the seven-argument a, so the builder chain runs inside this task with a
                // fixed event type and the tag as label.
                c_2.a(tempTimeStamp, model, StringDecoder.decode(""), tag, mExtras, null, null);
            }
        });
    }

    /**
     * A null slot reports with an empty code id. A slot with non-empty bid adm content reports
     * nothing. Any other slot reports its code id.
     */
    public static void a(AdSlot slot) {
        if (slot == null) {
            a("");
        } else if (TextUtils.isEmpty(slot.getBidAdm())) {
            a(slot.getCodeId());
        }
    }

    /**
     * The timestamp is taken at call time. The elapsed time and the model are derived in the task.
     */
    public static void a(final String codeId) {
        final long timestamp = System.currentTimeMillis();
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                try {
                    JSONObject extra = new JSONObject();
                    JSONObject eventJson = new JSONObject();
                    eventJson.put(StringDecoder.decode(""), codeId);
                    extra.put(StringDecoder.decode(""), eventJson.toString());
                    // Example: an elapsed time of 45,000 ms is reported along with a model built
                    // from m_2.b(). A value of 700,000 ms or a negative one leads to m_2.e()
                    // instead.
                    long elapsed = System.currentTimeMillis() - com.bytedance.sdk.openadsdk.utils.m_2.d();
                    // 仅在 0 到 600000 毫秒之内上报，否则调用 m_2.e()
                    if (elapsed <= 600000L && elapsed >= 0L) {
                        extra.put(StringDecoder.decode(""), elapsed);
                        AdModel model = com.bytedance.sdk.openadsdk.core.b_2.a(
                                new JSONObject(com.bytedance.sdk.openadsdk.utils.m_2.b()));
                        // A model that cannot be built ends the task without reporting and without
                        // calling m_2.e().
                        if (model == null) {
                            return;
                        }
                        c_2.a(timestamp, model, com.bytedance.sdk.openadsdk.utils.m_2.c(), StringDecoder.decode(""),
                                extra, null, null);
                    } else {
                        com.bytedance.sdk.openadsdk.utils.m_2.e();
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * aa.e() 时经 Handler 转投给 aa.b；aa.f() 时在当前线程直接执行；否则交给 aa.b。
     */
    public static void a(h_2 namedRunnable) {
        // A null task is ignored.
        if (namedRunnable == null) {
            return;
        }
        // aa.e() is tested first, so when both aa.e() and aa.f() are true the task is posted
        // through the Handler rather than run inline.
        if (aa.e()) {
            com.bytedance.sdk.component.utils.h_2.a().post(new Runnable() {
                @Override
                public void run() {
                    // The same argument 10 goes to aa.b on both paths that do not run inline.
                    aa.b(namedRunnable, 10);
                }
            });
        } else if (!aa.f()) {
            aa.b(namedRunnable, 10);
        } else {
            namedRunnable.run();
        }
    }

    /**
     * Passes an empty ext, which the six-argument overload leaves out.
     */
    public static void a(AdModel model, String tag, int valueSource, int valueOrigin, boolean result) {
        a(model, tag, valueSource, valueOrigin, result, "");
    }

    public static void a(AdModel model, final String codeId, final int sdkVersionSource, final int valueOrigin,
                         final boolean isSuccess, final String ext) {
        // Reports only when model.M() is 2.
        if (model == null || model.M() != 2) {
            return;
        }
        JSONObject extraData = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put(StringDecoder.decode(""), sdkVersionSource);
            dataJson.put(StringDecoder.decode(""), valueOrigin);
            dataJson.put(StringDecoder.decode(""), isSuccess);
            if (!TextUtils.isEmpty(ext)) {
                dataJson.put(StringDecoder.decode(""), ext);
            }
            // model.ao() is serialized into the body only for valueOrigin 2 or 5.
            if (valueOrigin == 2 || valueOrigin == 5) {
                dataJson.put(StringDecoder.decode(""), model.ao().toString());
            }
            extraData.put(StringDecoder.decode(""), dataJson.toString());
        } catch (Exception ignored) {
        }
        b(System.currentTimeMillis(), model, codeId, StringDecoder.decode(""), extraData);
    }

    /**
     * A null extra is replaced by a new object. Otherwise the caller's object is changed in place
     * with the reason before the four-argument b runs its null model check.
     */
    public static void a(AdModel model, final String tag, final int reason, JSONObject extra) {
        final JSONObject tempExtra;

        tempExtra = extra == null ? new JSONObject() : extra;

        try {
            // put with an int cannot meet a non-finite number, so the caught JSONException comes
            // only from a null key.
            tempExtra.put(StringDecoder.decode(""), reason);
        } catch (JSONException ignored) {
        }

        b(model, tag, StringDecoder.decode(""), tempExtra);
    }

    /**
     * The null model check happens inside the task. The five values are nested as one serialized
     * object.
     */
    public static void a(AdModel model, final String tag, final boolean login, final boolean isBuildTimestamp, final boolean isTimeout, final boolean isSsoVersion, final int isSsoIps) {
        a(new h_2(StringDecoder.decode("")) {
            @Override
            public void run() {
                if (model == null) {
                    return;
                }
                JSONObject extra = new JSONObject();
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put(StringDecoder.decode(""), login);
                    dataJson.put(StringDecoder.decode(""), isBuildTimestamp);
                    dataJson.put(StringDecoder.decode(""), isTimeout);
                    dataJson.put(StringDecoder.decode(""), isSsoVersion);
                    dataJson.put(StringDecoder.decode(""), isSsoIps);

                    extra.put(StringDecoder.decode(""), dataJson.toString());
                } catch (Throwable ignored) {
                }
                c_2.a(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), extra);
            }
        });
    }

    /**
     * Reports per-slot events through the outer a(h_2). The slot-keyed methods skip the report
     * when ac.a(model) returns null, and the resource methods also skip it when model.af() is
     * empty.
     */
    public static class a {
        public static void a(final String eventTag, final JSONObject content, AdModel model) {
            c_2.a(new h_2(StringDecoder.decode("")) {
                @Override
                public void run() {
                    try {
                        // A null model reaching ac.a or the model calls below ends inside the try,
                        // and nothing is reported.
                        String slotKey = ac.a(model);
                        if (slotKey == null) {
                            return;
                        }
                        // The slot key gets a fixed decoded suffix and is then used as the event
                        // type.
                        slotKey += StringDecoder.decode("");
                        JSONObject jsonObjectSlotAction = new JSONObject();
                        jsonObjectSlotAction.put(StringDecoder.decode(""), content.toString());
                        c_2.a(System.currentTimeMillis(), model, slotKey, eventTag, jsonObjectSlotAction);
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }
            });
        }

        public static void a(int slotType, int event, AdModel model) {
            c_2.a(new h_2(StringDecoder.decode("")) {
                @Override
                public void run() {
                    try {
                        String slotKey = ac.a(model);
                        if (slotKey == null) {
                            return;
                        }
                        slotKey += StringDecoder.decode("");
                        JSONObject jsonObjectSlotAction = new JSONObject();
                        // event and slotType go into an inner object, which is then nested as a
                        // string under the outer wrapper.
                        jsonObjectSlotAction.put(StringDecoder.decode(""), event);
                        jsonObjectSlotAction.put(StringDecoder.decode(""), slotType);

                        JSONObject jsonObjectSlotParent = new JSONObject();
                        jsonObjectSlotParent.put(StringDecoder.decode(""), jsonObjectSlotAction.toString());
                        c_2.a(System.currentTimeMillis(), model, slotKey, StringDecoder.decode(""), jsonObjectSlotParent);
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }
            });
        }

        public static void a(final long time, AdModel model, final String tag, final ILoader loaderUrl, final String imageUrl) {
            c_2.a(new h_2(StringDecoder.decode("")) {
                @Override
                public void run() {
                    try {
                        if (tag == null) {
                            return;
                        }
                        // The preload time comes from d.b_2.a().a(loaderUrl, imageUrl).
                        int preloadTime = com.bytedance.sdk.openadsdk.d.b_2.a().a(loaderUrl, imageUrl);

                        JSONObject jsonObjectResourceInfo = new JSONObject();
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), model.P());
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), model.af());
                        // 1 only when model.af() is non-empty and preloadTime is positive.
                        // Example: a non-empty af() with preloadTime 0 gives 0.
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), TextUtils.isEmpty(model.af()) || preloadTime <= 0 ? 0 : 1);

                        JSONObject jsonObjectResourceTimeInfo = new JSONObject();
                        jsonObjectResourceTimeInfo.put(StringDecoder.decode(""), preloadTime);

                        // The time info is nested as an object here, while the outer wrapper below
                        // nests the whole resource info as a string.
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), jsonObjectResourceTimeInfo);

                        JSONObject jsonObjectSlotParent = new JSONObject();
                        jsonObjectSlotParent.put(StringDecoder.decode(""), jsonObjectResourceInfo.toString());
                        jsonObjectSlotParent.put(StringDecoder.decode(""), time);

                        c_2.a(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), jsonObjectSlotParent);
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }
            });
        }

        public static void a(final int cacheResourceCnt, final int cacheVideoCnt, final int cacheImgCnt, final int networkResourceCnt, AdModel model, final String tag, final int preloadTime) {
            c_2.a(new h_2(StringDecoder.decode("")) {
                @Override
                public void run() {
                    try {
                        // A null tag or an empty model.af() ends the task, and a null model throws
                        // inside the try, so nothing is reported.
                        if (tag == null || TextUtils.isEmpty(model.af())) {
                            return;
                        }

                        JSONObject jsonObjectResourceInfo = new JSONObject();
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), model.P());
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), model.af());
                        // A positive cacheResourceCnt is encoded as 2 and any other value as 0.
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), cacheResourceCnt <= 0 ? 0 : 2);
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), preloadTime);

                        JSONObject jsonObjectResourceRequestInfo = new JSONObject();
                        jsonObjectResourceRequestInfo.put(StringDecoder.decode(""), cacheResourceCnt);
                        jsonObjectResourceRequestInfo.put(StringDecoder.decode(""), cacheVideoCnt);
                        jsonObjectResourceRequestInfo.put(StringDecoder.decode(""), cacheImgCnt);
                        jsonObjectResourceRequestInfo.put(StringDecoder.decode(""), networkResourceCnt);

                        jsonObjectResourceInfo.put(StringDecoder.decode(""), jsonObjectResourceRequestInfo);

                        JSONObject jsonObjectSlotParent = new JSONObject();
                        jsonObjectSlotParent.put(StringDecoder.decode(""), jsonObjectResourceInfo.toString());
                        c_2.a(System.currentTimeMillis(), model, tag, StringDecoder.decode(""), jsonObjectSlotParent);
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }
            });
        }

        public static void a(AdModel model) {
            c_2.a(new h_2(StringDecoder.decode("")) {
                @Override
                public void run() {
                    try {
                        String slotKey = ac.a(model);
                        // The resource report needs both a slot key and a non-empty model.af().
                        if (slotKey == null || TextUtils.isEmpty(model.af())) {
                            return;
                        }

                        JSONObject jsonObjectResourceInfo = new JSONObject();
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), model.P());
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), model.af());

                        JSONObject jsonObjectSlotParent = new JSONObject();
                        jsonObjectSlotParent.put(StringDecoder.decode(""), jsonObjectResourceInfo.toString());
                        c_2.a(System.currentTimeMillis(), model, slotKey, StringDecoder.decode(""), jsonObjectSlotParent);
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }
            });
        }

        public static void a(AdModel mCurrentAdModel, JSONObject descriptorJson) {
            c_2.a(new h_2(StringDecoder.decode("")) {
                @Override
                public void run() {
                    try {
                        String slotKey = ac.a(mCurrentAdModel);
                        if (slotKey == null || TextUtils.isEmpty(mCurrentAdModel.af())) {
                            return;
                        }

                        JSONObject jsonObjectResourceInfo = new JSONObject();
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), mCurrentAdModel.P());
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), mCurrentAdModel.af());
                        // descriptorJson is nested as an object, not as a string.
                        jsonObjectResourceInfo.put(StringDecoder.decode(""), descriptorJson);

                        JSONObject jsonObjectSlotParent = new JSONObject();
                        jsonObjectSlotParent.put(StringDecoder.decode(""), jsonObjectResourceInfo.toString());
                        c_2.a(System.currentTimeMillis(), mCurrentAdModel, slotKey, StringDecoder.decode(""), jsonObjectSlotParent);
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }
            });
        }

    }
}
