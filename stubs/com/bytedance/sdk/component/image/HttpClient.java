/* Stand-in for the SDK image engine's fetcher: fetches an image request. */
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.net.HttpRequest;

import java.io.IOException;

public interface HttpClient {
    NetworkResponse execute(HttpRequest request) throws IOException;
}
