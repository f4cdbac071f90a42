/*
 * Drives retries of a full-package download across the package's URL list. nextUrl hands out the
 * URL at the current index, paired with the package, and advances the index. shouldRetry allows
 * another attempt only on network or download errors while URLs remain.
 */
package com.bykv.vk.openvk.preload.geckox.task2;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.pipeline.RetryTask;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.exception.NetworkException;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import overlay.Lookup;

import java.util.List;

public class FullPackageDownloadTask extends RetryTask {
    private int urlIndex = 0;

    @Override
    public final boolean shouldRetry(Throwable throwable) {
        EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), throwable);
        UpdatePackage data = (UpdatePackage) (this.input);
        List<String> urlList = data.getFullPackage().getUrlList();
        // With three URLs, three nextUrl calls leave urlIndex at 3, so no further retry is allowed
        // whatever the error.
        if (urlIndex >= urlList.size()) {
            return false;
        }
        return throwable instanceof NetworkException || throwable instanceof DownloadException;
    }

    @Override
    public final Object nextUrl() {
        UpdatePackage pkg = (UpdatePackage) input;
        return new Pair<>(Uri.parse(pkg.getFullPackage().getUrlList().get(urlIndex++)), pkg);
    }
}
