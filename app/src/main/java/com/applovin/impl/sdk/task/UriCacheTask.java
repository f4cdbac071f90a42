/*
 * Caches one resource URL through the file manager and hands the callback a file URI for the
 * cached copy, or null when a step fails. execute caches the URL, looks up the cached file and
 * converts it to a Uri, checking for cancellation between steps. Once cancelled it returns false
 * and calls nothing. HtmlCacheTask runs these on an executor and uses the callback to rewrite its
 * html.
 */
package com.applovin.impl.sdk.task;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdDialogContent;
import overlay.StringDecoder;

import java.io.File;
import java.util.List;

public class UriCacheTask extends CacheTask {

    private final String url;
    private final AdDialogContent adContent;
    private final List<String> urlTerminators;
    private final boolean cacheable;
    private final com.applovin.impl.sdk.d.e stats;
    private final SdkContext sdkContext;
    private final UriCallback callback;

    public UriCacheTask(final String url, final AdDialogContent adContent, final com.applovin.impl.sdk.d.e stats, final SdkContext sdkContext, final UriCallback callback) {
        // Uses the ad's resource prefixes as the terminator list and marks the resource cacheable.
        this(url, adContent, adContent.getResourcePrefixes(), true, stats, sdkContext, callback);
    }

    public UriCacheTask(final String url, final AdDialogContent adContent, final List<String> urlTerminators, final boolean cacheable, final com.applovin.impl.sdk.d.e stats, final SdkContext sdkContext, final UriCallback callback) {
        super(StringDecoder.decode(""), sdkContext);

        this.url = url;
        this.adContent = adContent;
        this.urlTerminators = urlTerminators;
        this.cacheable = cacheable;
        this.stats = stats;
        this.sdkContext = sdkContext;
        this.callback = callback;
    }

    /**
     * Suppresses the callback once cancelled, so a cancelled task can end without any callback.
     */
    private void notifyCallback(@Nullable Uri uri) {
        if (cancelled.get()) {
            return;
        }

        if (this.callback != null) {
            callback.onResult(uri);
        }
    }

    /**
     * Returns true only when the callback received a non-null Uri.
     */
    public Boolean execute() throws Exception {
        if (cancelled.get()) {
            return false;
        }

        // An empty or null filename means caching failed. The ad's cache policy and stats are
        // passed through unchanged.
        final String filename = this.sdkContext.getFileManager().cacheResource(getContext(), url, adContent.getCachePolicy(), urlTerminators, cacheable, stats);

        if (TextUtils.isEmpty(filename)) {
            notifyCallback(null);
            return false;
        }

        if (cancelled.get()) {
            return false;
        }

        // Resolves the returned filename back to a file; a null file is reported as a failure.
        final File cachedFile = this.sdkContext.getFileManager().getCachedFile(filename, getContext());

        if (cachedFile == null) {
            if (Logger.isEnabled()) {
                logger.error(tag, StringDecoder.decode("") + filename);
            }

            notifyCallback(null);

            return false;
        }

        if (cancelled.get()) {
            return false;
        }

        final Uri local = Uri.fromFile(cachedFile);
        if (local == null) {
            if (Logger.isEnabled()) {
                logger.error(tag, StringDecoder.decode(""));
            }

            notifyCallback(null);

            return false;
        }

        if (cancelled.get()) {
            return false;
        }

        // The cancel check just above means cancelled work never reports success.
        notifyCallback(local);
        return true;
    }

    @Override
    public Object call() throws Exception {
        return this.execute();
    }

    public interface UriCallback {
        void onResult(@Nullable Uri uri);
    }
}
