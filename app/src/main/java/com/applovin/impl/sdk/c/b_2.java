/*
 * Keeps a registry of typed configuration settings, where each setting pairs a string key with a
 * non-null default value. The static factory a(key, default) checks the default, builds a b_2 and
 * records it in the shared static map b under its key. The long run of public static final fields
 * therefore fills that map while the class initializes, in declaration order. Callers hold these
 * constants, read the key with a() and the default with b(), and coerce raw values to a setting's
 * type with a(Object). c() exposes the registered settings as a synchronized view, and compareTo
 * orders settings by key.
 */
package com.applovin.impl.sdk.c;

import android.net.Uri;

import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.vast.n_2;
import com.applovin.impl.sdk.utils.r_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAdSize;

import overlay.StringDecoder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Once built, a setting does not change: key and default are final and assigned once in the
 * constructor. T is the type of the default, and when a setting goes through the factory, the
 * runtime class of its default is limited to the five classes listed in a_4. The class implements
 * raw Comparable, so compareTo accepts any Object and not only other settings.
 */
public class b_2<T> implements Comparable {

    // Types allowed as default values; declared first so the registrations below can use them
    private static final List<?> a_4 =
            Arrays.asList(
                    Boolean.class,
                    Float.class,
                    Integer.class,
                    Long.class,
                    String.class);
    /**
     * Maps each key to the setting registered under it; a() consults it to reject a second
     * registration of the same key. Static initializers run top to bottom, so this map must be
     * initialized before the first registration below, or a() would throw NullPointerException. An
     * initial capacity of 512 with the default load factor 0.75 holds 384 entries before the first
     * resize.
     */
    private static final Map<String, b_2<?>> b = new HashMap<>(512);

    /**
     * From here on, each constant is built by a() during class initialization, so the order of
     * these lines is the order in which settings enter b. A duplicate key or unsupported default
     * type in any of them throws IllegalArgumentException from the static initializer. The JVM
     * wraps that in ExceptionInInitializerError, and later uses of the class then fail with
     * NoClassDefFoundError.
     */
    public static final b_2<Boolean> ac = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<String> ad = a(StringDecoder.decode(""), "");
    public static final b_2<Boolean> ae = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> af = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<String> ag = a(StringDecoder.decode(""), "");
    public static final b_2<Long> ah = a(StringDecoder.decode(""), 0L);
    public static final b_2<Boolean> ai = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<String> aj = a(StringDecoder.decode(""), "");
    public static final b_2<String> ak = a(StringDecoder.decode(""), "");
    public static final b_2<String> al = a(StringDecoder.decode(""), "");
    public static final b_2<String> am = a(StringDecoder.decode(""), "");
    public static final b_2<Boolean> an = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ao = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ap = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> aq = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Long> ar = a(StringDecoder.decode(""), 0L);
    /**
     * Int literals autobox to Integer, which a_4 lists; writing 1000L here would box to Long,
     * which does not fit the declared b_2<Integer> and would not compile.
     */
    public static final b_2<Integer> as = a(StringDecoder.decode(""), 1000);
    public static final b_2<Integer> at = a(StringDecoder.decode(""), 2);
    public static final b_2<Boolean> au = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Integer> av = a(StringDecoder.decode(""), 2);
    /**
     * Negative defaults such as -1 are stored as given, because a() checks only for null and for
     * the class of the default, never the numeric range.
     */
    public static final b_2<Integer> aw = a(StringDecoder.decode(""), -1);
    public static final b_2<Integer> ax = a(StringDecoder.decode(""), -1);
    public static final b_2<Boolean> ay = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> az = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aA = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> aB = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aC = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> aD = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> aE = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> aF = a(StringDecoder.decode(""), Boolean.TRUE);
    /**
     * This default is produced by StringDecoder.decode during class initialization rather than
     * written as a literal. The call must return non-null, since a() rejects a null default before
     * any other check.
     */
    public static final b_2<String> aG = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Boolean> aH = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<String> aI = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Boolean> aJ = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Long> aK = a(StringDecoder.decode(""), 450L);
    public static final b_2<Boolean> aL = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aM = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aN = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aO = a(StringDecoder.decode(""), Boolean.FALSE);
    /**
     * TimeUnit conversions run once during class initialization: MINUTES.toMillis(5) is 300000,
     * and the 30-minute line below gives 1800000. Both return long, so they box to Long without a
     * cast.
     */
    public static final b_2<Long> aP = a(StringDecoder.decode(""), TimeUnit.MINUTES.toMillis(5));
    public static final b_2<Long> aQ = a(StringDecoder.decode(""), TimeUnit.MINUTES.toMillis(30));
    public static final b_2<Long> aR = a(StringDecoder.decode(""), TimeUnit.MINUTES.toMillis(5));
    public static final b_2<Long> aS = a(StringDecoder.decode(""), TimeUnit.MINUTES.toMillis(5));
    public static final b_2<Long> aT = a(StringDecoder.decode(""), TimeUnit.MINUTES.toMillis(10));
    public static final b_2<Long> aU = a(StringDecoder.decode(""), TimeUnit.MINUTES.toMillis(5));

