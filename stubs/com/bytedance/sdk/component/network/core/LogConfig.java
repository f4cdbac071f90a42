/* Stand-in for the SDK HTTP core's log settings. */
package com.bytedance.sdk.component.network.core;

public class LogConfig {
    public volatile int level;

    public void setLevel(int level) { this.level = level; }
}
