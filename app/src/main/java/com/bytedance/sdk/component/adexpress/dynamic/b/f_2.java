/*
 * Builds a flat configuration object from one JSON object and lets later JSON objects overwrite
 * parts of it. The static a(JSONObject) reads scalar fields with per-key defaults and reads four
 * values from a nested object. It also stores three JSON objects and parses an array into a list
 * of a items, whose values are shifted by s() when s() is positive. aG() and aH() each replay one
 * stored object through the private a(f_2, JSONObject), which sends each recognised key to a
 * setter, so only the keys that object contains are overwritten. Setter names are overloaded by
 * parameter type, so the static type of the argument decides which field is written.
 */
package com.bytedance.sdk.component.adexpress.dynamic.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import overlay.Lookup;

/**
 * 动态UI模板配置，由 JSON 解析
 */
public class f_2 {
    private int A;
    private double B;
    private double C;
    private String D;
    private String E;
    private String F;
    private String G;
    private String H;
    private boolean I;
    private int J;
    private int K;
    private int L;
    private int M;
    private int N;
    /**
     * Holds the value from f(double); the factory falls back to 1.2 when its key is absent, not 0.
     */
    private double O;
    private int P;
    private boolean Q;
    private int R;
    private boolean S;
    private int T;
    private String U;
    private boolean V;
    private boolean W;
    private boolean X;
    private boolean Y;
    private String Z;
    private float a;
    /**
     * JSON object stored by c(JSONObject) and replayed onto this instance only when aH() is
     * called.
     */
    private JSONObject aA;
    /**
     * Written by e(int); the factory falls back to -1 when its key is absent. No case in the
     * key-override method calls e(int), so aG()/aH() never change it.
     */
    private int aB;
    private String aC;
    private boolean aD;
    /**
     * JSON object stored by d(JSONObject) and only handed out by f(); nothing in this class reads
     * keys from it.
     */
    private JSONObject aE;
    private int aF;
    private int aG;
    private int aH;
    private int aI;
    private int aJ;
    private String aK;
    private String aL;
    private int aa;
    private boolean ab;
    private int ac;
    private int ad;
    private int ae;
    private int af;
    private int ag;
    private int ah;
    private String ai;
    private String aj;
    private boolean ak;
    private int al;
    private int am;
    private int an;
    /**
     * Frame list built by the factory; it stays null when the array key is absent or when any
     * element fails to parse.
     */
    private List<a> ao;
    private int ap;
    private int aq;
    private int ar;
    private int as;
    private boolean at;
    private boolean au;
    private boolean av;
    private int aw;
    private boolean ax;
    private double ay;
    /**
     * JSON object stored by b(JSONObject) and replayed onto this instance only when aG() is
     * called.
     */
    private JSONObject az;
    private float b;
    private float c;
    private float d;
    private boolean e;
    private float f;
    private float g;
    private float h;
    private float i;
    private float j;
    /**
     * Offset read through b(double) and returned by s(); the factory adds it to each frame only
     * when it is greater than 0. A missing key leaves it NaN, and NaN > 0.0 is false, so no shift
     * happens.
     */
    private double k;
    private double l;
    private String m;
    private String n;
    private String o;
    private String p;
    private String q;
    private String r;
    private String s;
    private String t;
    private String u;
    private String v;
    private String w;
    private String x;
    private boolean y;
    private int z;

