/*
 * Walks an update package's patch URLs in order, one per attempt. nextUrlPair hands out the URL at
 * urlIndex and advances it, and shouldRetry refuses once every URL has been used or the error is
 * not one of the two accepted exception types.
 */
package com.bykv.vk.openvk.preload.geckox.task2;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.exception.NetworkException;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.pipeline.NetworkTask;

import overlay.StringDecoder;

import java.util.List;

public class PatchUrlRetryTask extends NetworkTask {
  /**
   * Index of the next patch URL to hand out; nextUrlPair moves it forward by one and shouldRetry
   * compares it with the list size.
   */
  private int urlIndex = 0;

  // Retries with the next patch URL while any remain and the failure is a download error.
  @Override public final boolean shouldRetry(Throwable e) {
    EventLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), e);
    List<String> urls = ((UpdatePackage) input).getPatch().getUrlList();
    // With two URLs: the first call uses index 0 and leaves 1, the second uses 1 and leaves 2, and
    // after that 2 >= 2 stops retries whatever the error.
    if (urlIndex >= urls.size()) {
      return false;
    }
    return e instanceof NetworkException || e instanceof DownloadException;
  }

  @Override public final Object nextUrlPair() {
    UpdatePackage updatePackage = (UpdatePackage) input;
    // The index is read before the increment, so the first call parses the URL at position 0.
    return new Pair<>(Uri.parse(updatePackage.getPatch().getUrlList().get(urlIndex++)),
        updatePackage);
  }
}
