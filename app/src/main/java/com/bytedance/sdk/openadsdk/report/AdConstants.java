/*
 * Holds a set built from three decoded strings, a check that accepts a name equal to any of four
 * decoded strings, and a nested holder of numeric settings.
 */
package com.bytedance.sdk.openadsdk.report;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import overlay.DecoderWrapper;

public class AdConstants {
   public static final Set<String> knownNames;

   static {
      knownNames = new HashSet<>(Arrays.asList(new String[]{DecoderWrapper.decode(""),
            DecoderWrapper.decode(""), DecoderWrapper.decode("")}));
   }

   /**
    * Calls equals on each decoded string with name as the argument, so a null name is never
    * dereferenced here.
    */
   public static boolean isValidEventName(String name) {
      if (DecoderWrapper.decode("").equals(name)) {
         return true;
      } else if (DecoderWrapper.decode("").equals(name)) {
         return true;
      } else if (DecoderWrapper.decode("").equals(name)) {
         return true;
      } else {
         return DecoderWrapper.decode("").equals(name);
      }
   }

   /**
    * These ints are public, static and not final, so any code can reassign them at run time.
    */
   public static class Defaults {
      public static int first = 1;
      public static int second = 2;
      public static int limit = 100;
   }
}
