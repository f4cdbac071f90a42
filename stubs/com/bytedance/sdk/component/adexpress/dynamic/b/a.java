/* Stand-in for the template model's obfuscated animation-frame record (the readable twin is dynamic.layout.FrameItem): it keeps what f_2's parser sets; n() reads back the double set by d(double), i() the string set by d(String), g() the int set by g(int). */
package com.bytedance.sdk.component.adexpress.dynamic.b;

public class a {
    private final String[] strings = new String[6];
    private final double[] doubles = new double[5];
    private final int[] ints = new int[8];
    private long time;

    public void a(String v) { strings[0] = v; }
    public void b(String v) { strings[1] = v; }
    public void c(String v) { strings[2] = v; }
    public void d(String v) { strings[3] = v; }
    public void e(String v) { strings[4] = v; }
    public void f(String v) { strings[5] = v; }
    public void a(double v) { doubles[0] = v; }
    public void b(double v) { doubles[1] = v; }
    public void c(double v) { doubles[2] = v; }
    public void d(double v) { doubles[3] = v; }
    public void e(double v) { doubles[4] = v; }
    public void a(int v) { ints[0] = v; }
    public void b(int v) { ints[1] = v; }
    public void c(int v) { ints[2] = v; }
    public void d(int v) { ints[3] = v; }
    public void e(int v) { ints[4] = v; }
    public void f(int v) { ints[5] = v; }
    public void g(int v) { ints[6] = v; }
    public void h(int v) { ints[7] = v; }
    public void a(long v) { time = v; }

    public double n() { return doubles[3]; }
    public String i() { return strings[3]; }
    public int g() { return ints[6]; }
}
