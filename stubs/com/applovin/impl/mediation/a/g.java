// Stand-in for the ad SDK's collected bid signal (short name): the adapter spec it came from, the signal, the adapter version, its status and error; a hears each one.
package com.applovin.impl.mediation.a;

public class g {
    public interface a {
        void a(g signal);
    }

    private final f_2 spec;
    private final String signal, adapterVersion, errorMessage;

    public g(f_2 spec, String signal, String adapterVersion, String errorMessage) {
        this.spec = spec; this.signal = signal; this.adapterVersion = adapterVersion; this.errorMessage = errorMessage;
    }

    public f_2 a() { return spec; }
    public String b() { return signal; }
    public String c() { return adapterVersion; }
    /** Status: collected or failed. */
    public String d() { return signal != null ? "collected" : "failed"; }
    public String e() { return errorMessage; }
}
