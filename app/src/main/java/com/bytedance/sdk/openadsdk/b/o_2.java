/*
 * Builds one JSON report of timed events and sends it when allowed. Each recorder posts a Runnable
 * through h_2.a(). The Runnable stamps a small JSON record with System.currentTimeMillis() and
 * stores it in the shared object f, or appends it to array g or h, which hold at most 10 entries
 * each. l() later copies the non-empty arrays into f, wraps f in a fresh object and passes it to
 * c_2.b with the ad model b and the tag a. It does this only when p() allows: a(true) forces
 * sending, otherwise both k() and b(JSONObject) must have run. Only the three-argument constructor
 * creates f, g and h; with the no-argument one, every write into them is skipped.
 */
package com.bytedance.sdk.openadsdk.b;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.l_2;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class o_2 implements com.bytedance.sdk.openadsdk.b.c.e {
    /**
     * Tag handed to c_2.b in l(); the three-argument constructor replaces this initial value with
     * its tag argument.
     */
    private String a = o5.b_2.a("");
    /**
     * Report body shared by all recorders. Keys written with permanent=true overwrite earlier
     * values, so a second call of the same recorder replaces its first record.
     */
    private JSONObject f;
    /**
     * g collects the records of i() and j(), and h those of the two timed-path methods; the array
     * helper caps both at 10 entries.
     */
    private JSONArray g;
    private JSONArray h;
    private AdModel b;
    public o_2() {
    }

    public o_2(int eventType, String tag, AdModel adInfo) {
        this.a = tag;
        this.b = adInfo;
        f = new JSONObject();
        g = new JSONArray();
        h = new JSONArray();
        // Stores eventType in f at construction, so the report carries it even if no recorder ever
        // runs.
        a(f, o5.b_2.a(""), eventType);
    }

    /**
     * Boxed flag set by k(); p() requires it together with d unless sending is forced.
     */
    private Boolean c = false;
    @Override
    public void k() {
        c = true;
    }
    /**
     * d is set only inside the b(JSONObject) task, just before that task calls l().
     */
    private Boolean d = false;
    @Override
    public void l() {
        // Assembly happens in the posted task. If p() is false when the task runs, nothing is
        // sent, and l() has to be called again later, as b(JSONObject) does.
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                if (p() == false) return;
                // Empty arrays are left out of f. Non-empty ones are put again on every run,
                // replacing what an earlier l() stored under the same key.
                if (g != null && g.length() != 0) {
                    try {
                        f.put(o5.b_2.a(""), g);
                    } catch (Exception e) {
                    }
                }
                if (h != null && h.length() != 0) {
                    try {
                        f.put(o5.b_2.a(""), h);
                    } catch (Exception e) {
                    }
                }
                // f is wrapped under a single key; if that put fails, the empty wrapper is still
                // passed to c_2.b.
                JSONObject extraMetrics = new JSONObject();
                try {
                    extraMetrics.put(o5.b_2.a(""), f);
                } catch (JSONException e) {
                    l_2.c(o5.b_2.a(""), o5.b_2.a(""), e);
                }
                // The f != null check keeps this l_2.b call from failing when the no-argument
                // constructor was used.
                if (com.bytedance.sdk.openadsdk.core.h_2.b().q() && f != null) {
                    l_2.b(o5.b_2.a(""), f.toString());
                }
                c_2.b(b, a, o5.b_2.a(""), extraMetrics);
            }
        });
    }
    private Boolean e_3 = false;
    @Override
    public void a(boolean v) { e_3 = v; }
    // Sendable when forced, or when both the k() flag and the b(JSONObject) flag are set.
    private boolean p() {
        return e_3 || (d && c);
    }
    // Puts the value; when permanent is false an existing key is left unchanged.
    private void a(JSONObject o, String k, Object obj, boolean permanent) {
        // A null target or an empty key makes the helper a no-op, and any exception from put is
        // swallowed, so a failed store never reaches the caller.
        if (o == null || TextUtils.isEmpty(k)) return;
        try {
            // With permanent=false the first value wins. e() is the only caller that passes false,
            // so if e() runs twice, f keeps the timestamp of the first call.
            if (permanent == false && o.has(k)) return;
            o.put(k, obj);
        } catch (Exception e) {
        }
    }
    private void a(JSONObject o, String k, Object obj) {
        // Default overload: always overwrites an existing key.
        a(o, k, obj, true);
    }
    // Keeps at most 10 entries per list.
    private void a(JSONArray array, Object obj) {
        if (array == null) return;
        // Cap check: with 10 entries already present, an eleventh record is dropped silently
        // rather than replacing an old one.
        if (array.length() >= 10) return;
        try {
            array.put(obj);
        } catch (Exception e) {
        }
    }
    @Override
    public void a(int p1) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject params = new JSONObject();
                a(params, o5.b_2.a(""), time);
                a(params, o5.b_2.a(""), p1);
                a(f, o5.b_2.a(""), params);
            }
        });
    }

    @Override
    public void a(JSONObject jo) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                // A caller-supplied jo is modified in place by adding the timestamp; a null jo
                // becomes a fresh record holding only the time.
                JSONObject params = jo != null ? jo : new JSONObject();
                long time = System.currentTimeMillis();
                a(params, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), params);
            }
        });
    }

    @Override
    public void a(String label, long startTime, long endTime, int duration) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                // Rejects an empty label or a negative span. For startTime 1000 and endTime 1750
                // the stored span is 750, next to the raw start, end and the caller's duration.
                if (TextUtils.isEmpty(label) || endTime < startTime) return;
                JSONObject pathParam = new JSONObject();
                a(pathParam, o5.b_2.a(""), startTime);
                a(pathParam, o5.b_2.a(""), endTime);
                a(pathParam, o5.b_2.a(""), duration);
                a(pathParam, o5.b_2.a(""), o5.b_2.a(""));
                a(pathParam, o5.b_2.a(""), label);
                a(pathParam, o5.b_2.a(""), endTime - startTime);
                a(h, pathParam);
            }
        });
    }

    @Override
    public void b(String label, long startTime, long endTime, int duration) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                // Same checks and record shape as the other timed-path method; the record also
                // goes into h and counts toward the same 10-entry cap.
                if (TextUtils.isEmpty(label) || endTime < startTime) return;
                JSONObject pathParam = new JSONObject();
                a(pathParam, o5.b_2.a(""), startTime);
                a(pathParam, o5.b_2.a(""), endTime);
                a(pathParam, o5.b_2.a(""), duration);
                a(pathParam, o5.b_2.a(""), o5.b_2.a(""));
                a(pathParam, o5.b_2.a(""), label);
                a(pathParam, o5.b_2.a(""), endTime - startTime);
                a(h, pathParam);
            }
        });
    }

    @Override
    public void b(int param, String key) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(p, o5.b_2.a(""), param);
                // The caller chooses the key in f. A null or empty key stores nothing, and a
                // repeated key overwrites the earlier record.
                a(f, key, p);
            }
        });
    }

    @Override
    public void a(int param, String k) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(p, o5.b_2.a(""), param);
                // k is optional and is added only when non-null.
                if (k != null) a(p, o5.b_2.a(""), k);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void c(String key) {
        // c, d and e each store only a timestamp under a caller key, with the same null, empty and
        // overwrite rules as b(int, String).
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, key, p);
            }
        });
    }

    @Override
    public void d(String key) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, key, p);
            }
        });
    }

    @Override
    public void e(String key) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, key, p);
            }
        });
    }

    @Override
    public void a(String label) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                // A null or empty label drops the event entirely.
                if (TextUtils.isEmpty(label)) return;
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(p, o5.b_2.a(""), label);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void b(String label) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                if (TextUtils.isEmpty(label)) return;
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(p, o5.b_2.a(""), label);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void g() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void e() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                // Keeps the earliest timestamp under its key, since the store does not overwrite.
                a(f, o5.b_2.a(""), p, false);
            }
        });
    }

    @Override
    public void h() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void n() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void o() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void b() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void c() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void m() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                // Two records are written, each with its own clock reading. The second is read
                // after the first store, so its time is equal or later.
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
                time = System.currentTimeMillis();
                p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void d() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void f() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void i() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject trackPoint = new JSONObject();
                a(trackPoint, o5.b_2.a(""), time);
                // The record is appended to g, so it is lost once g already holds 10 entries.
                a(trackPoint, o5.b_2.a(""), o5.b_2.a(""));
                a(g, trackPoint);
            }
        });
    }

    @Override
    public void j() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                a(p, o5.b_2.a(""), o5.b_2.a(""));
                a(g, p);
            }
        });
    }

    @Override
    public void a() {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                long time = System.currentTimeMillis();
                JSONObject p = new JSONObject();
                a(p, o5.b_2.a(""), time);
                // b.x() and the two adexpress values are read when the task runs, not when a() was
                // called.
                a(p, o5.b_2.a(""), b.x());
                a(p, o5.b_2.a(""), com.bytedance.sdk.component.adexpress.d.e.a().d());
                a(p, o5.b_2.a(""), com.bytedance.sdk.component.adexpress.d.e.a().c());
                a(f, o5.b_2.a(""), p);
            }
        });
    }

    @Override
    public void b(JSONObject jo) {
        com.bytedance.sdk.component.utils.h_2.a().post(new Runnable(){
            @Override
            public void run(){
                // Merges jo into f key by key with overwrite, so values from jo replace earlier
                // records under the same keys.
                if (f == null || jo == null) return;
                Iterator<String> i = jo.keys();
                while(i.hasNext()) {
                    String k = i.next();
                    a(f, k, jo.opt(k));
                }
                // After d is set, l() sends a report if k() has already run or a(true) was called.
                // l() posts another task rather than building the report inline.
                d = true;
                l();
            }
        });
    }
}
