/*
 * Checks a downloaded full package against its expected MD5 and passes its file on. The buffer is
 * rewound and read from the start, flushed only after the check passes, and left open for the step
 * that created it.
 */
package com.bykv.vk.openvk.preload.geckox.task2.update.full;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Checker;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.StringDecoder;

import java.io.File;

public class FullPackageVerifier extends Invocation {

  @Override
  public final Object invoke(Chain chain, Object input)
      throws Throwable {
    return verifyFullPackage(chain, (Pair<Buffer, UpdatePackage>) input);
  }

  private static Object verifyFullPackage(Chain<Pair<File, UpdatePackage>> chain,
      Pair<Buffer, UpdatePackage> input)
      throws Throwable {
    EventLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), input.second.getChannel());
    Buffer buffer = input.first;
    UpdatePackage updatePackage = input.second;

    // The download leaves the position at the end, so without this the check would read nothing.
    buffer.seek(0);
    try {
      Md5Checker.check(new BufferInputStream(buffer), updatePackage.getFullPackage().getMd5());
      // Flushed only after a successful check, so a mismatching download is never flushed here.
      buffer.flush();
    } catch (Throwable e) {
      // A mismatch or read error becomes a DownloadException, the other type PatchUrlRetryTask
      // accepts for a retry.
      throw new DownloadException(
          StringDecoder.decode("") + updatePackage.getChannel() +
              StringDecoder.decode("") +
              updatePackage.getFullPackage().getId() +
              StringDecoder.decode("") + e.getMessage(), e);
    }
    // Only the file goes on; the buffer itself is not closed here.
    return chain.proceed(new Pair<>(buffer.getFile(), updatePackage));
  }

}
