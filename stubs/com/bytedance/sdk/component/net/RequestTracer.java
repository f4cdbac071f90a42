/* Stand-in for the event log's start-up trace: it logs what it is given. */
package com.bytedance.sdk.component.net;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger;

public final class RequestTracer {
    public static void traceContext(Context context, String tag) { Logger.debug(tag, context); }
    public static void traceRequest(ComponentRequest request, String tag) { Logger.debug(tag, request); }
    public static void traceDecryptor(Decryptor decryptor, String tag) { Logger.debug(tag, decryptor); }
}
