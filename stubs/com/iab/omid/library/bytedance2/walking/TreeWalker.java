// Stand-in for the OM SDK tree walker (Pangle namespace): start, pause, stop of the walk.
package com.iab.omid.library.bytedance2.walking;

public class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();
    private boolean running, paused;

    public static TreeWalker getInstance() { return INSTANCE; }

    /** start or resume */
    public void h() { running = true; paused = false; }
    /** pause */
    public void g() { paused = true; }
    /** stop */
    public void j() { running = false; paused = false; }

    public boolean isRunning() { return running && !paused; }
}
