/*
 * Saves trimmed copies of JSON objects into the sdk's stored values and reads strings back under
 * fixed keys. The a and c methods act only when the object holds particular marker keys. When they
 * act, each makes a shallow copy, removes a fixed list of keys from it, and stores the rest as a
 * string under d.L or d.M. The b method hands the object to the mediation c package. The four
 * single-argument readers each pass the value the sdk returns for c.a.d or c.a.c to i_2.a along
 * with a fixed key.
 */
package com.applovin.impl.mediation.d;

import com.applovin.impl.sdk.c.d;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.i_2;

import org.json.JSONObject;

import overlay.StringDecoder;

public class b_2 extends i_2 {
   // keys dropped from the copy that is stored under d.L
   private static final String[] a_5;
   // keys dropped from the copy that is stored under d.M
   private static final String[] b;

   static {
      a_5 = new String[]{
         StringDecoder.decode(""),
         StringDecoder.decode(""),
         StringDecoder.decode(""),
         StringDecoder.decode(""),
         StringDecoder.decode(""),
         StringDecoder.decode("")
      };
      b = new String[]{
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
      };
   }

   public static void a(JSONObject object) {
   }

   public static void a(JSONObject object, o_2 sdk) {
      if (JsonUtils.valueExists(object, StringDecoder.decode(""))) {
         // Keys are removed from the copy, so the a_5 entries are left out of the stored string
         // and the caller's object is not changed by the removal.
         JSONObject copy = JsonUtils.shallowCopy(object);
         JsonUtils.removeObjectsForKeys(copy, a_5);
         sdk.a(d.L, copy.toString());
         // The trimmed copy, not the original object, is passed on to the mediation c-package
         // b_2.a.
         com.applovin.impl.mediation.c.b_2.a(copy);
      }
   }

   public static void b(JSONObject object, o_2 sdk) {
      if (JsonUtils.valueExists(object, StringDecoder.decode(""))) {
         com.applovin.impl.mediation.c.b_2.a(object, sdk);
      }
   }

   public static void c(JSONObject object, o_2 sdk) {
      // An empty object does nothing, so whatever is already held under d.M stays as it was.
      if (object.length() != 0) {
         if (JsonUtils.valueExists(object, StringDecoder.decode("")) || JsonUtils.valueExists(object, StringDecoder.decode(""))) {
            JSONObject copy = JsonUtils.shallowCopy(object);
            JsonUtils.removeObjectsForKeys(copy, b);
            sdk.a(d.M, copy.toString());
         } else {
            // When neither marker key is present, sdk.b is called with d.M instead of storing a
            // new copy.
            sdk.b(d.M);
         }
      }
   }

   /**
    * d and b read from the same c.a.d value with different keys; a and c do the same with c.a.c.
    */
   public static String d(o_2 sdk) {
      return i_2.a(sdk.a(com.applovin.impl.sdk.c.a.d), StringDecoder.decode(""), sdk);
   }

   public static String b(o_2 sdk) {
      return i_2.a(sdk.a(com.applovin.impl.sdk.c.a.d), StringDecoder.decode(""), sdk);
   }

   public static String a(o_2 sdk) {
      return i_2.a(sdk.a(com.applovin.impl.sdk.c.a.c), StringDecoder.decode(""), sdk);
   }

   public static String c(o_2 sdk) {
      return i_2.a(sdk.a(com.applovin.impl.sdk.c.a.c), StringDecoder.decode(""), sdk);
   }
}
