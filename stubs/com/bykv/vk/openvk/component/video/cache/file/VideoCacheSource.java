// Stand-in for the ad SDK's video byte-source interface read by the media data source.
package com.bykv.vk.openvk.component.video.cache.file;

import java.io.IOException;

public interface VideoCacheSource {
    void close();

    long fetchContentLength() throws IOException;

    int read(long pos, byte[] buffer, int offset, int length) throws IOException;
}
