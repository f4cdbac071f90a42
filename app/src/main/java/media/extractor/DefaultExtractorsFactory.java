/*
 * Shared extractor factory whose two entry points both return the array from
 * ExtractorFactories.defaultExtractors, which is empty.
 */
package media.extractor;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;

import java.util.Map;

/**
 * @see ExtractorFactories
 */
public final class DefaultExtractorsFactory implements l_2 {

    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

    @Override
    public h_2[] a(Uri uri, Map responseHeaders) {
        // The URI and headers are ignored; the call comes back to createExtractors on this
        // instance.
        return ExtractorFactories.extractorsFor(this, uri, responseHeaders);
    }

    @Override
    public final h_2[] createExtractors() {
        return ExtractorFactories.defaultExtractors();
    }
}
