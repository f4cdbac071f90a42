package media.extractor;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;

import java.util.Map;

/**
 * Funções auxiliares para a fábrica de extratores.
 * <ul>
 *   <li>{@link #emptyExtractors()} — sem extratores.</li>
 *   <li>{@link #defaultExtractors()} — também sem extratores.</li>
 *   <li>{@link #extractorsFor(l_2, Uri, Map)} — delega a {@link l_2#createExtractors()}.</li>
 * </ul>
 */
public final class ExtractorFactories {

    /**
     * Extratores vazios
     */
    public static h_2[] emptyExtractors() {
        return new h_2[0];
    }

    /**
     * Igual a {@link #emptyExtractors()}
     */
    public static h_2[] defaultExtractors() {
        return emptyExtractors();
    }

    /**
     * Ignora a URI e os cabeçalhos e devolve os extratores da fábrica.
     */
    public static h_2[] extractorsFor(l_2 factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
