/*
 * Builds two keys by concatenating decoded string pieces: fourteen for the full key and five for
 * the short one. Each call decodes and joins the pieces again rather than caching the result.
 */
package com.bytedance.sdk.openadsdk.report;

import overlay.DecoderWrapper;

public class EventNames {
   public static String getFullEventKey() {
      return DecoderWrapper.decode("") + DecoderWrapper.decode("")
            + DecoderWrapper.decode("") + DecoderWrapper.decode("")
            + DecoderWrapper.decode("") + DecoderWrapper.decode("") + DecoderWrapper.decode("")
            + DecoderWrapper.decode("") + DecoderWrapper.decode("") + DecoderWrapper.decode("")
            + DecoderWrapper.decode("") + DecoderWrapper.decode("")
            + DecoderWrapper.decode("") + DecoderWrapper.decode("");
   }

   public static String getShortEventKey() {
      return DecoderWrapper.decode("") + DecoderWrapper.decode("") + DecoderWrapper.decode("")
            + DecoderWrapper.decode("") + DecoderWrapper.decode("");
   }
}
