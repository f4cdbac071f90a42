// Stand-in for the ad SDK's playable-ad controller listener (short name): load progress, viewed share and pause/resume of the ad web view.
package com.applovin.impl.adview;

public interface g {
    /** The ad loaded with the share viewed so far. */
    void a(double percentViewed);

    /** Share viewed. */
    void b(double percentViewed);

    /** The ad web view is busy: loading indicator off. */
    void c();

    /** Loading indicator on. */
    void h_();

    /** The ad asks to finish. */
    void g_();
}
