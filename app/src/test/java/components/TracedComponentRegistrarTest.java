/*
 * Checks that TracedComponentRegistrar wraps each n_2 that carries a name so its factory runs
 * inside a trace section of that name. Entries without a name are passed through as the same
 * object.
 */
package components;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import l4.n_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TracedComponentRegistrarTest {

    @Test
    public void namedComponentsAreMadeInsideATraceSection() {
        n_2<String> named = new n_2<>("fire-core", c -> "made in " + ShadowTrace.getCurrentSections().peekLast());
        n_2<String> unnamed = new n_2<>(null, c -> "plain");
        List<n_2<?>> out = new TracedComponentRegistrar().a(() -> Arrays.asList(named, unnamed));
        // The factory is only called here, after the registrar has returned, and still sees the
        // section, so the section is opened around each call of the factory.
        assertEquals("made in fire-core", out.get(0).d().a(null));
        assertEquals("fire-core", out.get(0).e());
        // The section is closed again once the factory returns.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertSame(unnamed, out.get(1));
    }
}
