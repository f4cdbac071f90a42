/*
 * Singleton, created lazily by c(), that links device volume and activity state to ad sessions and
 * the TreeWalker. a(Context) must run before d() or e(), because it builds the volume observer d,
 * and both methods use that field. d() passes itself to b_2 and starts it, calls h() on the walker
 * and starts the observer. e() undoes those steps: it calls j() on the walker, f() on b_2 and
 * unregisters the observer.
 */
package com.iab.omid.library.bytedance2.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.bytedance2.walking.TreeWalker;

import java.util.Iterator;

public class h_2 implements com.iab.omid.library.bytedance2.devicevolume.c_2, d.a {
   private static h_2 f;
   private c_2 e;
   /**
    * Latest volume from the observer, returned by b(); it stays 0 until the first report.
    */
   private float a;
   private com.iab.omid.library.bytedance2.devicevolume.d d;
   private final com.iab.omid.library.bytedance2.devicevolume.e b;
   private final com.iab.omid.library.bytedance2.devicevolume.b_2 c;

   public h_2(com.iab.omid.library.bytedance2.devicevolume.e volumeProvider, com.iab.omid.library.bytedance2.devicevolume.b_2 volumeSettings) {
      this.a = 0.0F;
      this.b = volumeProvider;
      this.c = volumeSettings;
   }

   private c_2 a() {
      if (this.e == null) {
         this.e = c_2.c();
      }

      return this.e;
   }

   public static h_2 c() {
      if (f == null) {
         com.iab.omid.library.bytedance2.devicevolume.b_2 volumeSettings = new com.iab.omid.library.bytedance2.devicevolume.b_2();
         com.iab.omid.library.bytedance2.devicevolume.e volumeProvider = new com.iab.omid.library.bytedance2.devicevolume.e();
         f = new h_2(volumeProvider, volumeSettings);
      }

      return f;
   }

   @Override
   public void a(boolean active) {
      // An activity change from b_2: true calls the walker's h(), false calls its g().
      if (active) {
         TreeWalker.getInstance().h();
      } else {
         TreeWalker.getInstance().g();
      }

   }

   @Override
   public void a(float volume) {
      // The value is stored before it is forwarded, so b() already matches what the sessions
      // receive.
      this.a = volume;
      Iterator iterator = this.a().a().iterator();

      while(iterator.hasNext()) {
         ((com.iab.omid.library.bytedance2.adsession.a)iterator.next()).getAdSessionStatePublisher().a(volume);
      }

   }

   public float b() {
      return this.a;
   }

   public void a(Context context) {
      com.iab.omid.library.bytedance2.devicevolume.a normalizer = this.c.a();
      // new Handler() binds to the calling thread's looper, so the observer's callbacks run there,
      // and the calling thread must have a looper.
      this.d = this.b.a(new Handler(), context, normalizer, this);
   }

   public void d() {
      b_2.g().a(this);
      b_2.g().e();
      TreeWalker.getInstance().h();
      // The observer's c() reports the current volume to its listener before it registers for
      // changes.
      this.d.c();
   }

   public void e() {
      TreeWalker.getInstance().j();
      b_2.g().f();
      this.d.d();
   }
}
