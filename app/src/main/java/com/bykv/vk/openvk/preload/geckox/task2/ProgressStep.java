/*
 * Logs a (channel, version) pair and passes it down the chain unchanged.
 */
package com.bykv.vk.openvk.preload.geckox.task2;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.StringDecoder;

public class ProgressStep extends Invocation {

  @Override public final Object invoke(Chain chain, Object input)
      throws Throwable {
    // This is the (String, Long) pair that the version-directory renamers pass on.
    Pair<String, Long> flowInput = (Pair<String, Long>) input;
    EventLogger.log(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        flowInput);
    return chain.proceed(flowInput);
  }
}
