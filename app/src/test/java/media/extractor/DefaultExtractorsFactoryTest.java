/*
 * Checks that the shared DefaultExtractorsFactory offers no extractors, and that the
 * ExtractorInputs helpers forward reads and writes to an output with part 0. The anonymous output
 * records the length and part it is given so that both calls can be checked in one array.
 */
package media.extractor;

import static org.junit.Assert.*;

import android.net.Uri;
import com.applovin.exoplayer2.e.x_2;
import com.applovin.exoplayer2.k.g;
import com.applovin.exoplayer2.l.y_2;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultExtractorsFactoryTest {

    @Test
    public void factoryHandsOutItsExtractorsAndInputsPassPartZero() throws Exception {
        DefaultExtractorsFactory factory = DefaultExtractorsFactory.INSTANCE;
        // No extractors are offered for a URI with response headers, nor by the no-argument call
        // below.
        assertEquals(0, factory.a(Uri.parse("file:///sdcard/clip.mp4"),
                Collections.singletonMap("Content-Type", Collections.singletonList("video/mp4"))).length);
        assertEquals(0, factory.createExtractors().length);
        final int[] seen = new int[4];
        x_2 output = new x_2() {
            public int a(g input, int length, boolean allowEnd, int part) {
                seen[0] = length; seen[1] = part;
                // Returns -1 when the end of input is allowed, otherwise the requested length.
                return allowEnd ? -1 : length;
            }
            public void a(y_2 data, int length, int part) {
                // The part is stored plus one, so the expected 1 proves that writeData passed part
                // 0.
                seen[2] = length; seen[3] = part + 1;
            }
        };
        // readData returns the output's answer as it is, here -1 because allowEnd is true.
        assertEquals(-1, ExtractorInputs.readData(output, null, 12, true));
        ExtractorInputs.writeData(output, new y_2(), 7);
        assertArrayEquals(new int[] {12, 0, 7, 1}, seen);
    }
}
