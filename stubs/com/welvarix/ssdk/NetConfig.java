/* Stand-in for the security SDK's network setting (com.welvarix.ssdk.NetConfig): the send mode and the address reports go to. */
package com.welvarix.ssdk;

public final class NetConfig {
    public static volatile int mode;
    public static volatile String url;
}
