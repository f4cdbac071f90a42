/*
 * Creates one d and one c_2 wrapping it; a() returns the c_2 and b() returns the bare d.
 */
package com.iab.omid.library.bytedance2.processor;

public class b_2
{
    private final d a;
    private final c_2 b;

    public b_2() {
        a = new d();
        b = new c_2(a);
    }

    public a a() {
        return b;
    }

    public a b() {
        return a;
    }
}
