/*
 * Models a tracking rule that becomes due once a playback offset in milliseconds is reached,
 * adding that offset to the url, type and flag held by AdEventSender. Rules order by offset, so a
 * sorted collection lists them in time order. isValidAt picks rules that are due and not yet
 * fired, and toJson writes the url and offset. parseTimeMillis turns a three-part time string into
 * milliseconds and returns Integer.MIN_VALUE when it fails.
 */
package com.bytedance.sdk.openadsdk.core.rule;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class TimeRule extends AdEventSender implements Comparable {
   public long offsetMillis;

   public TimeRule(long offsetMillis, String url, RuleType type, Boolean flag) {
      super(url, type, flag);
      this.offsetMillis = offsetMillis;
   }

   // Three parts: hours, minutes and (fractional) seconds
   public static int parseTimeMillis(String time) {
      if (TextUtils.isEmpty(time)) {
         return Integer.MIN_VALUE;
      } else {
         String[] split = time.split(StringDecoder.decode(""));
         int result = Integer.MIN_VALUE;
         // Any part count other than three skips parsing and returns Integer.MIN_VALUE.
         if (split.length == 3) {
            try {
               int hours = Integer.parseInt(split[0]);
               int minutes = Integer.parseInt(split[1]);
               int millis = hours * 60 * 60 * 1000 + minutes * 60 * 1000;
               float seconds = Float.parseFloat(split[2]);
               // The sum is done in float before the int cast; for example, parts 1, 2 and 3.5
               // give 3600000 + 120000 + 3500 = 3723500.
               result = (int)((float)millis + seconds * 1000.0F);
            } catch (Throwable ignored) {
               // an unparsable part leaves Integer.MIN_VALUE
            }
         }

         return result;
      }
   }

   @Override
   public int compareTo(Object other) {
      return this.compareOffset((TimeRule)other);
   }

   /**
    * Returns -1, 0 or 1 by offset; a null other always yields 1, so this rule sorts after it.
    */
   public int compareOffset(TimeRule other) {
      if (other != null) {
         long own = this.offsetMillis;
         long otherOffset = other.offsetMillis;
         if (own <= otherOffset) {
            return own < otherOffset ? -1 : 0;
         }
      }

      return 1;
   }

   public boolean isValidAt(long time) {
      boolean valid;
      // A rule stays due from the moment time reaches its offset until it is marked fired, so it
      // is reported at most once per firing.
      if (this.offsetMillis <= time && !this.isFired()) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   public JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      json.put(StringDecoder.decode(""), this.getUrl());
      json.put(StringDecoder.decode(""), this.offsetMillis);
      return json;
   }

   public static class Builder {
      private final String name;
      private final long offsetMillis;
      private boolean enabled = false;
      private RuleType type;

      public Builder(String name, long offsetMillis) {
         this.type = RuleType.DEFAULT;
         this.name = name;
         this.offsetMillis = offsetMillis;
      }

      /**
       * The type stays DEFAULT and the flag false, because this builder offers no way to change
       * them.
       */
      public TimeRule build() {
         return new TimeRule(this.offsetMillis, this.name, this.type, this.enabled);
      }
   }
}
