/*
 * Prepares an HTML ad for display by caching its HTML resources and its media URI, and then passes
 * the ad on. The path taken depends on the j.f() check, the flags that b and c set before run, and
 * the bH setting. When bH is on, the work is batched as sub-tasks and run through a(list). When it
 * is off, l and m perform the same steps one after another. After either path the task records
 * processing stats for the ad, calls a(j), and finally calls a().
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import overlay.StringDecoder;

public class g extends f_2
{
    /**
     * This is the same ad passed to the superclass, kept here with its concrete type.
     */
    private final com.applovin.impl.sdk.ad.a j;

    /**
     * k is set through b(boolean) and decides whether k() runs before or after the HTML
     * preparation when j.f() is true. l is set through c(boolean) and, when true, sends run down
     * the first branch even if j.f() is false.
     */
    private boolean k;
    private boolean l;


    public g(com.applovin.impl.sdk.ad.a ad, o_2 sdk, AppLovinAdLoadListener listener) {
        super(StringDecoder.decode(""), ad, sdk, listener);
        this.j = ad;
    }

    private void l() {
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode(""));
        }
        // The prepared HTML gets the open measurement script injected only when both j.q() and
        // measurement are enabled. It is then stored, and j.a(true) marks the ad.
        String preloadHtml = a(j.b(),  j.L(),  j);

        String str = (j.q() && j.isOpenMeasurementEnabled())
                ? f.ad().injectScriptIntoHtml(preloadHtml)
                : preloadHtml;
        j.a(str);
        j.a(true);

        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + j.getAdIdNumber());
        }
        h.a(g_3, StringDecoder.decode("") + j.b());
    }

    private void m() {
        // Nothing is done when b() returns true.
        if (b()) return;

        Uri uriForAd = b(j.i());
        if (uriForAd != null) {
            if (j.aR()) {
                String uriStr = uriForAd.toString();
                // replaceFirst treats j.e() as a regular expression and uriStr as a replacement
                // string, so only the first match is swapped, and any $ or \ in the URI is treated
                // specially.
                String updateHtml = j.b().replaceFirst(j.e(), uriStr);
                j.a(updateHtml);


                if (y_2.a()) {
                    h.b(g_3, StringDecoder.decode(""));
                }
            }

            // j.g() and j.a(uri) run whenever a URI was obtained, whether or not the HTML was
            // rewritten.
            j.g();
            j.a(uriForAd);
        }
    }

    @Nullable
    private c_2 n() {
        // This is the callback form of m. A null URI in the callback changes nothing, and the task
        // itself may be null, so callers check it before adding it.
        return b(j.i(), new c_2.a() {
            @Override
            public void a(@Nullable Uri uri) {
                if (uri == null) {
                    return;
                }

                if (j.aR()) {
                    String uriStr = uri.toString();
                    String updateHtml = j.b().replaceFirst(j.e(), uriStr);
                    j.a(updateHtml);


                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode(""));
                    }
                }

                j.g();
                j.a(uri);
            }
        });
    }

    @Nullable
    private b_2 o() {
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode(""));
        }
        // This is the callback form of l: when the HTML arrives it gets the same optional script
        // injection, storing and marking.
        return a(j.b(), j.L(), new f_2.a() {
            @Override
            public void a(String htmll) {
                String html = (j.q() && j.isOpenMeasurementEnabled())
                        ? f.ad().injectScriptIntoHtml(htmll)
                        : htmll;
                j.a(html);
                j.a(true);

                if (y_2.a()) {
                    h.b(g_3, StringDecoder.decode("")
                            + j.getAdIdNumber());
                }
                h.a(g_3, StringDecoder.decode("") + j.b());
            }
        }
        );
    }

    public void b(boolean forceLoad) {
        this.k = forceLoad;
    }

    public void c(boolean uriBehindHtml) {
        this.l = uriBehindHtml;
    }

    @Override
    public void run() {
        super.run();

        boolean alreadyCached = j.f();
        boolean shouldForceLoad = l;

        if (alreadyCached || shouldForceLoad) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("")
                        + j.getAdIdNumber() + StringDecoder.decode(""));
            }

            // With bH on, the preparation runs as batched sub-tasks. Otherwise i(), l() and m()
            // run in sequence on this thread.
            if (f.a(com.applovin.impl.sdk.c.b_2.bH).booleanValue()) {
                // On this branch the tasks from h() run as their own batch ahead of the
                // preparation tasks. In the other branch they share one batch with them.
                a(h());

                List<com.applovin.impl.sdk.e.a> tasks = new ArrayList<>();

                if (alreadyCached) {
                    // With k set, k() runs first and then both preparation tasks share one batch.
                    // Without k, the HTML task runs alone first, then k(), and then the URI task
                    // is batched.
                    if (k) {
                        k();

                        b_2 prepareTask = o();
                        if (prepareTask != null) tasks.add(prepareTask);

                        c_2 uriTask = n();
                        if (uriTask != null) tasks.add(uriTask);
                    } else {
                        b_2 prepareTask = o();
                        if (prepareTask != null) a(Arrays.asList(new com.applovin.impl.sdk.e.a[]{prepareTask}));

                        k();

                        c_2 uriTask = n();
                        if (uriTask != null) tasks.add(uriTask);
                    }
                } else {
                    // When only l forced this branch, just the HTML is prepared and no URI task is
                    // added.
                    k();
                    b_2 prepareTask = o();
                    if (prepareTask != null) tasks.add(prepareTask);
                }
                a(tasks);

                k();
            } else {
                i();

                if (alreadyCached) {
                    // This sequential order mirrors the batched one: k() comes before l() when k
                    // is set and after it otherwise.
                    if (k) k();

                    l();

                    if (!k) k();

                    m();
                } else {
                    k();
                    l();
                }
            }
        } else {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("")
                        + j.getAdIdNumber() +StringDecoder.decode( ""));
            }

            if (f.a(com.applovin.impl.sdk.c.b_2.bH).booleanValue()) {
                List<com.applovin.impl.sdk.e.a> tasks = new ArrayList<>();
                // When neither condition holds, the h() tasks and both preparation tasks go into a
                // single batch before k().
                tasks.addAll(h());

                b_2 htmlTask = o();
                if (htmlTask != null) tasks.add(htmlTask);

                c_2 uriTask = n();
                if (uriTask != null) tasks.add(uriTask);

                a(tasks);
                k();
            } else {
                i();
                l();
                m();

                k();
            }
        }

        // The time is measured from the ad's creation, so an ad created at 1000 ms and finished at
        // 1750 ms reports 750 ms.
        long processingMillis = System.currentTimeMillis() - j.getCreatedAtMillis();
        com.applovin.impl.sdk.d.d.a(j, f);
        com.applovin.impl.sdk.d.d.a(processingMillis, j, f);
        a(j);

        a();
    }
}
