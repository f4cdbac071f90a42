// Stand-in for the SDK's page-load listener (obfuscated name): the first-page value arrives as a(int).
package com.bytedance.sdk.openadsdk.b;

public interface i_2 extends com.bytedance.sdk.openadsdk.report.PageProgressListener {
    void a(int value);

    @Override
    default void onPageLoaded(int firstPage) { a(firstPage); }
}
