// Stand-in for the OM SDK's (Pangle namespace) log switch.
package com.iab.omid.library.bytedance2;

public final class a {
    public static boolean a = false;
}
