// Stand-in for the ad SDK's playable-ad event recorder type (obfuscated name): the steps a recorder is told of.
package com.bytedance.sdk.openadsdk.b.c;

import org.json.JSONObject;

public interface e extends c_2, b_2, d, f_2 {
    void k();
    void l();
    void a(boolean v);
    void a(int p1);
    void a(JSONObject jo);
    void a(String label, long startTime, long endTime, int duration);
    void b(String label, long startTime, long endTime, int duration);
    void b(int param, String key);
    void a(int param, String k);
    void c(String key);
    void d(String key);
    void e(String key);
    void a(String label);
    void b(String label);
    void g();
    void e();
    void h();
    void n();
    void o();
    void b();
    void c();
    void m();
    void d();
    void f();
    void i();
    void j();
    void a();
    void b(JSONObject jo);
}
