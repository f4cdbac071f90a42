/*
 * Builds and caches a JSON array that describes each mediation adapter class from a fixed list
 * that can be loaded, with its SDK and adapter versions, and looks entries up in it. Adapters are
 * created by reflection through a constructor that takes AppLovinSdk, and classes absent from the
 * classpath are skipped without a log. The first call to a(o_2) fills the static cache. Later
 * calls return the same array after re-querying adapters whose SDK version is still blank. The
 * shared object d locks writes into the cached entries. Other helpers map ad formats to task enum
 * values, test objects for particular ad types and resolve an ad size by reflection.
 */
package com.applovin.impl.mediation.d;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class c_2 {
   /**
    * Class names in ascending TreeMap key order, which is the order in which adapters are probed
    * and cached.
    */
   private static final List<String> b;
   // adapter class name -> name stored with it in each info entry
   private static final TreeMap<String, String> a;
   /**
    * Lock held while entries are added to c or changed in place.
    */
   private static final Object d = new Object();
   /**
    * Null until the first call of a(o_2), and never rebuilt after that.
    */
   private static JSONArray c;

   static {
      a = new TreeMap<>();
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      a.put(StringDecoder.decode(""), StringDecoder.decode(""));
      // A repeated key in the puts above would collapse into one map entry, so this list holds no
      // duplicates.
      b = new ArrayList<>(a.keySet());
   }

   /**
    * Does a linear search of the cache, which is built on first use, and returns the first entry
    * whose class field equals className, or null if none does; className must be non-null or
    * equals throws.
    */
   public static JSONObject a(String className, o_2 sdk) {
      JSONArray infos = a(sdk);

      for(int i = 0; i < infos.length(); ++i) {
         JSONObject info = JsonUtils.getJSONObject(infos, i, null);
         if (info != null && className.equals(JsonUtils.getString(info, StringDecoder.decode(""), null))) {
            return info;
         }
      }

      return null;
   }

   public static JSONArray a(o_2 sdk) {
      // Once the cache exists, later calls only refresh blank SDK versions and never add or drop
      // adapters.
      if (c != null) {
         b(sdk);
         return c;
      } else {
         c = new JSONArray();

         for (String className : b) {
            // Null means the class is missing, is not a MaxAdapter or failed to construct, and
            // such classes get no entry.
            MaxAdapter adapter = b(className, sdk);
            if (adapter != null) {
               JSONObject info = new JSONObject();

               // If a version getter throws, the entry is still added with the fields put before
               // the failure; a blank SDK version is retried by b(o_2) on later calls.
               try {
                  info.put(StringDecoder.decode(""), a.get(className));
                  info.put(StringDecoder.decode(""), className);
                  info.put(StringDecoder.decode(""), adapter.getSdkVersion());
                  info.put(StringDecoder.decode(""), adapter.getAdapterVersion());
               } catch (Throwable t) {
               }

               synchronized (d) {
                  c.put(info);
               }
            }
         }

         return c;
      }
   }

   public static boolean b(Object object) {
      return object instanceof com.applovin.impl.mediation.a.a && StringDecoder.decode("").equals(((com.applovin.impl.mediation.a.a)object).ad());
   }

   /**
    * Returns a new adapter instance on every call, or null on an empty or null name or on any
    * failure.
    */
   public static MaxAdapter b(String className, o_2 sdk) {
      if (TextUtils.isEmpty(className)) {
         sdk.F();
         if (y_2.a()) {
            sdk.F().e(StringDecoder.decode(""), StringDecoder.decode(""));
         }

         return null;
      } else {
         try {
            Class<?> adapterClass = Class.forName(className);
            // The type is checked first, so a non-adapter class is logged and yields null instead
            // of a ClassCastException.
            if (MaxAdapter.class.isAssignableFrom(adapterClass)) {
               // Needs a public constructor taking AppLovinSdk; when none exists, getConstructor
               // throws and the handler below catches it.
               return (MaxAdapter)adapterClass.getConstructor(AppLovinSdk.class).newInstance(sdk.aA());
            }

            sdk.F();
            if (y_2.a()) {
               sdk.F().e(StringDecoder.decode(""), className + StringDecoder.decode("") + MaxAdapter.class.getName() + StringDecoder.decode(""));
            }
         } catch (ClassNotFoundException e) {
            // the adapter is not bundled
         } catch (Throwable t) {
            // Any other failure, such as an exception inside the constructor, is logged with its
            // cause.
            sdk.F();
            if (y_2.a()) {
               sdk.F().b(StringDecoder.decode(""), StringDecoder.decode("") + className, t);
            }
         }

         return null;
      }
   }

   // fills in SDK versions that were still missing when the cache was built
   private static void b(o_2 sdk) {
      // Runs only from a(o_2) after c is set, so c is never null here.
      for(int i = 0; i < c.length(); ++i) {
         JSONObject info = JsonUtils.getJSONObject(c, i, null);
         String className = JsonUtils.getString(info, StringDecoder.decode(""), "");
         // Only entries with a blank version are probed again, which builds a fresh adapter for
         // each of them on every call.
         if (!StringUtils.isValidString(JsonUtils.getString(info, StringDecoder.decode(""), ""))) {
            MaxAdapter adapter = b(className, sdk);
            if (adapter != null) {
               String sdkVersion = adapter.getSdkVersion();
               // An empty result is not stored, so the entry stays eligible for the next retry.
               if (StringUtils.isValidString(sdkVersion)) {
                  synchronized (d) {
                     JsonUtils.putString(info, StringDecoder.decode(""), sdkVersion);
                  }
               }
            }
         }
      }
   }

   public static r_2.b_2 a(MaxAdFormat format) {
      if (format == MaxAdFormat.INTERSTITIAL) {
         return r_2.b_2.p;
      } else if (format == MaxAdFormat.APP_OPEN) {
         return r_2.b_2.q;
      } else if (format == MaxAdFormat.REWARDED) {
         return r_2.b_2.r;
      } else {
         // Any other format, including null, gets o.
         return format == MaxAdFormat.REWARDED_INTERSTITIAL ? r_2.b_2.s : r_2.b_2.o;
      }
   }

   public static boolean a(Object object) {
      return object instanceof e && StringUtils.isValidString(((e)object).Q());
   }

   // asks a class looked up by reflection for the size; falls back to the format's own size
   public static AppLovinSdkUtils.Size a(int width, MaxAdFormat format, Context context) {
      try {
         int widthDp = width;
         // A negative width means the screen width: for example, an x of 1080 px at density 3
         // gives 360 dp.
         if (width < 0) {
            widthDp = AppLovinSdkUtils.pxToDp(context, h_2.b(context).x);
         }

         Class<?> sizeClass = Class.forName(StringDecoder.decode(""));
         Method factory = sizeClass.getMethod(StringDecoder.decode(""), Context.class, int.class);
         Method widthGetter = sizeClass.getMethod(StringDecoder.decode(""));
         Method heightGetter = sizeClass.getMethod(StringDecoder.decode(""));
         // The factory is static, so it is invoked with a null receiver.
         Object size = factory.invoke(null, context, widthDp);
         // A result that is not an Integer throws here and sends control to the fallback.
         int resultWidth = (Integer)widthGetter.invoke(size);
         int resultHeight = (Integer)heightGetter.invoke(size);
         return new AppLovinSdkUtils.Size(resultWidth, resultHeight);
      } catch (Throwable t) {
         // Any failure, including a missing class or method, returns the format's fixed size and
         // ignores the width.
         return format.getSize();
      }
   }
}
