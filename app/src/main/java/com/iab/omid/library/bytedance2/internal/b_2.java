/*
 * Singleton subclass of d that works out activity from window focus and sends activity changes to
 * sessions. b(active) passes the flag to the state publisher of each session in c_2's b() list.
 * d() scans the sessions in the a() list instead.
 */
package com.iab.omid.library.bytedance2.internal;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.Iterator;

public class b_2 extends d {
   @SuppressLint({"StaticFieldLeak"})
   private static b_2 d = new b_2();

   private b_2() {
   }

   public static b_2 g() {
      return d;
   }

   @Override
   public void b(boolean active) {
      Iterator iterator = c_2.c().b().iterator();

      while(iterator.hasNext()) {
         ((com.iab.omid.library.bytedance2.adsession.a)iterator.next()).getAdSessionStatePublisher().a(active);
      }

   }

   // True when any active session's view has window focus.
   @Override
   public boolean d() {
      Iterator iterator = c_2.c().a().iterator();

      View view;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         // A session with a null view is skipped, and the search goes on to the next session.
         view = ((com.iab.omid.library.bytedance2.adsession.a)iterator.next()).c();
      } while(view == null || !view.hasWindowFocus());

      return true;
   }
}
