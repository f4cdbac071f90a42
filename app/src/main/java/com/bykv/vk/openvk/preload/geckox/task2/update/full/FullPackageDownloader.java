/*
 * Downloads a full update package into a per-version directory under a cache root and hands the
 * filled buffer down the chain. configure must run first to supply the downloader provider and the
 * cache root. The target directory is checked to stay inside the root before anything is created,
 * and the buffer is closed on both the failure path and after the later steps return.
 */
package com.bykv.vk.openvk.preload.geckox.task2.update.full;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.file.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.exception.NetworkException;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;

public class FullPackageDownloader extends Invocation {
  /**
   * Provider whose downloader fetches the package; set by configure, null until then.
   */
  private ExecutorProvider loader;
  /**
   * Root that every download directory must resolve inside.
   */
  private File cacheDir;

  @Override
  public final Object invoke(Chain chain, Object input)
      throws Throwable {
    return downloadFull(chain, (Pair<Uri, UpdatePackage>) input);
  }

  @Override public final void configure(Object... params) {
    super.configure(params);
    // Parameter order is fixed: ExecutorProvider first, cache root second; a wrong type fails here
    // with ClassCastException.
    loader = (ExecutorProvider) params[0];
    cacheDir = (File) params[1];
  }

  private Object downloadFull(Chain<Pair<Buffer, UpdatePackage>> chain,
      Pair<Uri, UpdatePackage> input) throws Throwable {

    EventLogger.log(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        input.second.getChannel());
    UpdatePackage updatePackage = input.second;
    String fullUrl = input.first.toString();
    long length = updatePackage.getFullPackage().getLength();

    // Path is cacheDir/accessKey/channel/version plus a decoded suffix, built from package fields
    // that are not checked themselves.
    File fullTemp =
        new File(cacheDir,
            updatePackage.getAccessKey() +
                File.separator +
                updatePackage.getChannel() +
                File.separator +
                updatePackage.getVersion() +
                StringDecoder.decode(""));
    // Checked before mkdirs so no directory is ever created outside cacheDir.
    requireInside(cacheDir, fullTemp);
    fullTemp.mkdirs();
    // The buffer is sized to the length the package declares; the file name is the last part of
    // the download URL.
    Buffer buffer = BufferFactory.create(new File(fullTemp,
        StringDecoder.decode("") +
        File.separator +
        fileNameFromUrl(updatePackage, fullUrl)), length);
    try {
      loader.downloader.downloadFile(fullUrl, length, new BufferOutputStream(buffer));
    } catch (Throwable e) {
      // The buffer is closed before rethrowing, since no later step will receive it.
      buffer.close();
      // Any download failure becomes a NetworkException, one of the types PatchUrlRetryTask
      // accepts for a retry.
      throw new NetworkException(
          StringDecoder.decode("") + fullUrl +
              StringDecoder.decode("") +
              updatePackage.getChannel() +
              StringDecoder.decode("") +
              updatePackage.getFullPackage().getId() +
              StringDecoder.decode("") + e.getMessage(), e);
    }
    try {
      return chain.proceed(new Pair<>(buffer, updatePackage));
    } catch (Exception e) {
      throw e;
    } finally {
      // Runs whether the later steps returned or threw; a close failure is only logged so it
      // cannot replace their result or exception.
      try {
        buffer.close();
      } catch (Exception e) {
        EventLogger.log(StringDecoder.decode(""),
            StringDecoder.decode(""), e);
      }
    }
  }

  /**
   * Returns the text after the last occurrence of the decoded marker, and throws if the URL is
   * empty, lacks the marker, or ends with it (the remaining text would be empty).
   */
  public static String fileNameFromUrl(UpdatePackage updatePackage, String url) {
    if (TextUtils.isEmpty(url)) {
      throw new RuntimeException(StringDecoder.decode("") + updatePackage.getChannel());
    }

    int lastIndex = url.lastIndexOf(StringDecoder.decode(""));
    if (lastIndex == -1) {
      throw new RuntimeException(StringDecoder.decode("") + url);
    }

    String fileName = url.substring(lastIndex + 1);
    if (TextUtils.isEmpty(fileName)) {
      throw new RuntimeException(StringDecoder.decode("") + url);
    }
    return fileName;
  }

  /**
   * Compares canonical paths, so ".." parts and links are resolved first. The trailing separator
   * blocks sibling prefixes: with base /data/cache, /data/cache2/x does not start with
   * "/data/cache/" and is rejected.
   */
  private static void requireInside(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator))
      basePath = basePath + File.separator;
    final String path = file.getCanonicalPath();
    if (!path.startsWith(basePath))
      throw new IOException("Path is outside of " + basePath + ": " + path);
  }
}
