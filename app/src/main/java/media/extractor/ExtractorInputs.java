package media.extractor;

import com.applovin.exoplayer2.e.x_2;
import com.applovin.exoplayer2.k.g;
import com.applovin.exoplayer2.l.y_2;

import java.io.IOException;

/**
 * Atalhos para {@link x_2#a(g, int, boolean, int)} e
 * {@link x_2#a(y_2, int, int)} com o último argumento fixo em 0.
 *
 * @see ExtractorFactories
 */
public final class ExtractorInputs {

    /**
     * Chama {@link x_2#a(g, int, boolean, int)} com 0 como último argumento.
     *
     * @param input             o destino da chamada.
     * @param target            a origem dos dados.
     * @param length            quantos bytes.
     * @param allowEndOfInput   repassado sem alteração.
     * @return o valor devolvido pela chamada.
     * @throws IOException em problemas de I/O.
     */
    public static int readData(x_2 input, g target,
                               int length, boolean allowEndOfInput) throws IOException {
        return input.a(target, length, allowEndOfInput, 0);
    }

    /**
     * Chama {@link x_2#a(y_2, int, int)} com 0 como último argumento.
     *
     * @param input  o destino da chamada.
     * @param target a origem dos dados.
     * @param length quantos bytes.
     */
    public static void writeData(x_2 input, y_2 target,
                                 int length) {
        input.a(target, length, 0);
    }
}
