/* Stand-in for the SDK client's plain request (a POST/GET builder over the client, like its siblings here). */
package com.bytedance.sdk.component.client.dispatch;

import com.bytedance.sdk.component.net.core.HttpClient;

public class Dispatcher extends BaseRequest {
    public Dispatcher(HttpClient client) {
        super(client);
    }
}
