package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.n_2;
import com.applovin.impl.sdk.task.ac;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.R;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class g extends com.applovin.impl.adview.activity.b.a implements com.applovin.impl.adview.g {
  /**
   * Field initializers run after the superclass constructor, so a_4, e_3 and b are already set
   * when y is built here.
   */
  private final com.applovin.impl.adview.activity.a.d y = new com.applovin.impl.adview.activity.a.d(a_4, e_3, b);

  /**
   * Taken from a_4.f(); decides whether progress view B is created and is passed on in n().
   */
  private final boolean C;

  /**
   * Guards z(), which the skip button path, g_() and y() can all reach, so its body runs at most
   * once.
   */
  private final AtomicBoolean F = new AtomicBoolean();
  /**
   * Guards B(), which both the scheduled task and a(double) may call, so the skip control is
   * revealed at most once.
   */
  private final AtomicBoolean G = new AtomicBoolean();

  @Nullable
  private final n_2 z;
  @Nullable
  private final ImageView A;
  @Nullable
  private final com.applovin.impl.adview.a B;

  /**
   * Latest percentage from b(double), forced to 100 in x(); s() compares it with a_4.T().
   */
  private double D;
  /**
   * Value passed to a(double); v() converts it as a number of seconds.
   */
  private double E;
  /**
   * Current mute state, seeded from w_2.c(b) and flipped by A().
   */
  private boolean H = w_2.c(b);
  /**
   * -2 until the skip control has appeared, -1 once it has, then the milliseconds from its
   * appearance to y(); sent in n().
   */
  private long I = -2L;
  /**
   * elapsedRealtime when the skip control finished appearing; y() measures from here.
   */
  private long J = 0L;

  public g(final com.applovin.impl.sdk.ad.e ad,
           final Activity activity, @Nullable final Map<String, Object> map,
           final o_2 sdk,
           final AppLovinAdClickListener clickListener,
           final AppLovinAdDisplayListener displayListener,
           final AppLovinAdVideoPlaybackListener videoListener) {
    //先调用父类的构造函数
    super(ad, activity, map, sdk, clickListener, displayListener, videoListener);

    C = this.a_4.f();

    final a controlListener = new a();

    // A non-negative r() means a skip control is wanted; the same value is passed by B() to a(z,
    // ...). The control starts GONE and is revealed later.
    if (ad.r() >= 0) {
      z = new n_2(ad.x(), activity);
      z.setVisibility(View.GONE);
      z.setOnClickListener(controlListener);
    } else {
      z = null;
    }

    // The mute button exists only when the static a(H, sdk) allows it; d(H) then sets the icon for
    // the current state.
    if (a(H, sdk)) {
      A = new ImageView(activity);
      A.setScaleType(ImageView.ScaleType.FIT_CENTER);
      A.setClickable(true);
      A.setOnClickListener(controlListener);
      d(H);
    } else {
      A = null;
    }

    // Created hidden; a(ViewGroup) and h_() call B.a(), while c(), a(double) and z() call B.b().
    if (C) {
      B = new com.applovin.impl.adview.a(activity, sdk.a(com.applovin.impl.sdk.c.b_2.cY), android.R.attr.progressBarStyleLarge);
      B.setColor(Color.parseColor(Lookup.xorDecrypt("")));
      B.setBackgroundColor(Color.parseColor(Lookup.xorDecrypt("")));
      B.setVisibility(View.GONE);
    } else {
      B = null;
    }
  }

  @Override
  public void d() {
    a((ViewGroup) null);
  }

  @Override
  public void a(@Nullable final ViewGroup parentView) {
    // Overlay views that were not created are passed as null here.
    y.a(A, z, h, B, g_3, f, parentView);

    // Registers this presenter with the controller before renderAd below, so it is in place before
    // rendering starts.
    f.getController().a(this);
    a(false);

    if (B != null) {
      B.a();
    }
    if (g_3 != null) {
      g_3.a();
    }
    f.renderAd(a_4);
    // Only when a skip control exists: B() is scheduled after the delay a_4.s().
    if (z != null) {
      b.G().a(new ac(b, Lookup.xorDecrypt(""), new Runnable() {
        @Override
        public void run() {
          B();
        }
      }), r_2.b_2.a, a_4.s(), true);
    }
    // After 500 ms, the close button h and, when g_3.b() holds, g_3 are passed as friendly
    // obstructions so ad measurement does not treat them as covering the ad.
    b.G().a(new ac(b, Lookup.xorDecrypt(""), new Runnable() {
      @Override
      public void run() {
        final ArrayList<com.applovin.impl.sdk.a.d> obstructions = new ArrayList<>();
        if (h != null) {
          obstructions.add(new com.applovin.impl.sdk.a.d(h, FriendlyObstructionPurpose.CLOSE_AD, Lookup.xorDecrypt("")));
        }
        if (g_3 != null && g_3.b()) {
          obstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
        }
        a_4.o().a(f, obstructions);
      }
    }), r_2.b_2.a, 500L);

    // 调用父类的方法
    super.b(H);
  }

  private void B() {
    if (this.G.compareAndSet(false, true)) {
      a(this.z, this.a_4.r(), new Runnable() {
        @Override
        public void run() {
          I = -1L;
          // 记录计时开始的时间
          J = SystemClock.elapsedRealtime();
        }
      });
    }
  }

  @Override
  public void x() {
    super.x();

    y.a(i);

    // Resetting k and setting D to 100 means s() holds afterward whenever a_4.T() is at most 100.
    k = SystemClock.elapsedRealtime();
    D = 100.0;
  }

  @Override
  public void a(double percentViewed) {
    b(Lookup.xorDecrypt("") + H + Lookup.xorDecrypt(""));
    if (B != null) {
      B.b();
    }

    // Reveals the skip control now if the scheduled task has not fired yet; G keeps this from
    // happening twice.
    if (z != null) {
      B();
    }

    f.getController().m();

    // E must be stored before v(), which reads it to compute the delay.
    E = percentViewed;
    v();

    if (a_4.ar()) {
      w.showAdDialog(a_4, null);
    }
  }

  @Override
  public void a() {
    if (y_2.a()) {
      c.b(Lookup.xorDecrypt(""), Lookup.xorDecrypt(""));
    }
  }

  public void y() {
    // 计算从计时开始经过的毫秒数
    I = SystemClock.elapsedRealtime() - J;

    if (y_2.a()) {
      c.b(Lookup.xorDecrypt(""),
          Lookup.xorDecrypt("") + I + Lookup.xorDecrypt(""));
    }
    d_3.f();
    p++;
    // a_4.y() chooses between h(), which reports through n() before the superclass step, and the
    // end state in z().
    if (a_4.y()) {
      h();
    } else {
      z();
    }
  }

  @Override
  public void g_() {
    z();
  }

  public void z() {
    // The first call wins; later calls do nothing, so controls are hidden and the controller's n()
    // and w() run only once.
    if (F.compareAndSet(false, true)) {
      if (y_2.a()) {
        c.b(Lookup.xorDecrypt(""), Lookup.xorDecrypt(""));
      }

      b(Lookup.xorDecrypt(""));

      if (z != null) {
        z.setVisibility(View.GONE);
      }
      if (A != null) {
        A.setVisibility(View.GONE);
      }
      if (B != null) {
        B.b();
      }

      if (h != null) {
        // A non-negative t() delays the close button by that amount and resets k when it appears;
        // otherwise it is shown at once.
        if (a_4.t() >= 0) {
          a(h, a_4.t(), new Runnable() {
            @Override
            public void run() {
              k = SystemClock.elapsedRealtime();
            }
          });
        } else {
          h.setVisibility(View.VISIBLE);
        }
      }
      f.getController().n();
      w();
    }
  }

  public void A() {
    // Flips the state first so the icon and a(H, 0L) both use the new value.
    H = !H;

    b(Lookup.xorDecrypt("") + H +
        Lookup.xorDecrypt(""));
    d(H);
    a(H, 0L);
  }

  /**
   * Requires A to be non-null; in this class it is called only after A is created or from a click
   * on A.
   */
  private void d(boolean muted) {
    // When h_2.d() holds and the drawable loads, the animated transition for the new state is
    // played and the method returns early.
    if (h_2.d()) {
      final AnimatedVectorDrawable muteDrawable = (AnimatedVectorDrawable) e_3.getDrawable(muted
          ? R.drawable.applovin_ic_unmute_to_mute
          : R.drawable.applovin_ic_mute_to_unmute);

      if (muteDrawable != null) {
        A.setScaleType(ImageView.ScaleType.FIT_XY);
        A.setImageDrawable(muteDrawable);
        muteDrawable.start();
        return;
      }
    }
    final Uri muteImage = muted ? this.a_4.aJ() : this.a_4.aK();

    // setImageURI may read from disk on the calling thread, so disk reads are allowed only for
    // that call and the previous policy is restored right after.
    final StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.allowThreadDiskReads();
    A.setImageURI(muteImage);
    StrictMode.setThreadPolicy(oldThreadPolicy);
  }

  @Override
  public boolean s() {
    // For example, with T() = 75, D = 80 gives true and D = 60 gives false.
    return D >= this.a_4.T();
  }

  @Override
  public boolean t() {
    // True while u() holds and the threshold is not met; the skip click then asks for confirmation
    // instead of skipping.
    return u() && !s();
  }

  @Override
  public void v() {
    // A fixed ai() takes precedence; otherwise aj() is a percentage of E seconds plus the video
    // length, or t() when that length is 0. Example: ai() = -1, aj() = 50, E = 3, ak() true, l() =
    // 30 gives (3000 + 30000) × 0.5 = 16500. When both are negative, b(long) is not called.
    long millisUntilAvailable = 0;
    // 跳过延迟：优先使用固定的毫秒数，否则按时长的百分比计算
    if (this.a_4.ai() >= 0 || this.a_4.aj() >= 0) {
      if (this.a_4.ai() >= 0) {
        millisUntilAvailable = this.a_4.ai();
      } else {
        com.applovin.impl.sdk.ad.e adBase = (com.applovin.impl.sdk.ad.a) this.a_4;
        if (E > 0) {
          millisUntilAvailable += TimeUnit.SECONDS.toMillis((long) E);
        }
        if (adBase.ak()) {
          final int videoDuration = (int) (((com.applovin.impl.sdk.ad.a) adBase).l());

          if (videoDuration > 0) {
            millisUntilAvailable += TimeUnit.SECONDS.toMillis(videoDuration);
          } else {
            final int closeViewDelay = (int) adBase.t();
            if (closeViewDelay > 0) {
              millisUntilAvailable += TimeUnit.SECONDS.toMillis(closeViewDelay);
            }
          }
        }
        millisUntilAvailable *= this.a_4.aj() / 100.0;
      }
      b(millisUntilAvailable);
    }
  }

  @Override
  public void n() {
    super.a((int) D,
        C,
        s(),
        I);
  }

  @Override
  public void c() {
    if (B != null) {
      B.b();
    }
  }

  @Override
  public void h_() {
    if (B != null) {
      B.a();
    }
  }

  @Override
  public void b(double percentViewed) {
    this.D = percentViewed;
  }

  @Override
  public void a(long time) {
  }

  @Override
  public void e() {
  }

  @Override
  public void b() {
    if (y_2.a()) {
      c.b(Lookup.xorDecrypt(""), Lookup.xorDecrypt(""));
    }
    y();
  }

  @Override
  public void h() {
    // n() runs before super.h(), so the report uses the state from before the superclass step.
    n();
    super.h();
  }

  /**
   * Shared by the skip control and the mute button, which are told apart by reference equality.
   */
  public class a implements View.OnClickListener {
    private a() {
    }

    @Override
    public void onClick(View v) {
      if (v == z) {
        // Below the viewing threshold, q() runs and a confirmation dialog is shown; otherwise the
        // skip goes ahead at once.
        if (t()) {
          q();
          w.showConfirmDialog();
        } else {
          y();
        }
      } else if (v == A) {
        A();
      } else {
        if (y_2.a()) {
          c.e(Lookup.xorDecrypt(""), Lookup.xorDecrypt("") + v);
        }
      }
    }
  }

  /**
   * The gate cN must be on. With cO off the button always shows; with cO on it shows only when
   * muted or when cQ is on. For example, cN on, cO on, unmuted and cQ off gives false.
   */
  private static boolean a(final boolean muted, final o_2 sdk) {
    // Check if we need to show a mute button
    if (!sdk.a(com.applovin.impl.sdk.c.b_2.cN)) return false;

    if (sdk.a(com.applovin.impl.sdk.c.b_2.cO)) {
      if (muted || sdk.a(com.applovin.impl.sdk.c.b_2.cQ)) {
        return true;
      }
    } else {
      return true;
    }

    return false;
  }
}
