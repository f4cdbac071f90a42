/*
 * Acts as a process-wide logging switch for the video component. The enabled flag gates every
 * call, and level is compared with Android log priorities, so a call goes ahead only when its
 * priority is at or above the threshold. enable() opens the gate at level 3 and disable() closes
 * it at level 7; a later setLevel overrides either. The error overloads write through
 * android.util.Log under a tag from buildTag, which adds the global tag to the caller's name when
 * one is set.
 */
package com.bykv.vk.openvk.component.video.api.util;

import android.text.TextUtils;
import android.util.Log;

public class VideoLogger {
   private static String tag = "";
   /**
    * This starts at Log.INFO from the static block, but nothing passes until enable() is called,
    * because enabled starts out false.
    */
   private static int level;
   private static boolean enabled = false;

   public VideoLogger() {
   }

   public static void setTag(String value) {
      tag = value;
   }

   public static void disable() {
      enabled = false;
      // 7 is above every threshold checked in this class (3, 4 and 6), so all level checks fail
      // until the level is lowered again.
      setLevel(7);
   }

   public static boolean isEnabled() {
      return enabled;
   }

   public static void setLevel(int value) {
      level = value;
   }

   public static void error(String name, String message) {
      if (enabled) {
         if (message != null) {
            // This passes for any level up to 6, so error calls get through at the default level 4
            // and after enable() sets 3, but not after disable() sets 7.
            if (level <= 6) {
               Log.e(buildTag(name), message);
            }

         }
      }
   }

   public static void enable() {
      enabled = true;
      // Level 3 lets debug, info and error calls all pass their level checks.
      setLevel(3);
   }

   public static void info(String message) {
      if (enabled) {
         // This hands over to the two-argument overload with a fixed name, and that overload
         // checks enabled again.
         info(o5.b_2.a(""), message);
      }
   }

   public static void debug(String name, String message) {
      if (enabled) {
         if (message != null) {
            if (level <= 3) {
               // Only the tag is built; nothing is written to the log.
               buildTag(name);
            }

         }
      }
   }

   public static void info(String name, String message) {
      if (enabled) {
         if (message != null) {
            if (level <= 4) {
               // Only the tag is built; nothing is written to the log.
               buildTag(name);
            }

         }
      }
   }

   public static void error(String name, String message, Throwable error) {
      if (enabled) {
         // Unlike the two-argument form, a null message is accepted here as long as a throwable is
         // given.
         if (message != null || error != null) {
            if (level <= 6) {
               Log.e(buildTag(name), message, error);
            }

         }
      }
   }

   public static void debug(String name, String message, Throwable error) {
      if (enabled) {
         if (message != null || error != null) {
            if (level <= 3) {
               // Only the tag is built; nothing is written to the log.
               buildTag(name);
            }

         }
      }
   }

   public static void info(String name, String message, Throwable error) {
      if (enabled) {
         if (message != null || error != null) {
            if (level <= 4) {
               // Only the tag is built; nothing is written to the log.
               buildTag(name);
            }

         }
      }
   }

   private static String buildTag(String name) {
      Object result;
      // With a null or empty global tag, the caller's name is used unchanged.
      if (TextUtils.isEmpty(tag)) {
         result = name;
      } else {
         StringBuilder builder = new StringBuilder();
         StringBuilder out = builder.append(o5.b_2.a("")).append(tag);
         out = out.append(o5.b_2.a("")).append(name);
         // The assembled string goes through joinArgs as a single item, so the returned tag ends
         // with the one space that joinArgs appends after every item.
         result = joinArgs(new Object[]{out.append(o5.b_2.a("")).toString()});
      }

      return (String)result;
   }

   public static void debug(String name, Object... args) {
      if (enabled) {
         // Only a null array is skipped; an empty array passes the check, and joinArgs turns it
         // into "".
         if (args != null) {
            if (level <= 3) {
               // Only the tag and the text are built; nothing is written to the log.
               buildTag(name);
               joinArgs(args);
            }

         }
      }
   }

   public static void info(String name, Object... args) {
      if (enabled) {
         if (args != null) {
            if (level <= 4) {
               // Only the tag and the text are built; nothing is written to the log.
               buildTag(name);
               joinArgs(args);
            }

         }
      }
   }

   private static String joinArgs(Object... args) {
      String result;
      if (args != null && args.length != 0) {
         StringBuilder builder = new StringBuilder();
         Object[] items = args;
         int count = args.length;

         for(int index = 0; index < count; ++index) {
            Object item = items[index];
            // Null items are replaced by a fixed text rather than dropped, so every argument still
            // gets its own slot; for ("a", null, 3) the result is "a ", then the fixed text and a
            // space, then "3 ".
            if (item != null) {
               builder.append(item.toString());
            } else {
               builder.append(o5.b_2.a(""));
            }

            builder.append(" ");
         }

         result = builder.toString();
      } else {
         result = "";
      }

      return result;
   }

   static {
      level = Log.INFO;
   }
}
