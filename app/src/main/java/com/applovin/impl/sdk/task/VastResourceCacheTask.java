/*
 * Prepares a VAST ad's resources and writes each result back into ad2: the two URIs from a_5.aH()
 * and a_5.aI(), the media file of the VAST response, the companion image and the HTML content. The
 * f.a(b_2.bH) setting picks one of two styles. When it is true, run gets task objects from the
 * create* methods, buildUrlTerminators and h(), and passes them in batches to a(List). When it is
 * false, run calls the cache* methods and resolveRedirectUris one after another. In both styles
 * ad2.l() and ad2.m() decide whether video and HTML come before or after the image and where k()
 * falls between them.
 */
package com.applovin.impl.sdk.task;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.e.b_2;
import com.applovin.impl.sdk.e.c_2;
import com.applovin.impl.sdk.e.f_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y_2;
import com.applovin.sdk.AppLovinAdLoadListener;
import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VastResourceCacheTask extends f_2 {
    /**
     * Holds the ad with its concrete type so the VAST getters can be called; the same object goes
     * to the superclass constructor.
     */
    private final com.applovin.impl.c.a ad2;

    public VastResourceCacheTask(com.applovin.impl.c.a ad, final com.applovin.impl.sdk.o_2 sdk, AppLovinAdLoadListener adLoadListener) {
        super(StringDecoder.decode(""), ad, sdk, adLoadListener);
        this.ad2 = ad;
    }

    /**
     * Lets the anonymous callbacks below reach ad2 of the enclosing task.
     */
    public static com.applovin.impl.c.a getAd(final VastResourceCacheTask vastResourceCacheTask) {
        return vastResourceCacheTask.ad2;
    }

    /**
     * Checks b(), ad2.bb(), the VAST response from ad2.aV() and its media file in that order, and
     * stops at the first that fails. The media file's a() then picks a branch. For type b the URL
     * is fetched through b(...) and the returned Uri replaces the file's Uri. For type d, HTML is
     * taken inline or downloaded via d(videoUrl), passed through a(html, ..., ad2) and stored as a
     * string. Type c caches nothing. Only a successful branch calls ad2.a(true).
     */
    private void cacheVideo() {
        if (b()) {
            return;
        }
        if (!ad2.bb()) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
            return;
        }
        final com.applovin.impl.c.d vastResponse = ad2.aV();
        if (vastResponse == null) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
            return;
        }
        final com.applovin.impl.c.i_2 mediaFile = vastResponse.b();
        if (mediaFile == null) {
            if (y_2.a()) {
                h.e(g_3, StringDecoder.decode(""));
            }
            return;
        }
        final Uri videoUri = mediaFile.b();
        // A null Uri becomes an empty string so the checks below need no null test;
        // URLUtil.isValidUrl returns false for it.
        final String videoUrl = (videoUri != null) ? videoUri.toString() : "";
        final String html = mediaFile.c();
        // Nothing is cached only when both the URL and the inline HTML are unusable; either one
        // alone is enough to reach the type checks.
        if (!URLUtil.isValidUrl(videoUrl) && !StringUtils.isValidString(html)) {
            if (y_2.a()) {
                h.d(g_3, StringDecoder.decode(""));
            }
        } else if (mediaFile.a() == com.applovin.impl.c.i_2.a.b) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + videoUrl + StringDecoder.decode(""));
            }
            // A null result leaves the media file with its original Uri, and ad2.a(true) is not
            // called.
            final Uri cachedVideoFileUri = b(videoUrl, Collections.emptyList(), false);
            if (cachedVideoFileUri != null) {
                mediaFile.a(cachedVideoFileUri);
                ad2.a(true);
            } else if (y_2.a()) {
                h.e(g_3, StringDecoder.decode(""));
            }
        } else if (mediaFile.a() == com.applovin.impl.c.i_2.a.d) {
            // With no valid URL, the inline HTML from mediaFile.c() is used; with one, the URL's
            // content is downloaded and the inline HTML is ignored.
            if (!StringUtils.isValidString(videoUrl)) {
                if (y_2.a()) {
                    h.b(g_3, StringDecoder.decode("") + html);
                }
                mediaFile.a(a(html, Collections.emptyList(), ad2));
                ad2.a(true);
            } else {
                if (y_2.a()) {
                    h.b(g_3, StringDecoder.decode("") + videoUrl + StringDecoder.decode(""));
                }
                // If the downloaded content is not a valid string, the media file is left
                // unchanged.
                final String mediaFileContent = d(videoUrl);
                if (StringUtils.isValidString(mediaFileContent)) {
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode(""));
                    }
                    mediaFile.a(a(mediaFileContent, Collections.emptyList(), ad2));
                    ad2.a(true);
                } else if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode("") + videoUrl);
                }
            }
        } else if (mediaFile.a() == com.applovin.impl.c.i_2.a.c && y_2.a()) {
            h.b(g_3, StringDecoder.decode(""));
        }
    }

    /**
     * Returns without change unless b() is false, ad2.bc() is true, and ad2.aT(), ad2.aU() and the
     * companion's b() Uri are all non-null. On success the companion's Uri is replaced by the
     * cached one; on failure it keeps the original.
     */
    private void cacheCompanionImage() {
        if (b()) {
            return;
        }
        if (!ad2.bc()) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
            return;
        }
        if (ad2.aT() == null) {
            return;
        }
        final com.applovin.impl.c.o_2 videoCompanionAd = ad2.aU();
        if (videoCompanionAd == null) {
            return;
        }
        final Uri imageUri = videoCompanionAd.b();
        if (imageUri == null) {
            return;
        }
        final Uri cachedImageUri = a(imageUri.toString(), Collections.emptyList(), false);
        if (cachedImageUri != null) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + cachedImageUri);
            }
            videoCompanionAd.a(cachedImageUri);
        } else if (y_2.a()) {
            h.e(g_3, StringDecoder.decode("") + videoCompanionAd);
        }
    }

    /**
     * Takes the HTML from a(ad2.ba() as string, ad2.L()) when ad2.ba() is set, even if ad2.aZ()
     * also holds text; otherwise it uses ad2.aZ() directly.
     */
    private void cacheHtmlResources() {
        if (b()) {
            return;
        }
        String htmlResourceContent;
        if (ad2.ba() != null) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + ad2.ba() + StringDecoder.decode(""));
            }
            String htmlResourceUri = ad2.ba().toString();
            htmlResourceContent = a(htmlResourceUri, ad2.L());
        } else {
            htmlResourceContent = ad2.aZ();
        }
        if (StringUtils.isValidString(htmlResourceContent)) {
            final String cachedContent = a(htmlResourceContent, ad2.L(), a_5);
            // The f.ad() script injection applies only when both ad2.q() and
            // isOpenMeasurementEnabled() are true; in the other three combinations the cached
            // content is stored as is.
            final String baseUrl = ad2.q() ? ad2.isOpenMeasurementEnabled() ? (f.ad()).injectScriptIntoHtml(cachedContent) : cachedContent : cachedContent;
            ad2.a(baseUrl);
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + ad2.aZ() + StringDecoder.decode("") + ad2.getAdIdNumber());
            }
        } else if (y_2.a()) {
            h.b(g_3, StringDecoder.decode(""));
        }
    }

    /**
     * Each of the two a_5 URIs is replaced only when a(uri, label) returns non-null, so a failed
     * result keeps the previous value.
     */
    private void resolveRedirectUris() {
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode(""));
        }
        final Uri impressionTrackerUri = a(a_5.aH(), StringDecoder.decode(""));
        if (impressionTrackerUri != null) {
            a_5.c(impressionTrackerUri);
        }
        final Uri videoStartTrackerUri = a(a_5.aI(), StringDecoder.decode(""));
        if (videoStartTrackerUri != null) {
            a_5.d(videoStartTrackerUri);
        }
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + a_5.aH() + StringDecoder.decode("") + a_5.aI());
        }
    }

    /**
     * Follows cacheVideo's checks and type branches, except that b() is not checked. It returns a
     * task whose callback later writes the result into the media file and calls ad2.a(true). It
     * returns null for invalid input, for type c, for unknown types and when the type d download
     * fails.
     */
    @Nullable
    private com.applovin.impl.sdk.e.a createVideoCacheTask() {
        if (!ad2.bb()) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
            return null;
        }
        final com.applovin.impl.c.d vastResponse = ad2.aV();
        if (vastResponse == null) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
            return null;
        }
        final com.applovin.impl.c.i_2 mediaFile = vastResponse.b();
        if (mediaFile == null) {
            if (y_2.a()) {
                h.e(g_3, StringDecoder.decode(""));
            }
            return null;
        }
        final Uri videoUri = mediaFile.b();
        final String videoUrl = (videoUri != null) ? videoUri.toString() : "";
        final String html = mediaFile.c();
        if (!URLUtil.isValidUrl(videoUrl) && !StringUtils.isValidString(html)) {
            if (y_2.a()) {
                h.d(g_3, StringDecoder.decode(""));
            }
        } else {
            if (mediaFile.a() == com.applovin.impl.c.i_2.a.b) {
                if (y_2.a()) {
                    h.b(g_3, StringDecoder.decode("") + videoUrl + StringDecoder.decode(""));
                }
                // Runs when the c_2 task finishes; a null Uri leaves the media file untouched, as
                // in cacheVideo.
                final c_2.a cb = new c_2.a() {
                    @Override
                    public void a(@Nullable final Uri uri) {
                        if (uri != null) {
                            mediaFile.a(uri);
                            getAd(VastResourceCacheTask.this).a(true);
                        } else {
                            if (y_2.a()) {
                                h.e(g_3, StringDecoder.decode(""));
                            }
                        }
                    }
                };
                return new c_2(videoUrl, ad2, Collections.emptyList(), false, b, f, cb);
            }
            if (mediaFile.a() == com.applovin.impl.c.i_2.a.d) {
                if (!StringUtils.isValidString(videoUrl)) {
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode("") + html);
                    }
                    // When the returned task completes, stores the processed HTML string in the
                    // media file and calls ad2.a(true).
                    final f_2.a resultCb = new f_2.a() {
                        @Override
                        public void a(final String s) {
                            mediaFile.a(s);
                            getAd(VastResourceCacheTask.this).a(true);
                        }
                    };
                    return a(html, Collections.emptyList(), resultCb);
                }
                if (y_2.a()) {
                    h.b(g_3, StringDecoder.decode("") + videoUrl + StringDecoder.decode(""));
                }
                // The download runs now on the calling thread, even in the parallel path; only
                // processing its result is left to the returned task.
                final String mediaFileContent = d(videoUrl);
                if (StringUtils.isValidString(mediaFileContent)) {
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode(""));
                    }
                    final f_2.a resultCb = new f_2.a() {
                        @Override
                        public void a(final String s) {
                            mediaFile.a(s);
                            getAd(VastResourceCacheTask.this).a(true);
                        }
                    };
                    return a(mediaFileContent, Collections.emptyList(), resultCb);
                }
                if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode("") + videoUrl);
                }
            } else if (mediaFile.a() == com.applovin.impl.c.i_2.a.c && y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
        }
        return null;
    }

    @Override
    public void j() {
        ad2.g().e();
        super.j();
    }

    @Override
    public void k() {
        ad2.g().c();
        super.k();
    }

    /**
     * Builds one c_2 for each non-null URI of a_5.aH() and a_5.aI(), so the list holds zero to two
     * tasks. Unlike resolveRedirectUris, the callbacks write the result back even when it is null.
     */
    public List<c_2> buildUrlTerminators() {
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode(""));
        }
        final List<c_2> terminators = new ArrayList<>();
        if (a_5.aH() != null) {
            terminators.add(a(a_5.aH().toString(), new c_2.a() {
                @Override
                public void a(@Nullable final Uri uri) {
                    a_5.c(uri);
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode("") + uri);
                    }
                }
            }));
        }
        if (a_5.aI() != null) {
            terminators.add(a(a_5.aI().toString(), new c_2.a() {
                @Override
                public void a(@Nullable final Uri uri) {
                    a_5.d(uri);
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode("") + uri);
                    }
                }
            }));
        }
        return terminators;
    }

    /**
     * Uses the same conditions as cacheCompanionImage except b(), and returns null when any fails.
     * Otherwise its callback replaces the companion's Uri only on a non-null result.
     */
    @Nullable
    public c_2 createImageCacheTask() {
        if (!ad2.bc()) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
            return null;
        }
        if (ad2.aT() == null) {
            return null;
        }
        final com.applovin.impl.c.o_2 videoCompanionAd = ad2.aU();
        if (videoCompanionAd == null) {
            return null;
        }
        final Uri imageUri = videoCompanionAd.b();
        if (imageUri == null) {
            return null;
        }
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + videoCompanionAd + StringDecoder.decode(""));
        }
        return a(imageUri.toString(), Collections.emptyList(), false, new c_2.a() {
            @Override
            public void a(@Nullable final Uri uri) {
                if (uri != null) {
                    if (y_2.a()) {
                        h.b(g_3, StringDecoder.decode("") + uri);
                    }
                    videoCompanionAd.a(uri);
                } else if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode("") + videoCompanionAd);
                }
            }
        });
    }

    /**
     * Uses only the inline HTML from ad2.aZ(), unlike cacheHtmlResources, which prefers ad2.ba();
     * TextUtils.isEmpty treats null and empty alike, so both yield null.
     */
    @Nullable
    public b_2 createHtmlCacheTask() {
        if (TextUtils.isEmpty(ad2.aZ())) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""));
            }
            return null;
        }
        return a(ad2.aZ(), ad2.L(), new f_2.a() {
            @Override
            public void a(final String s) {
                // Same injection rule as in cacheHtmlResources: only when both ad2.q() and
                // isOpenMeasurementEnabled() are true.
                final String baseUrl = getAd(VastResourceCacheTask.this).q() ? getAd(VastResourceCacheTask.this).isOpenMeasurementEnabled() ? (f.ad()).injectScriptIntoHtml(s) : s : s;
                getAd(VastResourceCacheTask.this).a(baseUrl);
                if (y_2.a()) {
                    h.b(g_3, StringDecoder.decode("") + getAd(VastResourceCacheTask.this).aZ() + StringDecoder.decode("") + getAd(VastResourceCacheTask.this).getAdIdNumber());
                }
            }
        });
    }

    @Override
    public void run() {
        super.run();
        // ad2.f() and the setting below together select one of four paths.
        final boolean hasVideo = ad2.f();
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + (hasVideo ? StringDecoder.decode("") : "") + StringDecoder.decode("") + a_5.getAdIdNumber() + StringDecoder.decode(""));
        }
        // When true, work is collected as e.a tasks and handed to a(List) in batches; when false,
        // the private cache methods run in sequence on this thread.
        final boolean shouldCacheParallelly = f.a(com.applovin.impl.sdk.c.b_2.bH).booleanValue();
        if (hasVideo) {
            if (shouldCacheParallelly) {
                final List<com.applovin.impl.sdk.e.a> urlAndResourceTasks = new ArrayList<>();
                // h()'s tasks and the URI tasks go in a first batch, submitted before any media
                // task is built.
                urlAndResourceTasks.addAll(h());
                urlAndResourceTasks.addAll(buildUrlTerminators());
                a(urlAndResourceTasks);
                // With ad2.m() true, k() runs before any media task is built and all media tasks
                // share one batch; otherwise ad2.l() decides which group comes before k().
                if (ad2.m()) {
                    k();
                    final List<com.applovin.impl.sdk.e.a> mediaTasks = new ArrayList<>();
                    com.applovin.impl.sdk.e.a videoCacheTask = createVideoCacheTask();
                    if (videoCacheTask != null) {
                        mediaTasks.add(videoCacheTask);
                    }
                    b_2 htmlCacheTask = createHtmlCacheTask();
                    if (htmlCacheTask != null) {
                        mediaTasks.add(htmlCacheTask);
                    }
                    c_2 imageCacheTask = createImageCacheTask();
                    if (imageCacheTask != null) {
                        mediaTasks.add(imageCacheTask);
                    }
                    a(mediaTasks);
                } else {
                    final List<com.applovin.impl.sdk.e.a> firstMediaTasks = new ArrayList<>();
                    final List<com.applovin.impl.sdk.e.a> secondMediaTasks = new ArrayList<>();
                    // Value a puts video and HTML before k() and the image after it; any other
                    // value reverses the order.
                    if (ad2.l() == com.applovin.impl.c.a.b_2.a) {
                        com.applovin.impl.sdk.e.a videoCacheTask = createVideoCacheTask();
                        if (videoCacheTask != null) {
                            firstMediaTasks.add(videoCacheTask);
                        }
                        b_2 htmlCacheTask = createHtmlCacheTask();
                        if (htmlCacheTask != null) {
                            firstMediaTasks.add(htmlCacheTask);
                        }
                        a(firstMediaTasks);
                        k();
                        c_2 imageCacheTask = createImageCacheTask();
                        if (imageCacheTask != null) {
                            secondMediaTasks.add(imageCacheTask);
                        }
                        a(secondMediaTasks);
                    } else {
                        c_2 imageCacheTask = createImageCacheTask();
                        if (imageCacheTask != null) {
                            firstMediaTasks.add(imageCacheTask);
                        }
                        a(firstMediaTasks);
                        k();
                        com.applovin.impl.sdk.e.a videoCacheTask = createVideoCacheTask();
                        if (videoCacheTask != null) {
                            secondMediaTasks.add(videoCacheTask);
                        }
                        b_2 htmlCacheTask = createHtmlCacheTask();
                        if (htmlCacheTask != null) {
                            secondMediaTasks.add(htmlCacheTask);
                        }
                        a(secondMediaTasks);
                    }
                }
            } else {
                // Keeps the ordering rule of the parallel branch, with k() placed by the two
                // ad2.m() checks. For example, m() false and l() equal to a gives video, HTML,
                // k(), image; m() true and l() not a gives k(), image, video, HTML.
                i();
                resolveRedirectUris();
                if (ad2.m()) {
                    k();
                }
                if (ad2.l() == com.applovin.impl.c.a.b_2.a) {
                    cacheVideo();
                    cacheHtmlResources();
                } else {
                    cacheCompanionImage();
                }
                if (!ad2.m()) {
                    k();
                }
                if (ad2.l() == com.applovin.impl.c.a.b_2.a) {
                    cacheCompanionImage();
                } else {
                    cacheVideo();
                    cacheHtmlResources();
                }
            }
        } else if (shouldCacheParallelly) {
            // Without video, all tasks go into one batch, with the URI tasks ahead of h()'s (the
            // reverse of the video branch), and k() runs only after that batch.
            final List<com.applovin.impl.sdk.e.a> allTasks = new ArrayList<>();
            allTasks.addAll(buildUrlTerminators());
            allTasks.addAll(h());
            com.applovin.impl.sdk.e.a videoCacheTask = createVideoCacheTask();
            if (videoCacheTask != null) {
                allTasks.add(videoCacheTask);
            }
            c_2 imageCacheTask = createImageCacheTask();
            if (imageCacheTask != null) {
                allTasks.add(imageCacheTask);
            }
            b_2 htmlCacheTask = createHtmlCacheTask();
            if (htmlCacheTask != null) {
                allTasks.add(htmlCacheTask);
            }
            a(allTasks);
            k();
        } else {
            // Fixed order without video: media file, companion image, HTML, then k().
            i();
            resolveRedirectUris();
            cacheVideo();
            cacheCompanionImage();
            cacheHtmlResources();
            k();
        }
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + ad2.getAdIdNumber());
        }
        // Measured from ad2.getCreatedAtMillis() to now, so it includes any time before this run
        // started.
        final long videoResourcesCachingLatencyMillis = System.currentTimeMillis() - ad2.getCreatedAtMillis();
        // Every path reaches these finishing calls, in this order: the two d.d.a calls, a(ad2),
        // ad2.b(), then a().
        com.applovin.impl.sdk.d.d.a(ad2, f);
        com.applovin.impl.sdk.d.d.a(videoResourcesCachingLatencyMillis, ad2, f);
        a(ad2);
        ad2.b();
        a();
    }
}
