/*
 * Singleton that keeps the latest time the app became active and pushes that time to ad sessions.
 * a(Context) must run once before anything is sent. It hands the context and this listener to
 * detector d, calls e() on it and copies its current state. When the detector later reports a
 * change from inactive to active, d() stamps the time from f_2 and sends a copy to each session.
 */
package com.iab.omid.library.bytedance2.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iab.omid.library.bytedance2.utils.f_2;

import java.util.Date;
import java.util.Iterator;

public class a implements d.a {
   private static a f = new a(new d());
   /**
    * Last state reported by the detector; only a change from false to true calls d().
    */
   private boolean e;
   public f_2 a;
   private d d;
   private Date b;
   private boolean c;

   private a(d detector) {
      this.a = new f_2();
      this.d = detector;
   }

   public static a a() {
      return f;
   }

   // Pushes the last update time to every active session.
   private void c() {
      // Field c is set only by a(Context), so nothing is pushed before initialization.
      if (this.c && this.b != null) {
         Iterator iterator = c_2.c().a().iterator();

         while(iterator.hasNext()) {
            ((com.iab.omid.library.bytedance2.adsession.a)iterator.next()).getAdSessionStatePublisher().a(this.b());
         }
      }

   }

   public void a(@NonNull Context context) {
      if (!this.c) {
         this.d.a(context);
         this.d.a(this);
         this.d.e();
         this.e = this.d.c();
         this.c = true;
      }

   }

   @Override
   public void a(boolean active) {
      if (!this.e && active) {
         this.d();
      }

      this.e = active;
   }

   public Date b() {
      Date lastUpdate = this.b;
      // Returns a clone, so callers cannot change the stored time.
      return lastUpdate != null ? (Date)lastUpdate.clone() : null;
   }

   public void d() {
      Date now = this.a.a();
      Date lastUpdate = this.b;
      // A clock reading that does not move forward is ignored, so the stored time never goes back.
      if (lastUpdate == null || now.after(lastUpdate)) {
         this.b = now;
         this.c();
      }

   }
}
