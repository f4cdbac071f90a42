// Stand-in for the ad SDK's video proxy HTTP executor interface.
package com.bykv.vk.openvk.component.video.cache.proxy.net;

import java.io.IOException;

public interface HttpClient {
    HttpResponse execute(ConnectionRequest request) throws IOException;
}
