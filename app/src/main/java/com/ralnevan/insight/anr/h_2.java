/*
 * Times the spans that the callback object o marks with its opening a(String) and closing
 * b(String) calls. Once a span, or a run of short spans, passes 300 ms, it is stored as a typed
 * event in a 100-slot ring. Each call to a(boolean, long) bumps a sequence number. When sampling
 * is turned on in the constructor, the runnable u watches that number and, if it stays unchanged
 * for over 700 ms inside a span, copies the main thread's stack into frames held in a 300-slot
 * ring. c() returns the events oldest first as JSON, and a(String) tidies stack text for that
 * output.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.u_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * A sampler class that tracks timing information of main thread activity.
 */
public class h_2 {
    private static int t = 2;
    public static boolean b = false;

    private final u_2 r;

    private int c = 0;
    /**
     * Bumped at each opening and closing call and masked to 16 bits, so it wraps from 65535 to 0.
     * It is volatile because u reads it.
     */
    private volatile int d = 0;

    private int e_3 = 100;
    private int f = 200;

    /**
     * i is the start of the pending span, j the time of the last opening or closing call, k the
     * thread id and l the thread CPU time at the last reset. A value of -1 means not yet set.
     */
    private long i = -1;
    private long j = -1;
    private int k = -1;
    private long l = -1;

    private volatile boolean p = false;

    private boolean q = false;
    private b_2 h;

    private volatile boolean s = false;
    private String n;
    private String m;
    private f_2 g_3;
    private com.ralnevan.insight.b.e o;

