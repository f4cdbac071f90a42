/*
 * Builds one ad statistics record: the Builder collects request fields, and AdEntry copies them,
 * gives the record a request id and, if its expire, slot-type and slot-id values qualify, a
 * sequence number from EventManager's shared counter. Builder.load creates the entry, hands its
 * data object to a stat sink and then reports the entry through EventManager, on a named
 * background task when MultiProcessChecker reports multiple processes. The full JSON payload is
 * assembled lazily on the first successful getPayload call and cached through the prepared flag.
 * getPayloadFiltered returns copies with one key removed, and isBlocked checks the record's name
 * against the application's blocked set.
 */
package com.bytedance.sdk.openadsdk.report;

import android.text.TextUtils;

import com.bytedance.sdk.component.message.json.log.model.CrashConfig;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.report.listener.AdStatCallback;
import com.bytedance.sdk.openadsdk.report.listener.AdStatSink;
import com.bytedance.sdk.openadsdk.report.listener.DefaultAdStatSink;
import com.bytedance.sdk.openadsdk.request.EventManager;
import com.bytedance.sdk.openadsdk.utils.IdGenerator;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.DecoderWrapper;

public class AdEntry implements CrashConfig {
   /**
    * Names for which putUnlessSkipped leaves data untouched; the set is built from a single
    * decoded string.
    */
   private static final Set<String> skippedNames = new HashSet<>(Arrays.asList(new String[]{DecoderWrapper.decode("")}));
   /**
    * Payload object; the Builder constructor starts it empty apart from the request URL, and
    * getPayload fills in the rest in place.
    */
   public final JSONObject data;
   public final String requestId;
   /**
    * Set only after getPayload finishes without a Throwable; until then each call rebuilds the
    * payload, and afterwards data is returned as it is.
    */
   private final AtomicBoolean prepared = new AtomicBoolean(false);
   /**
    * Key under which getPayload stores requestId inside the nested JSON value.
    */
   private final String requestIdKey = DecoderWrapper.decode("");
   /**
    * Levels copied from the AdModel, or -1 when the Builder had no model; they go into the nested
    * JSON only when enabled is true.
    */
   private int minLevel;
   private int maxLevel;
   private int level;
   /**
    * Stays 0 unless assignSequence finds that the entry qualifies and takes the next value of
    * EventManager.initCounter.
    */
   private long sequence;
   private long createTime;
   private AdStatCallback listener;
   private String appName;
   private String codeId;
   private String slotType;
   private String type;
   private String priority;
   private String expireTime;
   private String delay;
   private int sdkLevel;
   private String slotId;
   private String requestUrl;
   private boolean enabled;
   /**
    * Extra pairs that can override expire time, slot type and slot id in assignSequence; fillData
    * copies them over data last, replacing any key already written.
    */
   private JSONObject extras = new JSONObject();

   /**
    * Wraps an existing request id and data object without a Builder, so no sequence is assigned,
    * the levels stay 0, extras stays empty and createTime stays 0.
    */
   public AdEntry(String requestId, JSONObject data) {
      this.requestId = requestId;
      this.data = data;
   }

