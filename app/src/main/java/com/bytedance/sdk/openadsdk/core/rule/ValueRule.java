/*
 * Models a tracking rule like the offset-based one, but keyed by a float value that is checked
 * against a progress figure rather than a millisecond offset. The constructor is private, so
 * instances come only from the nested Builder. Ordering by value, the due check and JSON output
 * follow the same pattern as the offset-based rule.
 */
package com.bytedance.sdk.openadsdk.core.rule;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class ValueRule extends AdEventSender implements Comparable {
   private final float value;

   private ValueRule(float value, String url, RuleType type, Boolean flag) {
      super(url, type, flag);
      this.value = value;
   }

   @Override
   public void checkPrecision() {
      super.checkPrecision();
      float value = this.value;
      if (value != 0.25F) {
         int comparison = value > 0.5F ? 1 : value == 0.5F ? 0 : -1;
      }
   }

   @Override
   public int compareTo(Object object) {
      return this.compareValue((ValueRule)object);
   }

   /**
    * A null other returns 1; if either value is NaN, neither comparison holds, so the result is 0.
    */
   public int compareValue(ValueRule other) {
      if (other != null) {
         float own = this.value;
         float otherValue = other.value;
         if (!(own > otherValue)) {
            return own < otherValue ? -1 : 0;
         }
      }

      return 1;
   }

   public boolean isValidAt(float progress) {
      boolean valid;
      // For example, a value of 0.5 becomes due once progress reaches 0.5 and stays due until it
      // is marked fired.
      if (this.value <= progress && !super.isFired()) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   public JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      json.put(StringDecoder.decode(""), super.getUrl());
      json.put(StringDecoder.decode(""), this.value);
      return json;
   }

   public static class Builder {
      private final String name;
      private final float value;
      private boolean enabled = false;
      private RuleType type;

      public Builder(String name, float value) {
         this.type = RuleType.DEFAULT;
         this.name = name;
         this.value = value;
      }

      /**
       * The type is left as DEFAULT and the flag as false, since the builder has no setters for
       * them.
       */
      public ValueRule build() {
         return new ValueRule(this.value, this.name, this.type, this.enabled);
      }
   }
}
