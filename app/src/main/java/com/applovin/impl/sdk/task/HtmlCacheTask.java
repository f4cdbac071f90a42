/*
 * Finds resource URLs inside an HTML string, caches each one through its own UriCacheTask, and
 * reports HTML in which each cached URL is replaced by its local URI. For every prefix it scans
 * the html for occurrences, ends each one at the first delimiter character to form a cache key,
 * and builds one task per occurrence. execute then runs all the tasks on the given executor and
 * waits for them. Each task's callback rewrites the shared buffer under the lock, so the final
 * report reflects every successful cache, and cancellation suppresses that report.
 */
package com.applovin.impl.sdk.task;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdDialogContent;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.utils.StringUtils;
import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class HtmlCacheTask extends CacheTask {

    private final String html;
    private final AdDialogContent adContent;
    private final List<String> prefixes;
    private final com.applovin.impl.sdk.d.e stats;

    private final ExecutorService executorService;
    private final HtmlCallback callback;
    /**
     * Makes each find-and-replace on buffer atomic, because callbacks from tasks running in
     * parallel rewrite it and execute later reads it.
     */
    private final Object lock;

    /**
     * Null until execute builds the tasks, and still null if building was cancelled or aborted.
     */
    @Nullable private List<UriCacheTask> cacheTasks;
    private StringBuffer buffer;

    public HtmlCacheTask(final String html, final AdDialogContent adContent, final List<String> prefixes, final com.applovin.impl.sdk.d.e stats, final ExecutorService executor, final SdkContext sdkContext, final HtmlCallback callback) {
        super(StringDecoder.decode(""), sdkContext);

        this.html = html;
        this.adContent = adContent;
        this.prefixes = prefixes;
        this.stats = stats;
        this.executorService = executor;
        this.callback = callback;
        this.buffer = new StringBuffer(html);

        this.lock = new Object();
    }

    /**
     * Once cancelled, the result is dropped without a call; a null callback is allowed.
     */
    private void notifyListener(@Nullable String html) {
        if (cancelled.get()) {
            return;
        }

        if (this.callback != null) {
            callback.onResult(html, false);
        }
    }

    /**
     * Returns null when cancelled or when an occurrence has no delimiter after it. Otherwise it
     * returns a possibly empty list with one task per occurrence, so a URL that appears twice gets
     * two tasks.
     */
    private List<UriCacheTask> buildCacheTasks() {
        final List<UriCacheTask> cacheTasks = new ArrayList<>();

        final Collection<Character> delimiters = createDelimiters();
        for (final String prefix : prefixes) {
            int lastSearchIndex = 0, index;
            while (lastSearchIndex < html.length()) {
                if (cancelled.get()) {
                    return null;
                }

                // Find the occurrence of the prefix
                index = html.indexOf(prefix, lastSearchIndex);
                if (index == -1) {
                    // We couldn't find any more prefixes
                    break;
                }

                // Find the occurrence of the first delimiter at this point
                int delimited = index;
                int length = html.length();
                while (delimited < length && !delimiters.contains(html.charAt(delimited))) {
                    delimited++;
                }

                // Reaching the end of the html without a delimiter aborts the whole scan, and
                // execute then reports the original html.
                if (delimited > index && delimited != html.length()) {
                    // We found a delimiter
                    final String filename = html.substring(index + prefix.length(), delimited);

                    if (StringUtils.isValidString(filename)) {
                        // When the ad asks to skip it, the primary resource is not cached and its
                        // URL stays unchanged in the html.
                        if (adContent.shouldSkipPrimaryResourceCaching() && adContent.getPrimaryResourceUrl().equals(prefix + filename)) {
                            if (Logger.isEnabled()) {
                                logger.debug(tag, StringDecoder.decode("") + filename + StringDecoder.decode(""));
                            }
                        } else {
                            final String cacheKey = prefix + filename;

                            // Only this prefix is passed as the terminator list, and the resource
                            // is marked cacheable.
                            cacheTasks.add(new UriCacheTask(cacheKey, adContent, Arrays.asList(prefix), true, stats, sdk, new UriCacheTask.UriCallback() {
                                @Override
                                public void onResult(@Nullable Uri uri) {
                                    if (uri != null) {
                                        synchronized (lock) {
                                            // Replaces only the first remaining occurrence; with
                                            // duplicates, each task's callback consumes one
                                            // occurrence in turn.
                                            final int index = buffer.indexOf(cacheKey);
                                            final int end = index + cacheKey.length();
                                            buffer.replace(index, end, uri.toString());
                                        }

                                        adContent.addCachedResource(uri);
                                        stats.onResourceCached();
                                    } else {
                                        // A failed required resource reports the original html
                                        // with the flag set to true straight away. This path does
                                        // not check cancellation, and execute still reports the
                                        // buffered html afterwards.
                                        if (adContent.getRequiredResourceUrls().contains(prefix + filename)) {
                                            if (callback != null) {
                                                callback.onResult(html, true);
                                            }
                                        }

                                        stats.onResourceCacheFailed();
                                    }
                                }
                            }));
                        }
                    } else {
                        if (Logger.isEnabled()) {
                            logger.debug(tag, StringDecoder.decode("") + filename);
                        }
                    }
                } else {
                    if (Logger.isEnabled()) {
                        logger.error(tag, StringDecoder.decode(""));
                    }

                    return null;
                }

                // The next search begins at the delimiter, past the URL just consumed.
                lastSearchIndex = delimited;
            }
        }

        return cacheTasks;
    }

    /**
     * Holds the characters of the delimiter setting plus a double quote, which is always included;
     * the set collapses repeated characters.
     */
    private Collection<Character> createDelimiters() {
        final Collection<Character> delimiters = new HashSet<>();

        final String compoundDelimiter = sdk.get(SettingKey.RESOURCE_DELIMITERS);
        for (final char delimiter : compoundDelimiter.toCharArray()) {
            delimiters.add(delimiter);
        }

        delimiters.add('"');
        return delimiters;
    }

    @Override
    public Object call() throws Exception {
        return this.execute();
    }

    /**
     * Returns true only when at least one cache task ran. A call that is already cancelled returns
     * false without any callback.
     */
    public Boolean execute() throws Exception {
        if (cancelled.get()) {
            return false;
        }

        if (TextUtils.isEmpty(html)) {
            notifyListener(html);
            return false;
        }

        if (!sdk.get(SettingKey.RESOURCE_CACHING_ENABLED)) {
            // Caching is disabled
            if (Logger.isEnabled()) {
                logger.debug(tag, StringDecoder.decode(""));
            }

            notifyListener(html);
            return false;
        }

        // Building runs on the calling thread before any caching starts.
        cacheTasks = buildCacheTasks();

        if (cancelled.get()) {
            return false;
        }

        if (cacheTasks != null && !cacheTasks.isEmpty()) {
            if (Logger.isEnabled()) {
                logger.debug(tag, StringDecoder.decode("") + cacheTasks.size() + StringDecoder.decode(""));
            }

            // Invoke the tasks
            executorService.invokeAll(cacheTasks);

            // Notify the listener with the buffered html
            synchronized (lock) {
                // invokeAll has already blocked until every task finished, so the buffer holds all
                // successful replacements; it is read under the same lock the replacements use.
                notifyListener(buffer.toString());
            }

            return true;
        } else {
            // Reached when building was aborted or found no URLs, so the html is reported
            // unchanged.
            notifyListener(html);
            return false;
        }
    }

    /**
     * requiredResourceFailed is true only in the early report from a task callback; the final
     * report always passes false.
     */
    public interface HtmlCallback {
        void onResult(String html, boolean requiredResourceFailed);
    }
}