   /**
    * True only when expireTime is non-empty and differs from one excluded decoded value, slotId is
    * non-empty, and slotType matches one of four decoded type strings. slotType must be non-null
    * once the first two checks pass, since its hashCode is taken.
    */
   private boolean shouldCount(String expireTime, String slotType, String slotId) {
      boolean empty = TextUtils.isEmpty(expireTime);
      boolean result = false;
      if (!empty && !TextUtils.equals(expireTime, DecoderWrapper.decode(""))) {
         if (TextUtils.isEmpty(slotId)) {
            return false;
         }

         int index = -1;
         // Each case matches on the hash first and then confirms with equals, so a different
         // string with a colliding hash still leaves index at -1.
         switch (slotType.hashCode()) {
            default:
               break;
            case 1844205361:
               if (slotType.equals(DecoderWrapper.decode(""))) {
                  index = 1;
               }
               break;
            case 278118978:
               if (slotType.equals(DecoderWrapper.decode(""))) {
                  index = 2;
               }
               break;
            case 278118976:
               if (slotType.equals(DecoderWrapper.decode(""))) {
                  index = 3;
               }
               break;
            case 111399750:
               if (slotType.equals(DecoderWrapper.decode(""))) {
                  index = 0;
               }
         }

         if (index == 0 || index == 1 || index == 2 || index == 3) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Same four-string match as in shouldCount without the other checks; value must be non-null,
    * which both callers ensure by testing TextUtils.isEmpty first.
    */
   private boolean isKnownType(String value) {
      int index = -1;
      switch (value.hashCode()) {
         default:
            break;
         case 1844205361:
            if (value.equals(DecoderWrapper.decode(""))) {
               index = 1;
            }
            break;
         case 278118978:
            if (value.equals(DecoderWrapper.decode(""))) {
               index = 2;
            }
            break;
         case 278118976:
            if (value.equals(DecoderWrapper.decode(""))) {
               index = 3;
            }
            break;
         case 111399750:
            if (value.equals(DecoderWrapper.decode(""))) {
               index = 0;
            }
      }

      switch (index) {
         case 0:
         case 1:
         case 2:
         case 3:
            return true;
         default:
            return false;
      }
   }

   // Takes a sequence number only for entries that qualify for counting.
   private void assignSequence() {
      JSONObject extrasJson = this.extras;
      // Without extras, the entry's own fields alone decide whether a sequence is taken.
      if (extrasJson == null) {
         if (!this.shouldCount(this.expireTime, this.slotType, this.slotId)) {
            return;
         }
      } else {
         String extraExpireTime = extrasJson.optString(DecoderWrapper.decode(""));
         String extraSlotType = this.extras.optString(DecoderWrapper.decode(""));
         String extraSlotId = this.extras.optString(DecoderWrapper.decode(""));
         // When the entry's own fields qualify, extras can still veto: an extras expire time equal
         // to the excluded value, or a non-empty extras slot type outside the four known types,
         // leaves sequence at 0.
         if (this.shouldCount(this.expireTime, this.slotType, this.slotId)) {
            if (!TextUtils.isEmpty(extraExpireTime) && TextUtils.equals(extraExpireTime, DecoderWrapper.decode(""))) {
               return;
            }

            if (!TextUtils.isEmpty(extraSlotType) && !this.isKnownType(extraSlotType)) {
               return;
            }
         } else {
            // When the own fields do not qualify, each requirement may come from either source: a
            // usable expire time from the entry or extras, a known slot type from either, and a
            // non-empty slot id from either. For example, an empty own expire time, a usable
            // extras expire time, a known own slot type and an extras slot id still earn a
            // sequence.
            if ((TextUtils.isEmpty(extraExpireTime) || TextUtils.equals(extraExpireTime, DecoderWrapper.decode("")))
                  && (TextUtils.isEmpty(this.expireTime) || TextUtils.equals(this.expireTime, DecoderWrapper.decode("")))
                  || (TextUtils.isEmpty(this.slotType) || !this.isKnownType(this.slotType))
                  && (TextUtils.isEmpty(extraSlotType) || !this.isKnownType(extraSlotType))) {
               return;
            }

            if (TextUtils.isEmpty(this.slotId) && TextUtils.isEmpty(extraSlotId)) {
               return;
            }
         }
      }

      // incrementAndGet on the shared atomic counter gives each qualifying entry a distinct,
      // increasing number, even across threads.
      this.sequence = EventManager.initCounter.incrementAndGet();
   }

   /**
    * Ignores name and returns the same lazily built payload as getPayload().
    */
   @Override
   public JSONObject getPayload(String name) {
      return this.getPayload();
   }

   /**
    * Copies the entry's fields into data; putOpt skips null values, so unset fields add no key.
    * Numeric strings are parsed: an expireTime of "300" is stored as 300L and a non-numeric one as
    * 0L, while a delay or priority that fails to parse is left out.
    */
   private void fillData() throws JSONException {
      this.data.putOpt(DecoderWrapper.decode(""), this.requestUrl);
      this.data.putOpt(DecoderWrapper.decode(""), this.appName);
      this.data.putOpt(DecoderWrapper.decode(""), this.codeId);
      this.data.putOpt(DecoderWrapper.decode(""), this.slotType);
      long value;
      if (!TextUtils.isEmpty(this.expireTime)) {
         try {
            value = Long.parseLong(this.expireTime);
            this.data.putOpt(DecoderWrapper.decode(""), value);
         } catch (NumberFormatException e) {
            this.data.putOpt(DecoderWrapper.decode(""), 0L);
         }
      }

      if (!TextUtils.isEmpty(this.delay)) {
         try {
            value = Long.parseLong(this.delay);
            this.data.putOpt(DecoderWrapper.decode(""), value);
         } catch (Exception e) {
         }
      }

      if (!TextUtils.isEmpty(this.slotId)) {
         this.data.putOpt(DecoderWrapper.decode(""), this.slotId);
      }

      if (!TextUtils.isEmpty(this.priority)) {
         try {
            int priorityValue = Integer.parseInt(this.priority);
            this.data.putOpt(DecoderWrapper.decode(""), priorityValue);
         } catch (NumberFormatException e) {
         }
      }

      putUnlessSkipped(this.data, this.codeId);

      try {
         this.data.putOpt(DecoderWrapper.decode(""), this.sdkLevel);
      } catch (Exception e) {
      }

      // Extras are copied last, so an extras key equal to one written above replaces that value.
      Iterator<String> keys = this.extras.keys();

      while(keys.hasNext()) {
         String key = keys.next();
         Object extraValue = this.extras.opt(key);
         this.data.putOpt(key, extraValue);
      }

   }

   @Override
   public long getCreateTime() {
      return this.createTime;
   }

   public JSONObject getPayload() {
      if (this.prepared.get()) {
         return this.data;
      }

      try {
         this.fillData();
         // The callback sees data after fillData but before the nested value is completed, so a
         // nested value it adds under that key is completed below as well.
         AdStatCallback callback = this.listener;
         if (callback != null) {
            callback.onPrepare(this.data);
         }

         // The nested value may already be a JSONObject or a JSON string; in both cases requestId
         // and, for enabled entries, the three levels are added only where missing, and the result
         // is stored back as a string. Values of other types are left unchanged.
         if (this.data.has(DecoderWrapper.decode(""))) {
            Object value = this.data.opt(DecoderWrapper.decode(""));
            if (value != null) {
               try {
                  if (value instanceof JSONObject) {
                     Logger.e(DecoderWrapper.decode(""), DecoderWrapper.decode(""));
                     JSONObject json = (JSONObject) value;
                     if (!json.has(this.requestIdKey)) {
                        json.put(this.requestIdKey, this.requestId);
                     }

                     if (this.enabled) {
                        if (!json.has(DecoderWrapper.decode(""))) {
                           json.put(DecoderWrapper.decode(""), this.minLevel);
                        }

                        if (!json.has(DecoderWrapper.decode(""))) {
                           json.put(DecoderWrapper.decode(""), this.maxLevel);
                        }

                        if (!json.has(DecoderWrapper.decode(""))) {
                           json.put(DecoderWrapper.decode(""), this.level);
                        }
                     }

                     // Replaces the object with its string form, so this key ends up holding a
                     // string, just as in the String branch below.
                     this.data.put(DecoderWrapper.decode(""), value.toString());
                  } else if (value instanceof String) {
                     JSONObject json = new JSONObject((String) value);
                     if (!json.has(this.requestIdKey)) {
                        json.put(this.requestIdKey, this.requestId);
                     }

                     if (this.enabled) {
                        if (!json.has(DecoderWrapper.decode(""))) {
                           json.put(DecoderWrapper.decode(""), this.minLevel);
                        }

                        if (!json.has(DecoderWrapper.decode(""))) {
                           json.put(DecoderWrapper.decode(""), this.maxLevel);
                        }

                        if (!json.has(DecoderWrapper.decode(""))) {
                           json.put(DecoderWrapper.decode(""), this.level);
                        }
                     }

                     this.data.put(DecoderWrapper.decode(""), json.toString());
                  }
               } catch (JSONException e) {
                  Logger.d(DecoderWrapper.decode(""), DecoderWrapper.decode(""), e.getMessage());
               }
            }
         } else {
            // With no nested value yet, a fresh one is created holding requestId and, when
            // enabled, the three levels.
            JSONObject json = new JSONObject();
            try {
               json.put(this.requestIdKey, this.requestId);
               if (this.enabled) {
                  json.put(DecoderWrapper.decode(""), this.minLevel);
                  json.put(DecoderWrapper.decode(""), this.maxLevel);
                  json.put(DecoderWrapper.decode(""), this.level);
               }

               this.data.put(DecoderWrapper.decode(""), json.toString());
            } catch (JSONException e) {
               Logger.d(DecoderWrapper.decode(""), DecoderWrapper.decode(""), e.getMessage());
            }
         }

         // Reached only if nothing above threw past the inner catches; otherwise the Throwable is
         // logged, the partly filled data is returned, and the next call runs fillData again.
         this.prepared.set(true);
      } catch (Throwable t) {
         Logger.c(DecoderWrapper.decode(""), t);
      }

      return this.data;
   }

   /**
    * Returns a deep copy made by a toString round trip with one decoded key removed, from the
    * nested object when nested is true and from the top level otherwise. The cached payload is not
    * altered; on a JSONException that payload itself is returned unfiltered.
    */
   public JSONObject getPayloadFiltered(boolean nested) {
      JSONObject payload = this.getPayload();

      try {
         if (nested) {
            JSONObject copy = new JSONObject(payload.toString());
            JSONObject inner = copy.optJSONObject(DecoderWrapper.decode(""));
            if (inner != null) {
               inner.remove(DecoderWrapper.decode(""));
            }

            return copy;
         } else {
            JSONObject copy = new JSONObject(payload.toString());
            copy.remove(DecoderWrapper.decode(""));
            return copy;
         }
      } catch (JSONException e) {
         Logger.e(DecoderWrapper.decode(""), e.getMessage());
         return payload;
      }
   }

   public String getRequestId() {
      return this.requestId;
   }

   @Override
   public long getSequence() {
      return this.sequence;
   }

   /**
    * Looks up the entry's name in data and falls back to codeId when that name is empty; returns
    * false when there is no data, no blocked set, or neither name. Example: with an empty name and
    * codeId "x", the entry is blocked only if the set contains "x".
    */
   public boolean isBlocked() {
      if (this.data == null) {
         return false;
      } else {
         Set<String> blocked = AppContextHolder.getInstance().getBlockedNames();
         if (blocked == null) {
            return false;
         } else {
            String name = this.data.optString(DecoderWrapper.decode(""));
            if (TextUtils.isEmpty(name)) {
               return TextUtils.isEmpty(this.codeId) ? false : blocked.contains(this.codeId);
            } else {
               return blocked.contains(name);
            }
         }
      }
   }

   /**
    * Writes a fixed decoded value under a decoded key unless name, or the value already stored
    * under that key, is in skippedNames. json.get throws when that key is absent, so in that case
    * nothing is written and the exception is only logged.
    */
   private static void putUnlessSkipped(JSONObject json, String name) {
      try {
         if (!skippedNames.contains(name)) {
            if (skippedNames.contains(json.get(DecoderWrapper.decode("")))) {
               return;
            }

            json.putOpt(DecoderWrapper.decode(""), DecoderWrapper.decode(""));
         }

      } catch (Throwable t) {
         Logger.d(DecoderWrapper.decode(""), t);
      }
   }

   /**
    * Copies the Builder's fields under these names: userId becomes slotId, sdkVersion becomes
    * priority, extraTag becomes expireTime, packageName becomes delay and orderId becomes type. A
    * missing request id is generated, and an empty slot type is replaced by a decoded default.
    */
   public AdEntry(AdEntry.Builder builder) {
      if (TextUtils.isEmpty(AdEntry.Builder.getRequestId(builder))) {
         this.requestId = IdGenerator.generate();
      } else {
         this.requestId = AdEntry.Builder.getRequestId(builder);
      }

      this.listener = AdEntry.Builder.getCallback(builder);
      this.slotId = AdEntry.Builder.getUserId(builder);
      this.appName = AdEntry.Builder.getAppName(builder);
      this.codeId = AdEntry.Builder.getCodeId(builder);
      if (TextUtils.isEmpty(AdEntry.Builder.getSlotType(builder))) {
         this.slotType = DecoderWrapper.decode("");
      } else {
         this.slotType = AdEntry.Builder.getSlotType(builder);
      }

      this.priority = AdEntry.Builder.getSdkVersion(builder);
      this.expireTime = AdEntry.Builder.getExtraTag(builder);
      this.delay = AdEntry.Builder.getPackageName(builder);
      this.type = AdEntry.Builder.getOrderId(builder);
      this.sdkLevel = AdEntry.Builder.getSdkLevel(builder);
      this.requestUrl = AdEntry.Builder.getRequestUrl(builder);
      // Ensures extras is non-null and writes the same object back into the Builder, so the entry
      // and the Builder share it.
      JSONObject extrasJson = AdEntry.Builder.assignExtras(builder, AdEntry.Builder.getExtras(builder) != null ? AdEntry.Builder.getExtras(builder) : new JSONObject());
      this.extras = extrasJson;
      // data starts empty apart from the request URL; the other fields reach it only when
      // getPayload runs.
      this.data = new JSONObject();
      if (!TextUtils.isEmpty(AdEntry.Builder.getRequestUrl(builder))) {
         try {
            this.data.put(DecoderWrapper.decode(""), AdEntry.Builder.getRequestUrl(builder));
         } catch (JSONException e) {
            Logger.e(DecoderWrapper.decode(""), e.getMessage());
         }
      }

      this.minLevel = AdEntry.Builder.getMinLevel(builder);
      this.maxLevel = AdEntry.Builder.getMaxLevel(builder);
      this.level = builder.level;
      this.enabled = AdEntry.Builder.isEnabled(builder);
      // The construction time, separate from the Builder's createTime that load passes to the
      // sink.
      this.createTime = System.currentTimeMillis();
      // Must run last because it reads slotId, slotType, expireTime and extras, all set above.
      this.assignSequence();
   }

   public static final class Builder {
      private AdStatCallback callback;
      private final long createTime;
      private String requestId;
      private final int sdkLevel;
      private String requestUrl;
      private String appName;
      private String packageName;
      private String codeId;
      private String slotType;
      private String extraTag;
      private String orderId;
      private String userId;
      private String sdkVersion;
      private JSONObject extras;
      private int minLevel = -1;
      private int maxLevel = -1;
      public int level = -1;
      private AdStatSink listener;
      private boolean enabled;

      /**
       * Without a model the three levels stay -1 and enabled stays false; the network type is
       * sampled once here and later stored as sdkLevel.
       */
      public Builder(long createTime, AdModel model) {
         if (model != null) {
            this.enabled = AdTypeUtils.isVideoAd(model);
            this.minLevel = model.getMinLevel();
            this.maxLevel = model.getMaxLevel();
            this.level = model.getLevel();
         }

         this.createTime = createTime;
         this.sdkLevel = DeviceUtils.getNetworkType(AppContextHolder.getContext());
      }

      /**
       * These static accessors let the AdEntry constructor read the Builder's private fields.
       */
      public static String getRequestId(AdEntry.Builder builder) {
         return builder.requestId;
      }

      public static AdStatCallback getCallback(AdEntry.Builder builder) {
         return builder.callback;
      }

      public static String getUserId(AdEntry.Builder builder) {
         return builder.userId;
      }

      public static String getAppName(AdEntry.Builder builder) {
         return builder.appName;
      }

      public static String getCodeId(AdEntry.Builder builder) {
         return builder.codeId;
      }

      public static String getSlotType(AdEntry.Builder builder) {
         return builder.slotType;
      }

      public static String getSdkVersion(AdEntry.Builder builder) {
         return builder.sdkVersion;
      }

      public static String getExtraTag(AdEntry.Builder builder) {
         return builder.extraTag;
      }

      public static String getPackageName(AdEntry.Builder builder) {
         return builder.packageName;
      }

      public static String getOrderId(AdEntry.Builder builder) {
         return builder.orderId;
      }

      public static int getSdkLevel(AdEntry.Builder builder) {
         return builder.sdkLevel;
      }

      public static String getRequestUrl(AdEntry.Builder builder) {
         return builder.requestUrl;
      }

      public static JSONObject getExtras(AdEntry.Builder builder) {
         return builder.extras;
      }

      public static int getMinLevel(AdEntry.Builder builder) {
         return builder.minLevel;
      }

      public static int getMaxLevel(AdEntry.Builder builder) {
         return builder.maxLevel;
      }

      public static boolean isEnabled(AdEntry.Builder builder) {
         return builder.enabled;
      }

      /**
       * Stores extras and returns the same object, so the constructor can assign it in one
       * expression.
       */
      public static JSONObject assignExtras(AdEntry.Builder builder, JSONObject extras) {
         builder.extras = extras;
         return extras;
      }

      public AdEntry.Builder setRequestUrl(String requestUrl) {
         this.requestUrl = requestUrl;
         return this;
      }

      public AdEntry.Builder setAppName(String appName) {
         this.appName = appName;
         return this;
      }

      public AdEntry.Builder setCodeId(String codeId) {
         this.codeId = codeId;
         return this;
      }

      public AdEntry.Builder setSlotType(String slotType) {
         this.slotType = slotType;
         return this;
      }

      public AdEntry.Builder setUserId(String userId) {
         this.userId = userId;
         return this;
      }

      public AdEntry.Builder setExtraTag(String extraTag) {
         this.extraTag = extraTag;
         return this;
      }

      public AdEntry.Builder setPackageName(String packageName) {
         this.packageName = packageName;
         return this;
      }

      public AdEntry.Builder setOrderId(String orderId) {
         this.orderId = orderId;
         return this;
      }

      /**
       * A null argument is ignored, which keeps any extras set earlier.
       */
      public AdEntry.Builder setExtras(JSONObject extras) {
         if (extras == null) {
            return this;
         } else {
            this.extras = extras;
            return this;
         }
      }

      /**
       * Builds the entry and sends its data to the sink before reporting; at send time data holds
       * only what the constructor put in it. Sink failures are caught and logged, so reporting
       * still happens.
       */
      public void load(AdStatCallback callback) {
         this.callback = callback;
         final AdEntry entry = new AdEntry(this);

         try {
            AdStatSink sink = this.listener;
            if (sink != null) {
               sink.send(entry.data, this.createTime);
            } else {
               (new DefaultAdStatSink()).send(entry.data, this.createTime);
            }
         } catch (Throwable t) {
            Logger.c(DecoderWrapper.decode(""), t);
         }

         // With multiple processes the report is posted as a named task through ThreadUtils;
         // otherwise EventManager.report runs on the calling thread.
         if (MultiProcessChecker.isMultiProcess()) {
            ThreadUtils.postNamed(new NamedRunnable(DecoderWrapper.decode("")) {
               @Override
               public void run() {
                  EventManager.report(entry);
               }
            });
         } else {
            EventManager.report(entry);
         }

      }
   }
}
