/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection. */
package com.bytedance.sdk.component.net.core;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, HttpResponse response) throws IOException;
}
