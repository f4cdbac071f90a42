// Stand-in for the ad SDK's template-engine version holder (obfuscated name): engine (c) and template (d) versions.
package com.bytedance.sdk.component.adexpress.d;

public final class e {
    private static final e INSTANCE = new e();
    private volatile String engineVersion;
    private volatile String templateVersion;

    public static e a() { return INSTANCE; }

    public String c() { return engineVersion; }

    public String d() { return templateVersion; }

    public void set(String engine, String template) {
        engineVersion = engine;
        templateVersion = template;
    }
}
