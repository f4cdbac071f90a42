/*
 * Watches system settings and reports the normalized volume of one audio stream to a listener, but
 * only when the value differs from the last one reported. c() reads the current volume, stores it
 * and reports it before it registers, so the listener always gets a starting value. After that,
 * each onChange call reads the volume again, compares it with field e, and stores and forwards it
 * only when it differs. d() unregisters the observer.
 */
package com.iab.omid.library.bytedance2.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import overlay.StringDecoder;

public final class d extends ContentObserver {
   private final c_2 d;
   /**
    * Last volume given to the listener; onChange compares new readings against it.
    */
   private float e;
   private final AudioManager b;
   private final Context a;
   private final a c;

   public d(Handler handler, Context context, a normalizer, c_2 listener) {
      super(handler);
      this.a = context;
      this.b = (AudioManager)context.getSystemService(StringDecoder.decode("JB4HDR0="));
      this.c = normalizer;
      this.d = listener;
   }

   // Volume of stream 3, normalized against its maximum.
   private float a() {
      int streamVolume = this.b.getStreamVolume(3);
      int maxVolume = this.b.getStreamMaxVolume(3);
      return this.c.a(streamVolume, maxVolume);
   }

   private boolean a(float volume) {
      boolean changed;
      // This is an exact float comparison, so any difference at all counts as a change.
      if (volume != this.e) {
         changed = true;
      } else {
         changed = false;
      }

      return changed;
   }

   private void b() {
      this.d.a(this.e);
   }

   public void c() {
      this.e = this.a();
      this.b();
      // Passing true also matches every descendant URI, so a change to any system setting calls
      // onChange, and the comparison in a(float) keeps unrelated settings from being re-reported.
      this.a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
   }

   public void d() {
      this.a.getContentResolver().unregisterContentObserver(this);
   }

   @Override
   public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      float volume = this.a();
      if (this.a(volume)) {
         this.e = volume;
         this.b();
      }

   }
}
