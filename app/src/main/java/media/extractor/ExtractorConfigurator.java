package media.extractor;

import com.applovin.exoplayer2.e.a_2;

/**
 * Sem efeito.
 *
 * @see ExtractorFactories
 */
public final class ExtractorConfigurator {

    public static void configure(a_2.f_2 dataSourceFactory) {
        // não fazer nada
    }
}
