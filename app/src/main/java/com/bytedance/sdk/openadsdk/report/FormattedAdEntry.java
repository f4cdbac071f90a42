/*
 * AdEntry subclass whose getPayload returns data as given, skipping the parent's lazy filling; the
 * inherited payload methods that call getPayload() see it unfilled too.
 */
package com.bytedance.sdk.openadsdk.report;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

import overlay.DecoderWrapper;

public class FormattedAdEntry extends AdEntry {
   public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DecoderWrapper.decode(""), Locale.US);

   public FormattedAdEntry(String requestId, JSONObject data) {
      super(requestId, data);
   }

   @Override
   public JSONObject getPayload() {
      return this.data;
   }
}
