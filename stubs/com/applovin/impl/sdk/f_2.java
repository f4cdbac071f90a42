// Stand-in for the ad SDK's process session (short name): the id of this run of the SDK.
package com.applovin.impl.sdk;

import java.util.UUID;

public class f_2 {
    private static final String SESSION = UUID.randomUUID().toString();

    public static String a() { return SESSION; }
}
