/*
 * Defines typed keys: each instance pairs a stored name with the Class its value must have, and
 * the static constants are the fixed set of keys built once when the class loads. The storage
 * class e in this package takes a key's name as the preferences entry and its Class to choose how
 * the value is read back, while the generic parameter ties the Java type a caller writes and reads
 * to that key.
 */
package com.applovin.impl.sdk.c;

import java.util.HashSet;

import overlay.StringDecoder;

public class d<T>
{

    public static final d<String> d;

    public static final d<Boolean> e;

    public static final d<String> f;

    /**
     * Long keys also accept an Integer default on read, because e widens it with longValue before
     * calling getLong.
     */
    public static final d<Long> g;

    public static final d<String> h;

    public static final d<String> i;

    public static final d<String> j;

    public static final d<String> k;

    public static final d<String> l;

    public static final d<String> m;

    public static final d<Boolean> n;

    public static final d<Boolean> o;

    public static final d<Boolean> p;

    public static final d<Boolean> q;

    public static final d<Boolean> r;

    public static final d<Boolean> s;

    public static final d<Boolean> t;

    public static final d<Boolean> u;

    public static final d<Boolean> v;

    /**
     * Integer keys also accept a Long default on read, because e narrows it with intValue, so a
     * default of 7L reads as 7.
     */
    public static final d<Integer> w;

    public static final d<String> x;

    /**
     * Built with Object.class, so no type branch in e's reader matches it: a read of a present key
     * returns the caller's default, not the stored value, while writes still store by the value's
     * runtime type.
     */
    public static final d<?> y;

    public static final d<String> z;

    public static final d<String> A;

    public static final d<String> B;

    public static final d<String> C;

    public static final d<String> D;

    public static final d<String> E;

    /**
     * HashSet keys are written through putStringSet because HashSet is a Set, and read through e's
     * Set branch because Set is assignable from HashSet.
     */
    public static final d<HashSet> F;

    public static final d<String> G;

    public static final d<String> H;

    public static final d<HashSet> I;

    public static final d<Integer> J;

    public static final d<Boolean> K;

    public static final d<String> L;

    public static final d<String> M;

    public static final d<String> N;

    public static final d<String> O;

    public static final d<Boolean> P;

    public static final d<String> Q;

    public static final d<String> R;

    public static final d<String> S;

    public static final d<Long> T;

    public static final d<Boolean> U;

    public static final d<Boolean> V;

    public static final d<Boolean> W;

    /**
     * Name of the preferences entry; writing null under this key removes that entry.
     */
    private final String a;

    /**
     * Compared with Class.equals for the boolean, float, int, long, double and string reads, so
     * for those it must be exactly the boxed type for the stored value to come back; set reads
     * match any Set subtype.
     */
    private final Class<T> b;

    /**
     * Nothing is checked here, so two keys with the same name share one stored entry in a file
     * even when their types differ.
     */
    public d(String name, Class<T> valueType)
    {
        this.a = name;
        this.b = valueType;
    }

    public String a()
    {
        return a;
    }

    public Class<T> b()
    {
        return b;
    }

    /**
     * Joins decoded literals with the name, a quote, the type and a closing brace; the type prints
     * through Class.toString, for example class java.lang.String.
     */
    public String toString()
    {
        return StringDecoder.decode("") + a + '\'' + StringDecoder.decode("") + b + '}';
    }

    /**
     * Runs once at class load and must assign every static final constant; the raw constructor
     * calls are not checked against each field's type parameter, so the Class argument is what
     * actually governs reads.
     */
    static
    {
        d = new d(StringDecoder.decode(""), String.class);

        e = new d(StringDecoder.decode(""), Boolean.class);

        f = new d(StringDecoder.decode(""), String.class);

        g = new d(StringDecoder.decode(""), Long.class);

        h = new d(StringDecoder.decode(""), String.class);

        i = new d(StringDecoder.decode(""), String.class);

        j = new d(StringDecoder.decode(""), String.class);

        k = new d(StringDecoder.decode(""), String.class);

        l = new d(StringDecoder.decode(""), String.class);

        m = new d(StringDecoder.decode(""), String.class);

        n = new d(StringDecoder.decode(""), Boolean.class);

        o = new d(StringDecoder.decode(""), Boolean.class);

        p = new d(StringDecoder.decode(""), Boolean.class);

        q = new d(StringDecoder.decode(""), Boolean.class);

        r = new d(StringDecoder.decode(""), Boolean.class);

        s = new d(StringDecoder.decode(""), Boolean.class);

        t = new d(StringDecoder.decode(""), Boolean.class);

        u = new d(StringDecoder.decode(""), Boolean.class);

        v = new d(StringDecoder.decode(""), Boolean.class);

        w = new d(StringDecoder.decode(""), Integer.class);

        x = new d(StringDecoder.decode(""), String.class);

        y = new d(StringDecoder.decode(""), Object.class);

        z = new d(StringDecoder.decode(""), String.class);

        A = new d(StringDecoder.decode(""), String.class);

        B = new d(StringDecoder.decode(""), String.class);

        C = new d(StringDecoder.decode(""), String.class);

        D = new d(StringDecoder.decode(""), String.class);

        E = new d(StringDecoder.decode(""), String.class);

        F = new d(StringDecoder.decode(""), HashSet.class);

        G = new d(StringDecoder.decode(""), String.class);

        H = new d(StringDecoder.decode(""), String.class);

        I = new d(StringDecoder.decode(""), HashSet.class);

        J = new d(StringDecoder.decode(""), Integer.class);

        K = new d(StringDecoder.decode(""), Boolean.class);

        L = new d(StringDecoder.decode(""), String.class);

        M = new d(StringDecoder.decode(""), String.class);

        N = new d(StringDecoder.decode(""), String.class);

        O = new d(StringDecoder.decode(""), String.class);

        P = new d(StringDecoder.decode(""), Boolean.class);

        Q = new d(StringDecoder.decode(""), String.class);

        R = new d(StringDecoder.decode(""), String.class);

        S = new d(StringDecoder.decode(""), String.class);

        T = new d(StringDecoder.decode(""), Long.class);

        U = new d(StringDecoder.decode(""), Boolean.class);

        V = new d(StringDecoder.decode(""), Boolean.class);

        W = new d(StringDecoder.decode(""), Boolean.class);
    }
}
