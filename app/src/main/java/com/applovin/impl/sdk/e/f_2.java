/*
 * Caches the media and HTML resources of one ad and reports the outcome once to an
 * AppLovinAdLoadListener. The ad's video and companion URIs are cached through per-URL c_2 tasks
 * or synchronous lookups. HTML is scanned for URLs that start with known prefixes, and each one
 * found is swapped for a local file URI. The instance shares a cancel flag m, the listener j, the
 * counter object b and two optional executors among these paths. c(), j() and a() shut the
 * executors down. c() also cancels the task list that a(List) stored.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.u_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;
import overlay.StringDecoder;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * run() registers this instance through f.ao() when the ad's P() is true. The mediation callback
 * a(mediatedAd) removes it again.
 */
public abstract class f_2
        extends d implements com.applovin.impl.mediation.h_2.a {

    /**
     * Characters that end a resource URL inside HTML. The set is built once from setting bB, plus
     * the double quote.
     */
    private final Collection<Character> l;

    /**
     * Obtained from sdk.S() and used for every cache file lookup, read and download in this class.
     */
    private final u_2 k;
    public final com.applovin.impl.sdk.ad.e a_5;
    /**
     * Notified at most once: j() and k() both set it to null after calling it.
     */
    private AppLovinAdLoadListener j;
    /**
     * Counter object created per instance. It is handed to every c_2/b_2 task and cache call, and
     * the HTML scan updates it directly.
     */
    public final com.applovin.impl.sdk.d.e b;

    /**
     * Used to name both executors: the ad's Q() when it is a valid string, otherwise a random
     * UUID.
     */
    @Nullable
    public String i;
    @Nullable
    public ExecutorService c;

    @Nullable
    public ExecutorService d_3;

    /**
     * Cancel flag read through b(). It is set by c() and when a required HTML resource fails to
     * cache.
     */
    private boolean m;

    /**
     * Last task list submitted through a(List), kept so c() can cancel each task.
     */
    public List<com.applovin.impl.sdk.e.a> e;

    public f_2(final String taskName, final com.applovin.impl.sdk.ad.e ad,
               final o_2 sdk, final AppLovinAdLoadListener loadListener) {
        super(taskName, sdk);

        // Every method dereferences a_5, so a null ad is rejected before any field is set.
        if (ad == null) throw new IllegalArgumentException(StringDecoder.decode(""));

        this.a_5 = ad;
        this.j = loadListener;
        this.k = sdk.S();
        // l() reads f.a(bB), so it has to run after the super constructor has run.
        this.l = l();
        this.b = new com.applovin.impl.sdk.d.e();

        // When bH is false, no executor is created and both c and d_3 stay null.
        if (sdk.a(com.applovin.impl.sdk.c.b_2.bH).booleanValue()) {
            this.i = StringUtils.isValidString(ad.Q()) ? ad.Q() : UUID.randomUUID().toString();
            this.c = sdk.G()
                    .a(StringDecoder.decode("") + this.i, sdk.a(com.applovin.impl.sdk.c.b_2.bI).intValue());

            this.d_3 = sdk.G()
                    .a(StringDecoder.decode("") + this.i, sdk.a(com.applovin.impl.sdk.c.b_2.bJ).intValue());
        }
    }

    private Collection<Character> l() {
        Collection<Character> result = new HashSet<>();

        char[] chars = f.a(com.applovin.impl.sdk.c.b_2.bB).toCharArray();

        for (char c : chars) {
            result.add(c);
        }

        // Added on top of the configured set so that a quoted attribute value always ends at its
        // closing quote.
        result.add('"');

        return result;
    }

    public boolean b() {
        return m;
    }

    /**
     * Sets the flag first, so an HTML scan running in a loop sees b() as true and returns its
     * input. Each stored task gets a(true), and each executor is shut down and nulled so a second
     * call skips it.
     */
    public void c() {
        m = true;

        if (e != null && !e.isEmpty()) {
            for (com.applovin.impl.sdk.e.a task : e) task.a(true);
        }

        if (c != null) {
            c.shutdown();
            c = null;
        }

        if (d_3 != null) {
            d_3.shutdown();
            d_3 = null;
        }
    }

    /**
     * Sends the URL through f.I() and returns the body that the success callback stored. The value
     * is read as soon as the call returns, so it is non-null only if the callback has already run.
     * On the error callback it stays null.
     */
    @Nullable
    public String d(final String url) {
        if (TextUtils.isEmpty(url)) return null;

        com.applovin.impl.sdk.network.c_2 request = ((com.applovin.impl.sdk.network.c_2.a) com.applovin.impl.sdk.network.c_2.a(f)
                .a(url)
                .b(StringDecoder.decode("")))
                .a((Object) "")
                .a(0)
                .a();

        final AtomicReference<String> result = new AtomicReference<>(null);

        f.I().a(request, new com.applovin.impl.sdk.network.b_2.a(), new com.applovin.impl.sdk.network.b_2.d<String>() {
            @Override
            public void a(String response, int responseCode) {
                result.set(response);
            }

            @Override
            public void a(int errorCode, String response, String errorMessage) {
                if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode("") + url + StringDecoder.decode(""));
                }
            }
        });

        final String resultString = result.get();
        // Adds the response length in characters to the counters.
        if (resultString != null) b.a((long) resultString.length());

        return resultString;
    }

    /**
     * Only builds up to two tasks, for aJ() and aK(), each writing its cached URI back to the ad.
     * Running them is left to a(List).
     */
    public List<com.applovin.impl.sdk.e.a> h() {
        if (y_2.a()) h.b(g_3, StringDecoder.decode(""));

        final List<com.applovin.impl.sdk.e.a> tasks = new ArrayList<>();

        if (a_5.aJ() != null) {
            tasks.add(a(a_5.aJ().toString(), new c_2.a() {
                @Override
                public void a(@Nullable Uri uri) {
                    a_5.e(uri);
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode("") + uri);
                    }
                }
            }));
        }

        if (a_5.aK() != null) {
            tasks.add(a(a_5.aK().toString(), new c_2.a() {
                @Override
                public void a(@Nullable Uri uri) {
                    a_5.f(uri);
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode("") + uri);
                    }
                }
            }));
        }

        return tasks;
    }

    /**
     * Synchronous counterpart of h(): each URI goes through a(Uri, String) → c() → b(url, L(),
     * true). The ad is updated only when a local URI came back.
     */
    public void i() {
        if (y_2.a()) h.b(g_3, StringDecoder.decode(""));

        final Uri cachedVideoUri = a(a_5.aJ(), StringDecoder.decode(""));
        if (cachedVideoUri != null) a_5.e(cachedVideoUri);

        final Uri cachedCompanionUri = a(a_5.aK(), StringDecoder.decode(""));
        if (cachedCompanionUri != null) a_5.f(cachedCompanionUri);

        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + a_5.aJ() + StringDecoder.decode("") + a_5.aK());
        }
    }

    /**
     * Failure path: reports code -202 and drops the listener so a later k() delivers nothing, then
     * cancels everything through c().
     */
    public void j() {
        if (j != null) {
            j.failedToReceiveAd(-202);
            j = null;
        }

        c();
    }

    /**
     * The posted runnable checks j when it runs, so if j() ran first, the ad is not delivered.
     */
    public void k() {
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + a_5);
        }

        // Deliver the ad to the listener on the UI thread, only once
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (j != null) {
                    j.adReceived(a_5);
                    j = null;
                }
            }
        });
    }

    @Override
    public void run() {
        // Work happens only when the ad's P() is true.
        if (a_5.P()) {
            if (y_2.a()) h.b(g_3, StringDecoder.decode(""));

            f.ao().a(this);
        }
    }

    /**
     * Uses the ad's L() prefixes with caching on, and fails the whole load when the task yields no
     * URI.
     */
    @Nullable
    public c_2 b(String url, c_2.a callback) {
        return a(url, a_5.L(), true, callback);
    }

    public c_2 a(String url, c_2.a callback) {
        return new c_2(url, a_5, b, f, callback);
    }

    /**
     * Returns null without calling the callback for an empty URL. Otherwise the callback is
     * wrapped: a null Uri from the task calls j() instead of the callback.
     */
    @Nullable
    public c_2 a(String url, List<String> resourcePrefixes, final boolean cache, final c_2.a callback) {
        if (TextUtils.isEmpty(url)) {
            if (y_2.a()) h.b(g_3, StringDecoder.decode(""));
            return null;
        }

        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + url + StringDecoder.decode(""));
        }

        return new c_2(url, a_5, resourcePrefixes, cache, b, f, new c_2.a() {
            @Override
            public void a(@Nullable Uri uri) {
                if (uri != null) {
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode("") + a_5.getAdIdNumber() + StringDecoder.decode("") + uri);
                    }

                    callback.a(uri);
                } else {
                    if (y_2.a()) {
                        h.e(g_3, StringDecoder.decode(""));
                    }

                    j();
                }
            }
        });
    }

    /**
     * A cancelled HTML task fails the load through j(). Otherwise the result goes to the callback
     * only if one was given.
     */
    public b_2 a(final String html, final List<String> resourcePrefixes, final a callback) {
        return new b_2(html, a_5, resourcePrefixes, b, d_3, f, new b_2.a() {
            @Override
            public void a(String html, boolean cancelled) {
                if (cancelled) {
                    j();
                } else if (callback != null) {
                    callback.a(html);
                }
            }
        });
    }

    /**
     * Any Throwable, a missing file or an invalid cached name yields null. Unlike a(String, List,
     * boolean), this method never fails the load.
     */
    public Uri b(String url, List<String> resourcePrefixes, boolean isAdResource) {
        try {
            final String cachedFile = k.a(f(), url, a_5.O(), resourcePrefixes, isAdResource, b);
            if (StringUtils.isValidString(cachedFile)) {
                final File cache = k.a(cachedFile, f());
                if (cache != null) {
                    final Uri result = Uri.fromFile(cache);
                    if (result != null) {
                        return result;
                    } else if (y_2.a()) {
                        h.e(g_3, StringDecoder.decode(""));
                    }
                } else if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode("") + cachedFile);
                }
            }
        } catch (Throwable e) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + url, e);
            }
        }

        return null;
    }

    /**
     * A mediated ad whose j() equals this ad's Q() (case ignored) cancels this work. The instance
     * unregisters in every case.
     */
    @Override
    public void a(com.applovin.impl.mediation.a.a mediatedAd) {
        if (mediatedAd.j().equalsIgnoreCase(a_5.Q())) {
            if (y_2.a()) {
                h.e(g_3, StringDecoder.decode(""));
            }

            c();
        }

        f.ao().b(this);
    }

    /**
     * An invalid URL returns null quietly. When no valid cached name comes back, the load is
     * failed through j() and null is returned.
     */
    public Uri a(String url, List<String> resourcePrefixes, boolean isAdResource) {
        Uri result = null;

        if (StringUtils.isValidString(url)) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + url + StringDecoder.decode(""));
            }

            final String cachedFile = k.a(f(), url, a_5.O(), resourcePrefixes, isAdResource, b);
            if (StringUtils.isValidString(cachedFile)) {
                final File cache = k.a(cachedFile, f());
                if (cache != null) {
                    result = Uri.fromFile(cache);
                    if (result != null) {
                        if (y_2.a()) {
                            h.b(g_3, StringDecoder.decode("") + a_5.getAdIdNumber() + StringDecoder.decode("") + cachedFile);
                        }
                    } else if (y_2.a()) {
                        h.e(g_3, StringDecoder.decode("") + cache);
                    }
                } else if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode("") + url + StringDecoder.decode(""));
                }
            } else {
                if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode(""));
                }

                j();
            }
        }

        return result;
    }

    /**
     * Unregisters and shuts down both executors, but unlike c() it leaves the cancel flag and the
     * stored tasks alone.
     */
    public void a() {
        f.ao().b(this);

        if (c != null) {
            c.shutdown();
            c = null;
        }

        if (d_3 != null) {
            d_3.shutdown();
            d_3 = null;
        }
    }


    public Uri b(String url) {
        return a(url, a_5.L(), true);
    }

    /**
     * resourcePrefix appears only in log text. Null or empty URIs return null before any lookup.
     */
    public Uri a(Uri uri, String resourcePrefix) {
        if (uri == null) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + resourcePrefix + StringDecoder.decode(""));
            }

            return null;
        }

        final String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + resourcePrefix + StringDecoder.decode(""));
            }

            return null;
        }

        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + resourcePrefix + StringDecoder.decode(""));
        }

        return c(uriString);
    }

    public Uri c(String url) {
        return b(url, a_5.L(), true);
    }

    /**
     * Stores the list before submitting it, so that c() can reach these tasks even while they are
     * still running. c may be null when bH is off.
     */
    public List<Future<Boolean>> a(List<com.applovin.impl.sdk.e.a> tasks) {
        this.e = tasks;

        // returns a list of Futures holding their status and results
        return f.G().a(tasks, c);
    }

    /**
     * Returns the text of the cached copy of the URL, naming the file through w_2.a(uri, O(), f).
     * On a miss, the file is downloaded first and then read. Any Throwable along the way gives
     * null.
     */
    @Nullable
    public String a(final String url, final List<String> prefixes) {
        if (!StringUtils.isValidString(url)) return null;

        Uri uri = Uri.parse(url);
        if (uri == null) {
            if (y_2.a()) h.b(g_3, StringDecoder.decode(""));
            return null;
        }

        final String cacheFilename = w_2.a(uri, a_5.O(), f);

        String result = null;
        try {
            final File cachedFile = k.a(cacheFilename, f());
            if (cachedFile != null && cachedFile.exists()) {
                result = k.a(cachedFile);
            } else {
                InputStream stream = null;
                try {
                    stream = k.a(url, prefixes, true, b);
                    // The finally block closes the stream through w_2.a even if writing to the
                    // file throws.
                    if (stream != null) k.b(stream, cachedFile);
                } finally {
                    w_2.a(stream, f);
                }

                result = k.a(cachedFile);
            }
        } catch (Throwable e) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + url + StringDecoder.decode(""), e);
            }
        }

        return result;
    }

    /**
     * Rewrites each resource URL in the HTML to a local cached URI. Example: in <img
     * src="P/a.png"> with prefix "P/", the prefix is found at index 10 and the scan stops at the
     * quote at index 17. The suffix is substring(12,17) = "a.png", and chars 10–17 are replaced.
     * The original source comes back unchanged when setting bC is off, on cancel, when a URL has
     * no terminator, or when an ad that cancels caching has been shown.
     */
    public String a(final String source, final List<String> prefixes, final com.applovin.impl.sdk.ad.e ad) {
        if (TextUtils.isEmpty(source)) return source;

        if (!f.a(com.applovin.impl.sdk.c.b_2.bC).booleanValue()) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
            // Setting is off: return the HTML unchanged
            return source;
        }

        StringBuilder htmlBuilder = new StringBuilder(source);

        boolean shouldCancelHtmlCaching = ad.shouldCancelHtmlCachingIfShown();
        boolean isAdAdvancedCaching = ad.aR();

        List<String> requiredResources = ad.K();

        for (String resourcePrefix : prefixes) {
            int indexCurrent = 0;
            int indexAfter = 0;

            while (indexCurrent < htmlBuilder.length()) {
                // Checked before each match, so cancelling discards every replacement made so far.
                if (b()) return source;

                // The search resumes from indexAfter, the end position reached in the previous
                // pass for this prefix.
                indexCurrent = htmlBuilder.indexOf(resourcePrefix, indexAfter);

                // Check if we can find the prefix, if not we're done with it
                if (indexCurrent == -1) break;

                final int htmlLength = htmlBuilder.length();
                indexAfter = indexCurrent;

                // Advance until one of the terminators or the end of the HTML is reached
                while (indexAfter < htmlLength && !l.contains(htmlBuilder.charAt(indexAfter))) {
                    indexAfter++;
                }

                // If we've failed to find terminators and/or we're at the end of the file bail
                if (indexAfter <= indexCurrent || indexAfter == htmlLength) {
                    if (y_2.a())
                        h.e(g_3, StringDecoder.decode(""));

                    // Don't process any more resources
                    return source;
                }

                // Make sure we have the whole file name, and that it has a name
                String resourceSuffix = htmlBuilder.substring(indexCurrent + resourcePrefix.length(), indexAfter);
                // An empty suffix, where the prefix is followed directly by a terminator, is
                // logged and skipped.
                if (StringUtils.isValidString(resourceSuffix)) {
                    // Stop caching once the ad has been shown
                    if (shouldCancelHtmlCaching && ad.hasShown()) {
                        if (y_2.a())
                            h.b(g_3, StringDecoder.decode(""));

                        // Updates the counters before giving up on caching an ad that has already
                        // been shown.
                        b.a();

                        return source;
                    }

                    // With advanced caching, the URL equal to ad.d() is left in the HTML as it is.
                    if (isAdAdvancedCaching && ad.d().equals(resourcePrefix + resourceSuffix)) {
                        if (y_2.a()) {
                            h.b(g_3, StringDecoder.decode("") + resourceSuffix + StringDecoder.decode(""));
                        }
                    } else {
                        Uri resourceUri = a(resourcePrefix, resourceSuffix);
                        if (resourceUri != null) {
                            // Grab the HTML's replacement string
                            String localFileSrc = resourceUri.toString();

                            // Replace the URL with the new one
                            htmlBuilder.replace(indexCurrent, indexAfter, localFileSrc);

                            // Records the local URI on the ad. b.b() then counts a success, while
                            // the else branch counts a failure with b.c().
                            ad.b(resourceUri);

                            b.b();
                        } else {
                            // Only URLs listed in the ad's K() fail the load. Once m is set, the
                            // next loop pass returns the original source.
                            if (requiredResources.contains(resourcePrefix + resourceSuffix)) {
                                j();

                                m = true;
                            }

                            b.c();
                        }
                    }
                } else if (y_2.a()) {
                    h.b(g_3, StringDecoder.decode("") + resourceSuffix);
                }
            }
        }

        return htmlBuilder.toString();
    }

    /**
     * Hands the counters collected in b, together with the ad and f, to
     * com.applovin.impl.sdk.d.d.a.
     */
    public void a(AppLovinAdBase ad) {
        com.applovin.impl.sdk.d.d.a(b, ad, f);
    }

    /**
     * Callback for the rewritten HTML produced by a b_2 task.
     */
    public interface a {
        void a(String result);
    }

    /**
     * Find the given cached resource if cached, otherwise download it from network
     */
    @Nullable
    private Uri a(String resourcePrefix, String resourceSuffix) {
        // The cache name is the suffix after a text replacement, prefixed by the ad's O() base
        // when that is a valid string.
        String cacheFilename = resourceSuffix.replace(StringDecoder.decode(""), StringDecoder.decode(""));

        String baseUrl = a_5.O();
        if (StringUtils.isValidString(baseUrl)) {
            cacheFilename = baseUrl + cacheFilename;
        }

        final File cachedResourceFile = k.a(cacheFilename, o_2.au());
        if (cachedResourceFile == null) return null;

        if (cachedResourceFile.exists()) {
            // An existing file counts as a hit, and its length in bytes is added to the counters.
            b.b(cachedResourceFile.length());

            return Uri.parse(StringDecoder.decode("") + cachedResourceFile.getAbsolutePath());
        } else {
            String resourceUrl = resourcePrefix + resourceSuffix;

            // Not cached yet: download it into the cache file
            List<String> prefixes = Arrays.asList(resourcePrefix);
            // Only this one prefix is passed to the download. A failed download returns null, and
            // the HTML scan counts that as a failure.
            boolean success = k.a(cachedResourceFile, resourceUrl, prefixes, b);
            if (success) {
                return Uri.parse(StringDecoder.decode("") + cachedResourceFile.getAbsolutePath());
            } else {
                return null;
            }
        }
    }
}
