// Stand-in for the ad SDK's first-mediation-response mark (short name): remembers that a core had a mediation answer.
package com.applovin.impl.sdk;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class g {
    private static final Set<SdkContext> answered = ConcurrentHashMap.newKeySet();
    public static void a(SdkContext sdk) { answered.add(sdk); }
    public static boolean b(SdkContext sdk) { return answered.contains(sdk); }
}