    /**
     * Sample state: d is the last sequence seen, e counts the samples in a row that saw it, f
     * holds e at the last capture, c is when that sequence was first seen, and b is when the
     * previous sample finished.
     */
    private Runnable u = new Runnable() {
        private int d = -1;
        private int e = 0;
        private int f = 0;
        private long c;
        private long b = 0;

        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            a frame = h.a();
            if (d == h_2.this.d) {
                e++;
            } else {
                f = 0;
                e = 0;
                c = now;
            }
            d = h_2.this.d;
            // Suppose samples come about 300 ms apart and the sequence stays unchanged. e is 1 at
            // about 300 ms and 2 at about 600 ms, both under 700. At 3, about 900 ms, a capture
            // happens and f becomes 3, so later captures come every second sample. b != 0 skips
            // the first run.
            if (e > 0 && (e - f) >= t && b != 0 && now - c > 700 && s) {
                StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
                frame.f = stack;
                f = e;
            }
            frame.d = s;
            frame.c = now - b - 300;
            frame.a = now;
            b = SystemClock.uptimeMillis();
            frame.b = b - now;
            frame.e = h_2.this.d;
            r.a(u, 300);
            h.a(frame);
        }
    };

    public c_2 a = new c_2() {};

    private void a(int type, long now, String stackInfo) {
        a(type, now, stackInfo, true);
    }

    /**
     * Stores one event of the given type that covers i to now, with the closing-call count c and
     * the stack text. It then starts the next span at now with c cleared. When resetCpu is false
     * the CPU delta is -1 and l is kept, so the next event's CPU delta covers both spans.
     */
    private void a(int type, long now, String stackInfo, boolean resetCpu) {
        q = true;
        e event = g_3.a(type);
        event.f = now - i;
        if (resetCpu) {
            long currentCpuTime = SystemClock.currentThreadTimeMillis();
            event.g = currentCpuTime - l;
            l = currentCpuTime;
        } else {
            event.g = -1;
        }
        event.e = c;
        event.h = stackInfo;
        event.i = m;
        event.a = i;
        event.b = now;
        event.c = j;
        g_3.a(event);
        c = 0;
        i = now;
    }

    private void a(boolean buffer, long now) {
        d = (d + 1) & 0xffff;
        q = false;
        if (i < 0) {
            i = now;
        }
        if (j < 0) {
            j = now;
        }
        if (k < 0) {
            k = android.os.Process.myTid();
            l = SystemClock.currentThreadTimeMillis();
        }

        // With f at 300, say i = 1000 and calls come every 50 ms. At now = 1350 with j = 1300, the
        // span is long but the gap is short. One type 9 event then covers 1000 to 1350 with c
        // closing calls, and i moves to 1350.
        if (now - i > f) {
            // The gap since the last call is long. If c is non-zero, the short spans still pending
            // are first closed as a type 9 event ending at j with the previous stack m. The gap
            // itself is then stored as type 1 after an opening call or type 8 after a closing one.
            if (now - j > f) {
                if (buffer) {
                    StringDecoder.decode("");
                    if (c == 0) {
                        a(1, now, StringDecoder.decode(""));
                    } else {
                        a(9, j, m);
                        a(1, now, StringDecoder.decode(""), false);
                    }
                } else {
                    if (c == 0) {
                        a(8, now, n, true);
                    } else {
                        a(9, j, m, false);
                        a(8, now, n, true);
                    }
                }
            } else {
                a(9, now, n);
            }
        }
        j = now;
    }

    /**
     * Called from a() before the event ring is built, so events use capacity 100 and a 300 ms
     * threshold instead of the 200 set at construction.
     */
    private void e() {
        e_3 = 100;
        f = 300;
    }

    /**
     * Builds an event for the span still open without storing it in the ring. Its time runs from
     * the last opening or closing call, and its CPU time is read for thread k and measured from
     * the baseline l.
     */
    public e a(long now) {
        e event = new e();
        event.h = n;
        event.i = m;
        event.f = now - j;
        event.g = a(k) - l;
        event.e = c;
        return event;
    }

    /**
     * Starts collecting timing events; repeated calls do nothing.
     */
    public void a() {
        if (p) return;
        p = true;

        e();
        g_3 = new f_2(e_3);

        o = new com.ralnevan.insight.b.e() {
            @Override
            public void a(String stack) {
                h_2.this.s = true;
                h_2.this.n = stack;
                super.a(stack);
                h_2.this.a(true, com.ralnevan.insight.b.e.a);
            }

            @Override
            public void b(String stack) {
                super.b(stack);
                // c is counted before the span is recorded, so the count includes this call. m
                // takes n only after recording, so a type 8 event pairs the current stack with the
                // previous one.
                h_2.this.c++;
                h_2.this.a(false, com.ralnevan.insight.b.e.a);
                h_2.this.m = h_2.this.n;
                h_2.this.n = StringDecoder.decode("");
                h_2.this.s = false;
            }

            @Override
            public boolean a() {
                return true;
            }
        };

        i_2.a();
        i_2.a(o);
        k_2.a(k_2.a());
    }

    public void b() {
        a();
    }

    public interface c_2 {
    }

    private static long a(int tid) {
        if (tid < 0) return 0;
        long cpu = 0;
        try {
            cpu = com.ralnevan.insight.runtime.g.a(tid);
        } catch (Throwable ignored) {
        }
        return cpu;
    }

    public JSONArray c() {
        JSONArray events = new JSONArray();
        try {
            // If a() never ran, g_3 is null, and the exception is caught, leaving an empty array.
            // Events are numbered from 1 in snapshot order, and nulls are skipped.
            List<e> snapshot = g_3.a();
            if (snapshot == null) return events;
            int i = 0;
            Iterator<e> iterator = snapshot.iterator();
            while (iterator.hasNext()) {
                e event = iterator.next();
                if (event == null) continue;
                i++;
                JSONObject item = event.a();
                item.put(StringDecoder.decode(""), i);
                events.put(item);
            }
        } catch (Throwable ignored) {
        }
        return events;
    }

    public h_2(int threshold) {
        this(threshold, false);
    }

    public h_2(int threshold, boolean enabled) {
        if (enabled || b) {
            this.r = new u_2(StringDecoder.decode(""));
            r.b();
            h = new b_2(300);
            r.a(u, 300);
        } else {
            this.r = null;
        }
    }

    /**
     * Tidies stack text for JSON. Empty input gives a fixed string. A tail from a two-way split is
     * set aside and added back at the end. The text is cut at several markers, and if it then
     * starts with a space, every space is removed. A failure while splitting returns the input
     * unchanged.
     */
    public static String a(String text) {
        if (TextUtils.isEmpty(text)) {
            return StringDecoder.decode("");
        }
        String appended = "";
        // Returned when a later step fails
        String fallback = text;
        boolean joined = false;

        try {
            String[] at = text.split(StringDecoder.decode(""));
            if (at.length == 2) {
                appended = at[1];
            }
            String parts = StringDecoder.decode("");
            if (text.contains(parts) && text.contains(StringDecoder.decode(""))) {
                joined = true;
                fallback = text.split(StringDecoder.decode(""))[0];
            }
        } catch (Throwable ignored) {
            return text;
        }

        try {
            if (joined) {
                text = fallback + text.split(StringDecoder.decode(""))[1];
            }
            if (text.contains(StringDecoder.decode(""))) {
                String[] beforeAt = text.split(StringDecoder.decode(""));
                if (beforeAt.length > 1) {
                    text = beforeAt[0];
                }
            }
            if (text.contains(StringDecoder.decode("")) && text.contains(StringDecoder.decode("")) && !text.endsWith(StringDecoder.decode(""))) {
                String[] split = text.split(StringDecoder.decode(""));
                if (split.length > 1) {
                    text = split[1];
                }
                text = text.replace(StringDecoder.decode(""), "");
            }
            if (text.startsWith(" ")) {
                text = text.replace(" ", "");
            }
            return text + appended;
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Fixed-size ring of sample frames. It fills up to capacity a, then overwrites from slot 0
     * onward. Each overwritten frame is reset and kept in b, so the next a() call reuses it
     * instead of allocating a new one.
     */
    public static class b_2 {
        public a b;
        public final List<a> c;
        public final int a;
        private int d = 0;

        public b_2(int capacity) {
            this.a = capacity;
            this.c = new ArrayList<>(capacity);
        }

        public a a() {
            if (b != null) {
                a frame = b;
                b = null;
                return frame;
            }
            return new a();
        }

        public void a(a frame) {
            if (c.size() < a) {
                c.add(frame);
                d = c.size();
            } else {
                d %= a;
                a replaced = c.set(d, frame);
                replaced.a();
                b = replaced;
                d += 1;
            }
        }
    }

    public static class a {
        public long a;
        public long b;
        public long c;
        public int e;
        public boolean d;
        public StackTraceElement[] f;

        private a() {
        }

        public void a() {
            a = -1;
            b = -1;
            c = -1;
            e = -1;
            f = null;
        }
    }

    /**
     * Event ring that uses the same overwrite and reuse scheme as b_2, with b as its write index.
     */
    public static class f_2 {
        public e c;
        public List<e> d = new ArrayList<>();
        public int a;
        public int b;

        public f_2(int capacity) {
            this.a = capacity;
        }

        public e a(int type) {
            if (c != null) {
                e reused = c;
                reused.d = type;
                c = null;
                return reused;
            }
            e created = new e();
            created.d = type;
            return created;
        }

        public void a(e event) {
            if (d.size() < a) {
                d.add(event);
                b = d.size();
            } else {
                b %= a;
                e evicted = d.set(b, event);
                evicted.b();
                c = evicted;
                b += 1;
            }
        }

        /**
         * Returns a copy ordered oldest first. With capacity 3 and events e1 to e4 added, the list
         * is [e4, e2, e3] and b is 1, so the copy is e2, e3, e4.
         */
        public List<e> a() {
            List<e> result = new ArrayList<>();
            if (d.size() == a) {
                for (int i = b; i < d.size(); i++) {
                    result.add(d.get(i));
                }
                for (int i = 0; i < b; i++) {
                    result.add(d.get(i));
                }
            } else {
                for (int i = 0; i < d.size(); i++) {
                    result.add(d.get(i));
                }
            }
            return result;
        }
    }

    /**
     * One recorded span. d is the type, a and b are the start and end, c is the last call time
     * when it was stored, f is the wall time, g is the CPU time or -1, e is the closing-call
     * count, and h and i are the current and previous stack text.
     */
    public static class e {
        public int d;
        public long f;
        public long g;
        public int e;
        public String h;
        public String i;
        public long a;
        public long b;
        public long c;
        public String j;
        public d k;

        private void a(JSONObject json) throws JSONException {
            json.put(StringDecoder.decode(""), j);
            json.put(StringDecoder.decode(""), j);
            json.put(StringDecoder.decode(""), k != null);
            if (k != null) {
                // The six values are consecutive gaps, each scaled down by 1,000,000: from k.a to
                // c, from c to k.b, and so on through k.e, and finally from k.e to b. They
                // therefore add up to b minus the scaled k.a.
                json.put(StringDecoder.decode(""), c - (k.a / 1000000));
                json.put(StringDecoder.decode(""), (k.b / 1000000) - c);
                json.put(StringDecoder.decode(""), (k.c / 1000000) - (k.b / 1000000));
                json.put(StringDecoder.decode(""), (k.d / 1000000) - (k.c / 1000000));
                json.put(StringDecoder.decode(""), (k.e / 1000000) - (k.d / 1000000));
                json.put(StringDecoder.decode(""), b - (k.e / 1000000));
            }
        }

        public JSONObject a() {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), h_2.a(h));
                json.put(StringDecoder.decode(""), g);
                json.put(StringDecoder.decode(""), f);
                json.put(StringDecoder.decode(""), d);
                json.put(StringDecoder.decode(""), e);
                json.put(StringDecoder.decode(""), e);
                json.put(StringDecoder.decode(""), b - c);
                json.put(StringDecoder.decode(""), a);
                json.put(StringDecoder.decode(""), b);
                a(json);
            } catch (JSONException error) {
                error.printStackTrace();
            }
            return json;
        }

        public void b() {
            d = -1;
            e = -1;
            f = -1;
            h = null;
            j = null;
            k = null;
            i = null;
        }
    }

    public static class d {
        public long a;
        public long b;
        public long c;
        public long d;
        public long e;
    }
}
