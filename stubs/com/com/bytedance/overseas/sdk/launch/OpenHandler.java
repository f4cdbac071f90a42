// Stand-in for the ad SDK's app-open handler type: what a click asks of it; as a launch client it opens by dispatching.
package com.com.bytedance.overseas.sdk.launch;

public interface OpenHandler extends LaunchClient, OpenCallback {
    void setEnabled(boolean enabled);

    void dispatch();

    /** Lets go of what the handler holds (its download listeners). */
    default void release() { }

    boolean openStore();

    void setApiLevel(int apiLevel);

    boolean tryOpenApp();

    @Override
    default void open() { dispatch(); }

    /** A preloaded handler waits until it is opened: it is disabled meanwhile. */
    @Override
    default void setPreload(boolean preload) { setEnabled(!preload); }

    /** As a click's listener: the played progress is not used; opening dispatches. */
    @Override
    default void setProgress(int progress) { }

    @Override
    default void onOpen() { dispatch(); }
}
