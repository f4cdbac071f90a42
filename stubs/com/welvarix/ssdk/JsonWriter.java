/* Stand-in for the security SDK's start-up step (com.welvarix.ssdk.JsonWriter). */
package com.welvarix.ssdk;

public final class JsonWriter {
    public static void prepare() {
        HandlerProvider.getInstance();
    }
}
