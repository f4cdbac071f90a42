/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection. */
package com.bytedance.sdk.component.net.core;

import java.io.IOException;

public interface Call {
    Request request();

    HttpResponse execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();
}