    /**
     * Returns null for a null input; otherwise every field is read even when its key is missing,
     * so the result is always a fully populated instance built from library or explicit defaults.
     */
    public static f_2 a(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        f_2 dt = new f_2();
        dt.b(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.o(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.p(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.c(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.d(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.e(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.f(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.g(obj.optString(Lookup.get(""), ""));
        dt.h(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.i(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.j(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.k(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.l(obj.optString(Lookup.get(""), ""));
        // Calls c(boolean), which writes y; the c(String) call just above writes n, because
        // overloads are picked by argument type.
        dt.c(obj.optBoolean(Lookup.get(""), false));
        dt.m(obj.optString(Lookup.get(""), ""));

        // Four values live in a nested object. When that object is absent the fields z, A, B and C
        // keep Java's zero defaults rather than being set explicitly.
        JSONObject videoObj = obj.optJSONObject(Lookup.get(""));
        if (videoObj != null) {
            dt.g(videoObj.optInt(Lookup.get(""), 0));
            dt.h(videoObj.optInt(Lookup.get(""), 0));
            // optDouble returns a double, so this reaches d(double) and writes B. The cast call at
            // 141 reaches d(float) and writes d instead.
            dt.d(videoObj.optDouble(Lookup.get(""), 0.0));
            dt.e(videoObj.optDouble(Lookup.get(""), 0.0));
        }
        dt.n(obj.optString(Lookup.get(""), ""));
        // A missing key yields -1 here rather than optInt's usual 0, so callers can tell "absent"
        // apart from a real 0.
        dt.e(obj.optInt(Lookup.get(""), -1));
        dt.q(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.r(obj.optString(Lookup.get(""), Lookup.get("")));
        // No default is given, so a missing or non-numeric value stores NaN. This call must stay
        // before the frame loop because the loop reads s() to shift each frame.
        dt.b(obj.optDouble(Lookup.get("")));
        dt.c(obj.optDouble(Lookup.get("")));
        // The (float) cast is what routes these calls to the float overloads. Dropping it would
        // send the value to the double overload of the same name and write a different field.
        dt.d((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.c((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.a((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.b((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.b(obj.optBoolean(Lookup.get(""), false));
        dt.i((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.e((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.f((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.g((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.h((float) obj.optDouble(Lookup.get(""), 0.0));
        dt.d(obj.optBoolean(Lookup.get(""), false));
        dt.i(obj.optInt(Lookup.get(""), 0));
        // 1.2 is the fallback when the key is absent.
        dt.f(obj.optDouble(Lookup.get(""), 1.2));
        dt.n(obj.optInt(Lookup.get(""), 0));
        dt.e(obj.optBoolean(Lookup.get(""), false));
        // These reads use the no-default overloads, so a missing key gives 0 for ints, false for
        // booleans and an empty string for strings.
        dt.o(obj.optInt(Lookup.get("")));
        dt.f(obj.optBoolean(Lookup.get("")));
        dt.p(obj.optInt(Lookup.get("")));
        dt.s(obj.optString(Lookup.get("")));
        dt.g(obj.optBoolean(Lookup.get("")));
        dt.h(obj.optBoolean(Lookup.get("")));
        dt.i(obj.optBoolean(Lookup.get("")));
        dt.j(obj.optBoolean(Lookup.get("")));
        dt.t(obj.optString(Lookup.get("")));
        dt.l(obj.optInt(Lookup.get("")));
        dt.m(obj.optInt(Lookup.get("")));
        dt.j(obj.optInt(Lookup.get("")));
        dt.k(obj.optInt(Lookup.get("")));
        dt.q(obj.optInt(Lookup.get("")));
        dt.k(obj.optBoolean(Lookup.get("")));
        dt.r(obj.optInt(Lookup.get("")));
        dt.s(obj.optInt(Lookup.get("")));
        dt.t(obj.optInt(Lookup.get("")));
        dt.u(obj.optInt(Lookup.get("")));
        dt.v(obj.optInt(Lookup.get("")));
        dt.w(obj.optInt(Lookup.get("")));
        dt.u(obj.optString(Lookup.get(""), Lookup.get("")));
        dt.v(obj.optString(Lookup.get(""), ""));
        dt.a(obj.optBoolean(Lookup.get(""), false));
        dt.x(obj.optInt(Lookup.get("")));
        dt.z(obj.optInt(Lookup.get("")));
        dt.y(obj.optInt(Lookup.get("")));
        dt.a(obj.optString(Lookup.get("")));
        dt.A(obj.optInt(Lookup.get("")));
        dt.B(obj.optInt(Lookup.get(""), 0));
        dt.E(obj.optInt(Lookup.get(""), 0));
        dt.o(obj.optBoolean(Lookup.get(""), false));
        // The three JSON objects read here are only stored. The first two are applied later
        // through aG() and aH(), so values parsed above win until those are called.
        dt.b(obj.optJSONObject(Lookup.get("")));
        dt.c(obj.optJSONObject(Lookup.get("")));
        dt.C(obj.optInt(Lookup.get("")));
        dt.l(obj.optBoolean(Lookup.get("")));
        dt.D(obj.optInt(Lookup.get("")));
        dt.m(obj.optBoolean(Lookup.get(""), false));
        dt.n(obj.optBoolean(Lookup.get(""), false));
        dt.a(obj.optDouble(Lookup.get(""), 0.0));
        dt.f(obj.optInt(Lookup.get(""), 0));
        dt.b(obj.optInt(Lookup.get(""), 0));
        dt.a(obj.optInt(Lookup.get(""), 0));
        dt.d(obj.optInt(Lookup.get(""), 0));
        dt.c(obj.optInt(Lookup.get(""), 0));
        dt.d(obj.optJSONObject(Lookup.get("")));
        dt.w(obj.optString(Lookup.get("")));
        // Any exception inside the array parse is caught, so a bad frame never stops the instance
        // from being returned.
        try {
            JSONArray arr = obj.optJSONArray(Lookup.get(""));
            if (arr != null) {
                List<a> list = new ArrayList<>();
                // Frames are appended in array order, and that order is kept in the list that au()
                // returns.
                for (int i = 0; i < arr.length(); i++) {
                    // getJSONObject throws when an element is not an object. That jumps to the
                    // catch, so frames parsed before it are discarded along with the list.
                    JSONObject frameJson = arr.getJSONObject(i);
                    a frame = new a();
                    frame.d(frameJson.optString(Lookup.get("")));
                    frame.a(frameJson.optDouble(Lookup.get("")));
                    frame.b(frameJson.optDouble(Lookup.get("")));
                    frame.c(frameJson.optDouble(Lookup.get("")));
                    frame.e(frameJson.optString(Lookup.get("")));
                    // frame.d is overloaded here as for f_2: a double reaches d(double), and the
                    // String call at 210 and the int call at 223 reach other overloads.
                    frame.d(frameJson.optDouble(Lookup.get("")));
                    frame.f(frameJson.optInt(Lookup.get("")));
                    frame.f(frameJson.optString(Lookup.get("")));
                    frame.e(frameJson.optDouble(Lookup.get("")));
                    frame.a(frameJson.optInt(Lookup.get("")));
                    frame.a(frameJson.optLong(Lookup.get("")));
                    frame.b(frameJson.optInt(Lookup.get("")));
                    // This field falls back to 1 when absent, while the other int reads fall back
                    // to 0.
                    frame.c(frameJson.optInt(Lookup.get(""), 1));
                    frame.d(frameJson.optInt(Lookup.get("")));
                    frame.e(frameJson.optInt(Lookup.get("")));
                    frame.c(frameJson.optString(Lookup.get("")));
                    frame.b(frameJson.optString(Lookup.get("")));
                    frame.g(frameJson.optInt(Lookup.get("")));
                    frame.h(frameJson.optInt(Lookup.get("")));
                    frame.a(frameJson.optString(Lookup.get("")));
                    // Shifts each frame by the offset: with s() at 0.5 and n() at 1.0, d receives
                    // 1.5. A zero, negative or NaN offset leaves the frame as parsed. Later
                    // changes to k through b(double) or an override do not re-shift frames already
                    // in the list.
                    if (dt.s() > 0.0) {
                        frame.d(frame.n() + dt.s());
                    }
                    list.add(frame);
                }
                // The list is assigned only after every element parsed, so ao is either complete
                // or left null.
                dt.a(list);
            }
        } catch (Exception e) {
            // Only the stack trace is printed; the scalar fields read earlier stay set and the
            // method still returns dt.
            e.printStackTrace();
        }
        return dt;
    }

    public String A() {
        return v;
    }

    public String B() {
        return w;
    }

    public String C() {
        return x;
    }

    public boolean D() {
        return y;
    }

    public int E() {
        return z;
    }

    public int F() {
        return A;
    }

    public double G() {
        return B;
    }

    public double H() {
        return C;
    }

    public String I() {
        return D;
    }

    public String J() {
        return E;
    }

    public String K() {
        return F;
    }

    public String L() {
        return G;
    }

    public String M() {
        return H;
    }

    public boolean N() {
        return I;
    }

    public int O() {
        return J;
    }

    public int P() {
        return K;
    }

    public int Q() {
        return L;
    }

    public int R() {
        return M;
    }

    public int S() {
        return N;
    }

    public double T() {
        return O;
    }

    public int U() {
        return P;
    }

    public boolean V() {
        return Q;
    }

    public int W() {
        return R;
    }

    public boolean X() {
        return S;
    }

    public int Y() {
        return T;
    }

    public String Z() {
        return U;
    }

    public int aA() {
        return as;
    }

    public boolean aB() {
        return au;
    }

    public boolean aC() {
        return av;
    }

    public int aD() {
        return aw;
    }

    public String aE() {
        return aC;
    }

    public boolean aF() {
        return ax;
    }

    /**
     * Overwrites fields from the object stored by b(JSONObject). It does nothing if that object is
     * null, and it can be called repeatedly with the same effect.
     */
    public void aG() {
        a(this, az);
    }

    /**
     * Same as aG() but uses the object stored by c(JSONObject). When both are applied, whichever
     * runs later wins for keys they share.
     */
    public void aH() {
        a(this, aA);
    }

    public boolean aa() {
        return V;
    }

    public boolean ab() {
        return W;
    }

    public boolean ac() {
        return X;
    }

    public boolean ad() {
        return Y;
    }

    public String ae() {
        return Z;
    }

    public int af() {
        return aa;
    }

    public boolean ag() {
        return ab;
    }

    public int ah() {
        return ac;
    }

    public int ai() {
        return ad;
    }

    public int aj() {
        return ae;
    }

    public int ak() {
        return af;
    }

    public int al() {
        return ag;
    }

    public int am() {
        return ah;
    }

    public String an() {
        return ai;
    }

    public String ao() {
        return aj;
    }

    public int ap() {
        return al;
    }

    public int aq() {
        return am;
    }

    public int ar() {
        return an;
    }

    public boolean as() {
        return aD;
    }

    public String at() {
        return aK;
    }

    /**
     * Returns the stored list itself, which is null when no frames were parsed, so callers must
     * null-check and any change they make is seen by av().
     */
    public List<a> au() {
        return ao;
    }

    /**
     * Returns the magnitude of the first negative g() among frames whose i() equals the looked-up
     * string. For example, a matching frame with g() of -3 gives 3. No list, no match, or only
     * non-negative values give 0.
     */
    public int av() {
        List<a> items = this.ao;
        if (items != null) {
            for (a item : items) {
                // equals is called on the looked-up string rather than on item.i(), so a frame
                // whose i() is null is simply skipped.
                if (Lookup.get("").equals(item.i()) && item.g() < 0) {
                    return -item.g();
                }
            }
        }
        return 0;
    }

    public int aw() {
        return ap;
    }

    public int ax() {
        return aq;
    }

    public int ay() {
        return ar;
    }

    public boolean az() {
        return at;
    }

    public int b() {
        return aG;
    }

    public int c() {
        return aH;
    }

    public int d() {
        return aI;
    }

    public int e() {
        return aJ;
    }

    public JSONObject f() {
        return aE;
    }

    public int g() {
        return aB;
    }

    public double h() {
        return ay;
    }

    public int i() {
        return aF;
    }

    public String j() {
        return aL;
    }

    public float k() {
        return a;
    }

    public float l() {
        return b;
    }

    public boolean m() {
        return e;
    }

    public float n() {
        return f;
    }

    public float o() {
        return g;
    }

    public float p() {
        return h;
    }

    public float q() {
        return i;
    }

    public float r() {
        return j;
    }

    /**
     * Offset used by the factory to shift frames; it may be NaN when the key was missing.
     */
    public double s() {
        return k;
    }

    public double t() {
        return l;
    }

    public String u() {
        return o;
    }

    public String v() {
        return p;
    }

    public String w() {
        return q;
    }

    public String x() {
        return r;
    }

    public String y() {
        return s;
    }

    public String z() {
        return u;
    }

    public void A(int value) {
        this.ap = value;
    }

    public void B(int value) {
        this.aq = value;
    }

    public void C(int value) {
        this.ar = value;
    }

    public void D(int value) {
        this.as = value;
    }

    public void E(int value) {
        this.aw = value;
    }

    public void b(int value) {
        this.aH = value;
    }

    public void c(int value) {
        this.aI = value;
    }

    public void d(int value) {
        this.aJ = value;
    }

    public void e(int value) {
        this.aB = value;
    }

    public void f(int value) {
        this.aF = value;
    }

    /**
     * Setter names do not match field names: g(float) writes h, while g(int), g(String) and
     * g(boolean) write z, r and V.
     */
    public void g(float value) {
        this.h = value;
    }

    public void h(float value) {
        this.i = value;
    }

    public void i(float value) {
        this.j = value;
    }

    public void j(String value) {
        this.u = value;
    }

    public void k(String value) {
        this.v = value;
    }

    public void l(String value) {
        this.w = value;
    }

    public void m(String value) {
        this.x = value;
    }

    public void n(String value) {
        this.D = value;
    }

    public void o(String value) {
        this.E = value;
    }

    public void p(String value) {
        this.F = value;
    }

    public void q(String value) {
        this.G = value;
    }

    public void r(String value) {
        this.H = value;
    }

    public void s(String value) {
        this.U = value;
    }

    public void t(String value) {
        this.Z = value;
    }

    public void u(int value) {
        this.af = value;
    }

    public void v(int value) {
        this.ag = value;
    }

    public void w(int value) {
        this.ah = value;
    }

    public void x(int value) {
        this.al = value;
    }

    public void y(int value) {
        this.am = value;
    }

    public void z(int value) {
        this.an = value;
    }

    /**
     * b is overloaded five ways: the float version writes b, and the int, boolean, double, String
     * and JSONObject versions write aH, e, k, m and az.
     */
    public void b(float value) {
        this.b = value;
    }

    public void c(float value) {
        this.c = value;
    }

    public void d(float value) {
        this.d = value;
    }

    public void e(float value) {
        this.f = value;
    }

    public void f(float value) {
        this.g = value;
    }

    public void g(String value) {
        this.r = value;
    }

    public void h(String value) {
        this.s = value;
    }

    public void i(String value) {
        this.t = value;
    }

    public void j(int value) {
        this.K = value;
    }

    public void k(int value) {
        this.L = value;
    }

    public void l(int value) {
        this.M = value;
    }

    public void m(int value) {
        this.N = value;
    }

    public void n(int value) {
        this.P = value;
    }

    public void o(int value) {
        this.R = value;
    }

    public void p(int value) {
        this.T = value;
    }

    public void q(int value) {
        this.aa = value;
    }

    public void r(int value) {
        this.ac = value;
    }

    public void s(int value) {
        this.ad = value;
    }

    public void t(int value) {
        this.ae = value;
    }

    public void u(String value) {
        this.ai = value;
    }

    public void v(String value) {
        this.aj = value;
    }

    public void w(String value) {
        this.aK = value;
    }

    public void b(boolean value) {
        this.e = value;
    }

    public void c(double value) {
        this.l = value;
    }

    public void d(String value) {
        this.o = value;
    }

    public void e(String value) {
        this.p = value;
    }

    public void f(String value) {
        this.q = value;
    }

    public void g(int value) {
        this.z = value;
    }

    public void h(int value) {
        this.A = value;
    }

    public void i(int value) {
        this.J = value;
    }

    public void j(boolean value) {
        this.Y = value;
    }

    public void k(boolean value) {
        this.ab = value;
    }

    public void l(boolean value) {
        this.at = value;
    }

    public void m(boolean value) {
        this.au = value;
    }

    public void n(boolean value) {
        this.av = value;
    }

    public void o(boolean value) {
        this.ax = value;
    }

    /**
     * Changing k here after parsing does not move frames already shifted by the factory.
     */
    public void b(double value) {
        this.k = value;
    }

    public void c(String value) {
        this.n = value;
    }

    public void d(double value) {
        this.B = value;
    }

    public void e(double value) {
        this.C = value;
    }

    public void f(double value) {
        this.O = value;
    }

    public void g(boolean value) {
        this.V = value;
    }

    public void h(boolean value) {
        this.W = value;
    }

    public void i(boolean value) {
        this.X = value;
    }

    public void b(String value) {
        this.m = value;
    }

    public void c(boolean value) {
        this.y = value;
    }

    public void d(boolean value) {
        this.I = value;
    }

    public void e(boolean value) {
        this.Q = value;
    }

    public void f(boolean value) {
        this.S = value;
    }

    /**
     * Stores the reference only; the fields it holds are applied when aG() runs.
     */
    public void b(JSONObject value) {
        this.az = value;
    }

    public void c(JSONObject value) {
        this.aA = value;
    }

    public void d(JSONObject value) {
        this.aE = value;
    }

    public boolean a() {
        return ak;
    }

    public void a(boolean value) {
        this.ak = value;
    }

    public void a(int value) {
        this.aG = value;
    }

    public void a(double value) {
        this.ay = value;
    }

    public void a(String value) {
        this.aL = value;
    }

    public void a(float value) {
        this.a = value;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through au() and av().
     */
    public void a(List<a> items) {
        this.ao = items;
    }

    /**
     * 用 JSON 中出现的键覆盖对应字段
     */
    private void a(f_2 dt, JSONObject json) {
        // Takes dt explicitly though it is an instance method; aG() and aH() always pass this. A
        // null target or a null override object makes the call a no-op.
        if (dt != null && json != null) {
            // Only keys actually present in json are visited, so any field whose key is absent
            // keeps its current value.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // -1 marks a key that is not recognised; it falls to the default branch of the
                // second switch and is ignored.
                int index = -1;
                // Each case label is the String.hashCode of one recognised key. The equals check
                // inside guards against a different key that shares the hash, which leaves index
                // at -1.
                switch (key.hashCode()) {
                    case -2067713583:
                        if (key.equals(Lookup.get(""))) {
                            index = 14;
                        }
                        break;
                    case -1965619659:
                        if (key.equals(Lookup.get(""))) {
                            index = 2;
                        }
                        break;
                    case -1885934767:
                        if (key.equals(Lookup.get(""))) {
                            index = 8;
                        }
                        break;
                    case -1822062213:
                        if (key.equals(Lookup.get(""))) {
                            index = 33;
                        }
                        break;
                    case -1821293778:
                        if (key.equals(Lookup.get(""))) {
                            index = 0;
                        }
                        break;
                    case -1813937113:
                        if (key.equals(Lookup.get(""))) {
                            index = 38;
                        }
                        break;
                    case -1578250488:
                        if (key.equals(Lookup.get(""))) {
                            index = 15;
                        }
                        break;
                    case -1501175880:
                        if (key.equals(Lookup.get(""))) {
                            index = 29;
                        }
                        break;
                    case -1422965251:
                        if (key.equals(Lookup.get(""))) {
                            index = 1;
                        }
                        break;
                    case -1383228885:
                        if (key.equals(Lookup.get(""))) {
                            index = 57;
                        }
                        break;
                    case -1224696685:
                        if (key.equals(Lookup.get(""))) {
                            index = 4;
                        }
                        break;
                    case -1221029593:
                        if (key.equals(Lookup.get(""))) {
                            index = 23;
                        }
                        break;
                    case -1065511464:
                        if (key.equals(Lookup.get(""))) {
                            index = 5;
                        }
                        break;
                    case -1063257157:
                        if (key.equals(Lookup.get(""))) {
                            index = 58;
                        }
                        break;
                    case -1046708884:
                        if (key.equals(Lookup.get(""))) {
                            index = 26;
                        }
                        break;
                    case -1044792121:
                        if (key.equals(Lookup.get(""))) {
                            index = 48;
                        }
                        break;
                    case -1019884910:
                        if (key.equals(Lookup.get(""))) {
                            index = 44;
                        }
                        break;
                    case -962590849:
                        if (key.equals(Lookup.get(""))) {
                            index = 59;
                        }
                        break;
                    case -912366651:
                        if (key.equals(Lookup.get(""))) {
                            index = 50;
                        }
                        break;
                    case -848877971:
                        if (key.equals(Lookup.get(""))) {
                            index = 63;
                        }
                        break;
                    case -836058546:
                        if (key.equals(Lookup.get(""))) {
                            index = 43;
                        }
                        break;
                    case -734428249:
                        if (key.equals(Lookup.get(""))) {
                            index = 37;
                        }
                        break;
                    case -731417480:
                        if (key.equals(Lookup.get(""))) {
                            index = 61;
                        }
                        break;
                    case -709393864:
                        if (key.equals(Lookup.get(""))) {
                            index = 20;
                        }
                        break;
                    case -515807685:
                        if (key.equals(Lookup.get(""))) {
                            index = 34;
                        }
                        break;
                    case -321658193:
                        if (key.equals(Lookup.get(""))) {
                            index = 53;
                        }
                        break;
                    case -295409451:
                        if (key.equals(Lookup.get(""))) {
                            index = 42;
                        }
                        break;
                    case -289173127:
                        if (key.equals(Lookup.get(""))) {
                            index = 49;
                        }
                        break;
                    case -204859874:
                        if (key.equals(Lookup.get(""))) {
                            index = 7;
                        }
                        break;
                    case -148259282:
                        if (key.equals(Lookup.get(""))) {
                            index = 41;
                        }
                        break;
                    case -51738487:
                        if (key.equals(Lookup.get(""))) {
                            index = 12;
                        }
                        break;
                    case 115029:
                        if (key.equals(Lookup.get(""))) {
                            index = 56;
                        }
                        break;
                    case 3076010:
                        if (key.equals(Lookup.get(""))) {
                            index = 45;
                        }
                        break;
                    case 3317767:
                        if (key.equals(Lookup.get(""))) {
                            index = 54;
                        }
                        break;
                    case 3327652:
                        if (key.equals(Lookup.get(""))) {
                            index = 60;
                        }
                        break;
                    case 90130308:
                        if (key.equals(Lookup.get(""))) {
                            index = 31;
                        }
                        break;
                    case 92903173:
                        if (key.equals(Lookup.get(""))) {
                            index = 40;
                        }
                        break;
                    case 94842723:
                        if (key.equals(Lookup.get(""))) {
                            index = 6;
                        }
                        break;
                    case 108511772:
                        if (key.equals(Lookup.get(""))) {
                            index = 55;
                        }
                        break;
                    case 113126854:
                        if (key.equals(Lookup.get(""))) {
                            index = 22;
                        }
                        break;
                    case 164611121:
                        if (key.equals(Lookup.get(""))) {
                            index = 21;
                        }
                        break;
                    case 202355100:
                        if (key.equals(Lookup.get(""))) {
                            index = 28;
                        }
                        break;
                    case 247204452:
                        if (key.equals(Lookup.get(""))) {
                            index = 51;
                        }
                        break;
                    case 365601008:
                        if (key.equals(Lookup.get(""))) {
                            index = 27;
                        }
                        break;
                    case 428975654:
                        if (key.equals(Lookup.get(""))) {
                            index = 19;
                        }
                        break;
                    case 439444041:
                        if (key.equals(Lookup.get(""))) {
                            index = 62;
                        }
                        break;
                    case 713848971:
                        if (key.equals(Lookup.get(""))) {
                            index = 30;
                        }
                        break;
                    case 722830999:
                        if (key.equals(Lookup.get(""))) {
                            index = 9;
                        }
                        break;
                    case 737768677:
                        if (key.equals(Lookup.get(""))) {
                            index = 10;
                        }
                        break;
                    case 747804969:
                        if (key.equals(Lookup.get(""))) {
                            index = 39;
                        }
                        break;
                    case 791643104:
                        if (key.equals(Lookup.get(""))) {
                            index = 36;
                        }
                        break;
                    case 975087886:
                        if (key.equals(Lookup.get(""))) {
                            index = 47;
                        }
                        break;
                    case 1110826708:
                        if (key.equals(Lookup.get(""))) {
                            index = 18;
                        }
                        break;
                    case 1122368895:
                        if (key.equals(Lookup.get(""))) {
                            index = 16;
                        }
                        break;
                    case 1188229042:
                        if (key.equals(Lookup.get(""))) {
                            index = 32;
                        }
                        break;
                    case 1332036739:
                        if (key.equals(Lookup.get(""))) {
                            index = 13;
                        }
                        break;
                    case 1332055696:
                        if (key.equals(Lookup.get(""))) {
                            index = 17;
                        }
                        break;
                    case 1349188574:
                        if (key.equals(Lookup.get(""))) {
                            index = 24;
                        }
                        break;
                    case 1360828714:
                        if (key.equals(Lookup.get(""))) {
                            index = 3;
                        }
                        break;
                    case 1490178922:
                        if (key.equals(Lookup.get(""))) {
                            index = 11;
                        }
                        break;
                    case 1761274325:
                        if (key.equals(Lookup.get(""))) {
                            index = 52;
                        }
                        break;
                    case 1824903757:
                        if (key.equals(Lookup.get(""))) {
                            index = 25;
                        }
                        break;
                    case 1970934485:
                        if (key.equals(Lookup.get(""))) {
                            index = 46;
                        }
                        break;
                    case 2111078717:
                        if (key.equals(Lookup.get(""))) {
                            index = 35;
                        }
                        break;
                    // Unmatched hash codes leave index at -1, so unknown keys are skipped without
                    // error.
                    default:
                        break;
                }
                // Each index calls one setter, indices 0 to 63. The frame list, the stored JSON
                // objects and e(int) are never reached, so overrides cannot change them.
                switch (index) {
                    // Index 0 calls o(boolean), which writes ax, while index 2 calls o(String),
                    // which writes E. The value's parsed type, not the key name, picks the
                    // overload.
                    case 0:
                        dt.o(json.optBoolean(key));
                        // continue moves to the next key; no case falls through into the next one.
                        continue;
                    case 1:
                        dt.b(json.optString(key));
                        continue;
                    case 2:
                        dt.o(json.optString(key));
                        continue;
                    case 3:
                        dt.p(json.optString(key));
                        continue;
                    case 4:
                        dt.c(json.optString(key));
                        continue;
                    case 5:
                        dt.d(json.optString(key));
                        continue;
                    case 6:
                        dt.e(json.optString(key));
                        continue;
                    case 7:
                        dt.f(json.optString(key));
                        continue;
                    case 8:
                        dt.g(json.optString(key));
                        continue;
                    case 9:
                        dt.h(json.optString(key));
                        continue;
                    case 10:
                        dt.i(json.optString(key));
                        continue;
                    case 11:
                        dt.j(json.optString(key));
                        continue;
                    case 12:
                        dt.k(json.optString(key));
                        continue;
                    case 13:
                        dt.l(json.optString(key));
                        continue;
                    // This case alone passes an explicit false default, matching the factory; the
                    // other boolean cases rely on optBoolean's own false default.
                    case 14:
                        dt.c(json.optBoolean(key, false));
                        continue;
                    case 15:
                        dt.m(json.optString(key));
                        continue;
                    case 16:
                        {
                            // The value must itself be an object. If it is not, nothing changes,
                            // and the four nested fields keep their earlier values rather than
                            // being reset.
                            JSONObject videoObj = json.optJSONObject(key);
                            if (videoObj != null) {
                                dt.g(videoObj.optInt(Lookup.get(""), 0));
                                dt.h(videoObj.optInt(Lookup.get(""), 0));
                                dt.d(videoObj.optDouble(Lookup.get(""), 0.0));
                                dt.e(videoObj.optDouble(Lookup.get(""), 0.0));
                            }
                            continue;
                        }
                    case 17:
                        dt.n(json.optString(key));
                        continue;
                    case 18:
                        dt.q(json.optString(key));
                        continue;
                    case 19:
                        dt.r(json.optString(key));
                        continue;
                    // Unlike the factory, the override reads without defaults, so a value that
                    // cannot be read as a number stores NaN. Here that NaN lands in the frame
                    // offset k.
                    case 20:
                        dt.b(json.optDouble(key));
                        continue;
                    case 21:
                        dt.c(json.optDouble(key));
                        continue;
                    // The float cast is kept here too, so the override writes the same field the
                    // factory's float call wrote.
                    case 22:
                        dt.d((float) json.optDouble(key));
                        continue;
                    case 23:
                        dt.c((float) json.optDouble(key));
                        continue;
                    case 24:
                        dt.a((float) json.optDouble(key));
                        continue;
                    case 25:
                        dt.b((float) json.optDouble(key));
                        continue;
                    case 26:
                        dt.b(json.optBoolean(key));
                        continue;
                    case 27:
                        dt.i((float) json.optDouble(key));
                        continue;
                    case 28:
                        dt.e((float) json.optDouble(key));
                        continue;
                    case 29:
                        dt.f((float) json.optDouble(key));
                        continue;
                    case 30:
                        dt.g((float) json.optDouble(key));
                        continue;
                    case 31:
                        dt.h((float) json.optDouble(key));
                        continue;
                    case 32:
                        dt.d(json.optBoolean(key));
                        continue;
                    case 33:
                        dt.i(json.optInt(key));
                        continue;
                    // The factory's 1.2 fallback does not apply here: a present but non-numeric
                    // value stores NaN in O.
                    case 34:
                        dt.f(json.optDouble(key));
                        continue;
                    case 35:
                        dt.n(json.optInt(key));
                        continue;
                    case 36:
                        dt.e(json.optBoolean(key));
                        continue;
                    case 37:
                        dt.o(json.optInt(key));
                        continue;
                    case 38:
                        dt.f(json.optBoolean(key));
                        continue;
                    case 39:
                        dt.p(json.optInt(key));
                        continue;
                    case 40:
                        dt.s(json.optString(key));
                        continue;
                    case 41:
                        dt.g(json.optBoolean(key));
                        continue;
                    case 42:
                        dt.h(json.optBoolean(key));
                        continue;
                    case 43:
                        dt.i(json.optBoolean(key));
                        continue;
                    case 44:
                        dt.j(json.optBoolean(key));
                        continue;
                    case 45:
                        dt.t(json.optString(key));
                        continue;
                    case 46:
                        dt.l(json.optInt(key));
                        continue;
                    case 47:
                        dt.m(json.optInt(key));
                        continue;
                    case 48:
                        dt.j(json.optInt(key));
                        continue;
                    case 49:
                        dt.k(json.optInt(key));
                        continue;
                    case 50:
                        dt.q(json.optInt(key));
                        continue;
                    case 51:
                        dt.k(json.optBoolean(key));
                        continue;
                    case 52:
                        dt.r(json.optInt(key));
                        continue;
                    case 53:
                        dt.s(json.optInt(key));
                        continue;
                    case 54:
                        dt.t(json.optInt(key));
                        continue;
                    case 55:
                        dt.u(json.optInt(key));
                        continue;
                    case 56:
                        dt.v(json.optInt(key));
                        continue;
                    case 57:
                        dt.w(json.optInt(key));
                        continue;
                    case 58:
                        dt.u(json.optString(key));
                        continue;
                    case 59:
                        dt.v(json.optString(key));
                        continue;
                    case 60:
                        dt.a(json.optBoolean(key));
                        continue;
                    case 61:
                        dt.x(json.optInt(key));
                        continue;
                    case 62:
                        dt.z(json.optInt(key));
                        continue;
                    case 63:
                        dt.y(json.optInt(key));
                        continue;
                    // Unreachable for recognised keys, since indices 0 to 63 all have cases; it
                    // catches the -1 from unknown keys.
                    default:
                        continue;
                }
            }
        }
    }
}