    public static final b_2<String> aV = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> aW = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> aX = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> aY = a(StringDecoder.decode(""), StringDecoder.decode(""));

    /**
     * SECONDS.toMillis(1) yields 1000L, a millisecond count that already matches the Long type.
     */
    public static final b_2<Long> aZ = a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(1));

    public static final b_2<Integer> ba = a(StringDecoder.decode(""), 10);
    /**
     * The default is the ordinal of an enum constant, an int boxed to Integer. Only the position
     * is kept, so reordering the constants of ClickRecognitionState would change this stored
     * default without any compile error.
     */
    public static final b_2<Integer> bb = a(StringDecoder.decode(""), AppLovinTouchToClickListener.ClickRecognitionState.ACTION_DOWN.ordinal());
    public static final b_2<Integer> bc = a(StringDecoder.decode(""), AppLovinTouchToClickListener.ClickRecognitionState.ACTION_DOWN.ordinal());
    public static final b_2<Integer> bd = a(StringDecoder.decode(""), 0);

    public static final b_2<String> be = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bf = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bg = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bh = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bi = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bj = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bk = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bl = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bm = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bn = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bo = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bp = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bq = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> br = a(StringDecoder.decode(""), StringDecoder.decode(""));
    /**
     * Builds the default by concatenating the fully qualified names of String, Integer, Long,
     * Double, Float, Date, Uri, List and Map, for instance java.lang.String and android.net.Uri,
     * joined by decoded separator strings. getName() is evaluated during class initialization, so
     * the value holds whatever names those classes report at runtime.
     */
    public static final b_2<String> bs = a(StringDecoder.decode(""), String.class.getName() + StringDecoder.decode("") + Integer.class.getName() + StringDecoder.decode("") + Long.class.getName() + StringDecoder.decode("") + Double.class.getName() + StringDecoder.decode("") + Float.class.getName() + StringDecoder.decode("") + Date.class.getName() + StringDecoder.decode("") + Uri.class.getName() + StringDecoder.decode("") + List.class.getName() + StringDecoder.decode("") + Map.class.getName());
    public static final b_2<Boolean> bt = a(StringDecoder.decode(""), Boolean.TRUE);

    /**
     * Two Integer settings share the default 1024. Defaults may repeat freely; only keys have to
     * be unique.
     */
    public static final b_2<Integer> bu = a(StringDecoder.decode(""), 1024);
    public static final b_2<Integer> bv = a(StringDecoder.decode(""), 1024);

    public static final b_2<Long> bw = a(StringDecoder.decode(""), TimeUnit.MINUTES.toMillis(10));

    public static final b_2<Boolean> bx = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> by = a(StringDecoder.decode(""), Boolean.FALSE);
    /**
     * Unlike the millisecond Longs nearby, DAYS.toSeconds(1) gives 86400, a count of seconds
     * stored as a Long.
     */
    public static final b_2<Long> bz = a(StringDecoder.decode(""), TimeUnit.DAYS.toSeconds(1));

    public static final b_2<Integer> bA = a(StringDecoder.decode(""), -1);

    public static final b_2<String> bB = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Boolean> bC = a(StringDecoder.decode(""), Boolean.TRUE);

    public static final b_2<Boolean> bD = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<String> bE = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bF = a(StringDecoder.decode(""), StringDecoder.decode(""));

    public static final b_2<Integer> bG = a(StringDecoder.decode(""), 255);
    public static final b_2<Boolean> bH = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> bI = a(StringDecoder.decode(""), 3);
    public static final b_2<Integer> bJ = a(StringDecoder.decode(""), 3);
    public static final b_2<Boolean> bK = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> bL = a(StringDecoder.decode(""), 1);
    public static final b_2<Integer> bM = a(StringDecoder.decode(""), 1);
    public static final b_2<Boolean> bN = a(StringDecoder.decode(""), Boolean.FALSE);

    public static final b_2<String> bO = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bP = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bQ = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bR = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Boolean> bS = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<String> bT = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bU = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bV = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> bW = a(StringDecoder.decode(""), StringDecoder.decode(""));

    public static final b_2<Integer> bX = a(StringDecoder.decode(""), 0);
    public static final b_2<Integer> bY = a(StringDecoder.decode(""), 0);
    public static final b_2<Boolean> bZ = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Long> ca = a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(1));

    public static final b_2<Integer> cb = a(StringDecoder.decode(""), 320);
    /**
     * These width and height defaults are read from AppLovinAdSize and MaxAdFormat when this class
     * initializes, so they take whatever those constants hold at that moment. getHeight() and
     * getWidth() return int, which is boxed to Integer.
     */
    public static final b_2<Integer> cc = a(StringDecoder.decode(""), AppLovinAdSize.BANNER.getHeight());
    public static final b_2<Integer> cd = a(StringDecoder.decode(""), MaxAdFormat.MREC.getSize().getWidth());
    public static final b_2<Integer> ce = a(StringDecoder.decode(""), MaxAdFormat.MREC.getSize().getHeight());
    public static final b_2<Integer> cf = a(StringDecoder.decode(""), 728);
    public static final b_2<Integer> cg = a(StringDecoder.decode(""), AppLovinAdSize.LEADER.getHeight());
    public static final b_2<Integer> ch = a(StringDecoder.decode(""), 0);
    public static final b_2<Integer> ci = a(StringDecoder.decode(""), 0);
    /**
     * The f suffix makes this a Float, which a_4 lists. A plain 10.0 is a double and would not
     * compile against b_2<Float>.
     */
    public static final b_2<Float> cj = a(StringDecoder.decode(""), 10.0f);
    public static final b_2<Long> ck = a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(1));
    /**
     * The L suffix makes 100 box to Long. Without it the literal would be an Integer, which does
     * not match b_2<Long>.
     */
    public static final b_2<Long> cl = a(StringDecoder.decode(""), 100L);
    public static final b_2<Integer> cm = a(StringDecoder.decode(""), 27);
    public static final b_2<Integer> cn = a(StringDecoder.decode(""), 10);
    public static final b_2<Integer> co = a(StringDecoder.decode(""), 10);
    public static final b_2<Boolean> cp = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> cq = a(StringDecoder.decode(""), 0);
    public static final b_2<Boolean> cr = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<String> cs = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> ct = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> cu = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Integer> cv = a(StringDecoder.decode(""), 1);
    public static final b_2<Boolean> cw = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Long> cx = a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(10));
    public static final b_2<Long> cy = a(StringDecoder.decode(""), TimeUnit.MINUTES.toMillis(2));
    public static final b_2<Boolean> cz = a(StringDecoder.decode(""), Boolean.FALSE);

    public static final b_2<Integer> cA = a(StringDecoder.decode(""), 4);
    public static final b_2<Integer> cB = a(StringDecoder.decode(""), 30);
    public static final b_2<Integer> cC = a(StringDecoder.decode(""), 8);
    public static final b_2<Integer> cD = a(StringDecoder.decode(""), 10);
    public static final b_2<Integer> cE = a(StringDecoder.decode(""), 83);
    public static final b_2<Integer> cF = a(StringDecoder.decode(""), 32);
    public static final b_2<Integer> cG = a(StringDecoder.decode(""), 4);
    public static final b_2<Integer> cH = a(StringDecoder.decode(""), 28);
    public static final b_2<Boolean> cI = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Long> cJ = a(StringDecoder.decode(""), 200L);
    public static final b_2<Long> cK = a(StringDecoder.decode(""), 999L);
    public static final b_2<Boolean> cL = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> cM = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> cN = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> cO = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> cP = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> cQ = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> cR = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Integer> cS = a(StringDecoder.decode(""), 32);
    public static final b_2<Integer> cT = a(StringDecoder.decode(""), 10);
    public static final b_2<Integer> cU = a(StringDecoder.decode(""), 85);
    public static final b_2<Long> cV = a(StringDecoder.decode(""), 25L);
    public static final b_2<Integer> cW = a(StringDecoder.decode(""), 10000);
    /**
     * Negative Integer default -8, kept unchanged like any other int.
     */
    public static final b_2<Integer> cX = a(StringDecoder.decode(""), -8);
    public static final b_2<Integer> cY = a(StringDecoder.decode(""), 50);
    public static final b_2<Boolean> cZ = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Long> da = a(StringDecoder.decode(""), 500L);
    public static final b_2<Boolean> db = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dc = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dd = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> de = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Long> df = a(StringDecoder.decode(""), 25L);
    public static final b_2<Boolean> dg = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Integer> dh = a(StringDecoder.decode(""), -8);
    public static final b_2<Integer> di = a(StringDecoder.decode(""), 10000);
    public static final b_2<Boolean> dj = a(StringDecoder.decode(""), Boolean.TRUE);
    /**
     * SECONDS.toMillis returns long, so the (int) cast is what makes this default the Integer
     * 10000. Without the cast it would box to Long and not match b_2<Integer>. The narrowing is
     * exact here, and for the 7, 20 and 30 second lines below, giving 7000, 20000 and 30000.
     */
    public static final b_2<Integer> dk = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(10));
    public static final b_2<Integer> dl = a(StringDecoder.decode(""), 4);
    public static final b_2<Integer> dm = a(StringDecoder.decode(""), 3);
    public static final b_2<Boolean> dn = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> do_ = a(StringDecoder.decode(""), 100);
    public static final b_2<Integer> dp = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(7));
    public static final b_2<Boolean> dq = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dr = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ds = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dt = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> du = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(10));
    public static final b_2<Integer> dv = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(30));
    public static final b_2<Integer> dw = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(20));
    public static final b_2<Boolean> dx = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> dy = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(30));
    public static final b_2<Integer> dz = a(StringDecoder.decode(""), 1);
    public static final b_2<Boolean> dA = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dB = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> dC = a(StringDecoder.decode(""), 1);
    public static final b_2<Integer> dD = a(StringDecoder.decode(""), 16000);
    public static final b_2<Integer> dE = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(10));
    public static final b_2<Integer> dF = a(StringDecoder.decode(""), 3);
    public static final b_2<Boolean> dG = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dH = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> dI = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(2));
    public static final b_2<Integer> dJ = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(5));
    public static final b_2<Boolean> dK = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dL = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dM = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Long> dN = a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(10));
    public static final b_2<Integer> dO = a(StringDecoder.decode(""), 3);
    public static final b_2<Long> dP = a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(2));
    /**
     * A -1L default is accepted like any other Long; no value is reserved or treated specially by
     * this class.
     */
    public static final b_2<Long> dQ = a(StringDecoder.decode(""), -1L);
    public static final b_2<Long> dR = a(StringDecoder.decode(""), 500L);
    public static final b_2<Boolean> dS = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dT = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Long> dU = a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(5));
    public static final b_2<Integer> dV = a(StringDecoder.decode(""), 60);
    public static final b_2<Boolean> dW = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Long> dX = a(StringDecoder.decode(""), 90L);
    public static final b_2<Long> dY = a(StringDecoder.decode(""), 90L);

    public static final b_2<Boolean> dZ = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ea = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> eb = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ec = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ed = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ee = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ef = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> eg = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> eh = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ei = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ej = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ek = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> el = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> em = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> en = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<String> eo = a(StringDecoder.decode(""), "");

    public static final b_2<Boolean> ep = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> eq = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> er = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> es = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> et = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> eu = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ev = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ew = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ex = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ey = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ez = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> eA = a(StringDecoder.decode(""), Boolean.FALSE);
    /**
     * 20.0f / 3.0f is folded to the nearest float, about 6.6666665f, not an exact two-thirds of
     * twenty.
     */
    public static final b_2<Float> eB = a(StringDecoder.decode(""), 20.0f / 3.0f);
    public static final b_2<Boolean> eC = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> eD = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> eE = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> eF = a(StringDecoder.decode(""), Boolean.FALSE);
    /**
     * 3.0f / 4.0f is exactly 0.75f, since that value has an exact binary representation.
     */
    public static final b_2<Float> eG = a(StringDecoder.decode(""), 3.0f / 4.0f);
    public static final b_2<Integer> eH = a(StringDecoder.decode(""), 250);
    public static final b_2<Boolean> eI = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> eJ = a(StringDecoder.decode(""), Boolean.FALSE);

    public static final b_2<Long> eK = a(StringDecoder.decode(""), -1L);
    /**
     * An int literal boxed to Integer; 1500 fits easily, and 640000 further down does too, far
     * below Integer.MAX_VALUE of 2147483647.
     */
    public static final b_2<Integer> eL = a(StringDecoder.decode(""), 1500);
    public static final b_2<String> eM = a(StringDecoder.decode(""), StringDecoder.decode(""));

    public static final b_2<Integer> eN = a(StringDecoder.decode(""), 10);
    public static final b_2<Integer> eO = a(StringDecoder.decode(""), 5);
    public static final b_2<Integer> eP = a(StringDecoder.decode(""), 30);
    /**
     * MINUTES.toSeconds(1) is 60, cast to int for the Integer type. The next lines give 1800 for
     * 30 minutes, 3600 for one hour and 86400 for one day, all counts of seconds rather than
     * milliseconds.
     */
    public static final b_2<Integer> eQ = a(StringDecoder.decode(""), (int) TimeUnit.MINUTES.toSeconds(1));
    public static final b_2<Integer> eR = a(StringDecoder.decode(""), (int) TimeUnit.MINUTES.toSeconds(30));
    public static final b_2<Integer> eS = a(StringDecoder.decode(""), (int) TimeUnit.HOURS.toSeconds(1));
    public static final b_2<Integer> eT = a(StringDecoder.decode(""), (int) TimeUnit.DAYS.toSeconds(1));

    public static final b_2<Boolean> eU = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Long> eV = a(StringDecoder.decode(""), 10L);
    public static final b_2<Integer> eW = a(StringDecoder.decode(""), 2);
    public static final b_2<Boolean> eX = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> eY = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> eZ = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(30));
    public static final b_2<Integer> fa = a(StringDecoder.decode(""), 1);
    public static final b_2<Integer> fb = a(StringDecoder.decode(""), 500);
    public static final b_2<Boolean> fc = a(StringDecoder.decode(""), Boolean.FALSE);

    public static final b_2<String> fd = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> fe = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Integer> ff = a(StringDecoder.decode(""), 640000);
    public static final b_2<Integer> fg = a(StringDecoder.decode(""), 5);
    public static final b_2<String> fh = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> fi = a(StringDecoder.decode(""), StringDecoder.decode(""));

    public static final b_2<Boolean> fj = a(StringDecoder.decode(""), Boolean.TRUE);
    /**
     * Ordinal of the enum constant n_2.a.c, boxed to Integer; the stored number follows that
     * constant's position in its enum.
     */
    public static final b_2<Integer> fk = a(StringDecoder.decode(""), n_2.a.c.ordinal());
    public static final b_2<Integer> fl = a(StringDecoder.decode(""), 1);
    public static final b_2<Integer> fm = a(StringDecoder.decode(""), (int) TimeUnit.SECONDS.toMillis(30));
    public static final b_2<Integer> fn = a(StringDecoder.decode(""), 20);
    public static final b_2<Integer> fo = a(StringDecoder.decode(""), 12);
    public static final b_2<Integer> fp = a(StringDecoder.decode(""), 85);
    public static final b_2<Integer> fq = a(StringDecoder.decode(""), 24);
    public static final b_2<Integer> fr = a(StringDecoder.decode(""), 24);
    public static final b_2<Integer> fs = a(StringDecoder.decode(""), 6);
    /**
     * 1.0f / 2.0f is exactly 0.5f.
     */
    public static final b_2<Float> ft = a(StringDecoder.decode(""), 1.0f / 2.0f);

    public static final b_2<Boolean> fu = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> fv = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Integer> fw = a(StringDecoder.decode(""), 64);
    public static final b_2<Boolean> fx = a(StringDecoder.decode(""), Boolean.TRUE);
    /**
     * The default is whatever r_2.a.b.a() returns when this class initializes. The call is made
     * again for each field that uses it, and a null result would make a() throw
     * IllegalArgumentException.
     */
    public static final b_2<Integer> fy = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Boolean> fz = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Integer> fA = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Boolean> fB = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Integer> fC = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Integer> fD = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Integer> fE = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Integer> fF = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Integer> fG = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Integer> fH = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Integer> fI = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Integer> fJ = a(StringDecoder.decode(""), r_2.a.b.a());
    public static final b_2<Integer> fK = a(StringDecoder.decode(""), r_2.a.b.a());

    public static final b_2<Boolean> fL = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fM = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fN = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fO = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fP = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fQ = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fR = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fS = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Long> fT = a(StringDecoder.decode(""), 0L);
    public static final b_2<Long> fU = a(StringDecoder.decode(""), 0L);
    public static final b_2<Integer> fV = a(StringDecoder.decode(""), 0);

    public static final b_2<Boolean> fW = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fX = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fY = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fZ = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ga = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gb = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gc = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gd = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ge = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gf = a(StringDecoder.decode(""), Boolean.FALSE);

    public static final b_2<Boolean> gg = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> gh = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> gi = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> gj = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gk = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gl = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gm = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gn = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> go = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gp = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gq = a(StringDecoder.decode(""), Boolean.FALSE);

    /**
     * Long literals such as 4000L and 3000L keep their exact values; the L suffix is required for
     * b_2<Long>.
     */
    public static final b_2<Long> gr = a(StringDecoder.decode(""), 4000L);
    public static final b_2<Long> gs = a(StringDecoder.decode(""), 3000L);
    public static final b_2<Long> gt = a(StringDecoder.decode(""), 3000L);
    public static final b_2<Boolean> gu = a(StringDecoder.decode(""), Boolean.TRUE);

    public static final b_2<Boolean> gv = a(StringDecoder.decode(""), Boolean.FALSE);

    public static final b_2<Long> gw = a(StringDecoder.decode(""), 1000L);
    public static final b_2<Long> gx = a(StringDecoder.decode(""), 4000L);

    public static final b_2<Integer> gy = a(StringDecoder.decode(""), 10);
    public static final b_2<Integer> gz = a(StringDecoder.decode(""), 230);
    public static final b_2<Boolean> gA = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gB = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> gC = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> gD = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Integer> gE = a(StringDecoder.decode(""), 1);
    public static final b_2<Integer> gF = a(StringDecoder.decode(""), 5);
    public static final b_2<Boolean> gG = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gH = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gI = a(StringDecoder.decode(""), Boolean.FALSE);
    /**
     * This Boolean default is computed by w_2.b(1) during class initialization rather than fixed.
     * Each of these three lines makes its own call, and a null result would make a() throw.
     */
    public static final b_2<Boolean> gJ = a(StringDecoder.decode(""), w_2.b(1));
    public static final b_2<Boolean> gK = a(StringDecoder.decode(""), w_2.b(1));
    public static final b_2<Boolean> gL = a(StringDecoder.decode(""), w_2.b(1));
    public static final b_2<Boolean> gM = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> gN = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> gO = a(StringDecoder.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> gP = a(StringDecoder.decode(""), Boolean.FALSE);
    public static final b_2<Long> gQ = a(StringDecoder.decode(""), -1L);
    public static final b_2<String> gR = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Boolean> gS = a(StringDecoder.decode(""), Boolean.FALSE);

    public static final b_2<String> gT = a(StringDecoder.decode(""), StringDecoder.decode(""));
    /**
     * A literal empty string is an accepted default, because a() checks only for null and for the
     * String class.
     */
    public static final b_2<String> gU = a(StringDecoder.decode(""), "");
    public static final b_2<String> gV = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> gW = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Integer> gX = a(StringDecoder.decode(""), 20);
    public static final b_2<String> gY = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<String> gZ = a(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final b_2<Boolean> ha = a(StringDecoder.decode(""), Boolean.TRUE);

    /**
     * Key of the setting. It is unique among settings registered through a(), and compareTo orders
     * settings by it.
     */
    private final String c;
    /**
     * Default value, never null. Its runtime class decides what a(Object) casts to.
     */
    private final T d;

    /**
     * Builds a setting without registering it. Only the static a() adds to b or checks the type
     * list, so an instance made here is absent from c() and may carry any non-null default type or
     * a key that is already in use.
     */
    public b_2(String key, T defaultValue) {
        // The key is checked before the default, so a call with both null reports the key.
        if (key == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (defaultValue == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        this.c = key;
        this.d = defaultValue;
    }

    /**
     * Wraps the live values() view of b, so settings registered after the call still appear in it.
     * Elements cannot be added through the view, but removing through it removes from b. Iterating
     * the result needs a synchronized block on the returned collection, as with any
     * Collections.synchronizedCollection wrapper. Order follows HashMap buckets, not declaration
     * order, so sort by compareTo when a stable order is needed.
     */
    public static Collection<b_2<?>> c() {
        return Collections.synchronizedCollection(b.values());
    }

    /**
     * Returns the key given at construction, never null because the constructor rejects a null
     * key.
     */
    public String a() {
        return c;
    }

    /**
     * Returns the default given at construction, never null because the constructor rejects a null
     * default.
     */
    public T b() {
        return d;
    }

    /**
     * Orders settings by String.compareTo of their keys, which compares UTF-16 code units
     * lexicographically; keys "a" and "b" give a negative result. Any argument that is not a b_2
     * compares as equal and returns 0. A null argument also returns 0, because instanceof is false
     * for null.
     */
    @Override
    public int compareTo(Object that) {
        if (that instanceof b_2) {
            String thatKey = ((b_2) that).a();
            return this.c.compareTo(thatKey);
        }

        return 0;
    }

    /**
     * Casts the given object to the type of this setting's default value.
     */
    @SuppressWarnings("unchecked")
    public T a(Object object) {
        // The target class is the runtime class of the default, since T itself is erased. For a
        // Long setting, a(Long.valueOf(5)) returns 5L, but a(Integer.valueOf(5)) throws
        // ClassCastException because an Integer is not a Long; no numeric conversion is attempted.
        // A null argument passes Class.cast and comes back as null.
        return (T) d.getClass().cast(object);
    }

    /**
     * The registration path used by every constant above. Checks run in this order: null default,
     * supported type, then null key inside the constructor, then duplicate key. The setting is
     * built before the duplicate check, so a rejected duplicate leaves b unchanged and the new
     * instance is dropped.
     */
    public static <T> b_2<T> a(String key, T defaultValue) {

        // Rejecting null here also protects the getClass() call in the next check, which would
        // otherwise throw NullPointerException.
        if (defaultValue == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        // Check that we support this type
        if (!a_4.contains(defaultValue.getClass())) {
            // The match is by exact class. For example, a(key, 1.5) boxes to Double, which a_4
            // lacks, and fails here. The message appends getClass(), whose string form reads like
            // "class java.lang.Double".
            throw new IllegalArgumentException(StringDecoder.decode("") + defaultValue.getClass());
        }

        // Define key, and ensure uniqueness
        b_2<T> setting = new b_2<>(key, defaultValue);
        // A second call with an already registered key throws here and leaves the first setting in
        // place, so that key keeps its original default. Keys are compared with String.equals, so
        // keys that differ only in case count as distinct.
        if (b.containsKey(key)) {
            throw new IllegalArgumentException(StringDecoder.decode("") + key);
        } else {
            // The entry is stored only after every check has passed, so b never holds a setting
            // whose default or key was rejected.
            b.put(key, setting);
        }
        // Returns the same instance that is now stored in b, so the constant field and the map
        // entry refer to one object.
        return setting;
    }
}
