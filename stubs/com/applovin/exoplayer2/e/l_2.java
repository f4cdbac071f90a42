/* Stand-in for the bundled ExoPlayer copy's ExtractorsFactory: hands out the extractors for a media source. */
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface l_2 {
    h_2[] a(Uri uri, Map<String, List<String>> responseHeaders);

    h_2[] createExtractors();
}
