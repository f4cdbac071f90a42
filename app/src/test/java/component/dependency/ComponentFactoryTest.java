/*
 * Checks that dependencies registered with a ComponentRuntime can be read back as a set and joined
 * into one description string. The runtime is built from a Context provider, two Dependency specs
 * and the component that supplies DescriptionProvider. Entries added to the global
 * ComponentRegistry are appended to the description when a ComponentFactory is built from both
 * sources.
 */
package component.dependency;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import components.ComponentRuntime;
import components.ComponentSpec;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComponentFactoryTest {

    @Test
    public void registryDescribesEveryRegisteredDependency() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentRuntime runtime = new ComponentRuntime(Arrays.asList(
                ComponentSpec.builder(Context.class).factory(c -> app).build(),
                DependencyFactory.createDependency("kotlin", "2.2"),
                DependencyFactory.createContextDependency("android-target", Context::getPackageName),
                ComponentFactory.getComponent()));
        // Compared as lists, so setOf must keep the order in which the specs were registered.
        assertEquals(Arrays.asList(Dependency.create("kotlin", "2.2"),
                Dependency.create("android-target", app.getPackageName())),
                Arrays.asList(runtime.setOf(Dependency.class).toArray()));
        String description = runtime.get(DescriptionProvider.class).getDescription();
        // Each entry is written as name/version, and entries are separated by single spaces.
        assertEquals("kotlin/2.2 android-target/" + app.getPackageName(), description);

        // The registry is a shared singleton, so the finally block clears it to keep lib/3 out of
        // other tests.
        ComponentRegistry.getInstance().dependencies.add(Dependency.create("lib", "3"));
        try {
            assertEquals(description + " lib/3", new ComponentFactory(runtime.setOf(Dependency.class),
                    ComponentRegistry.getInstance()).getDescription());
        } finally {
            ComponentRegistry.getInstance().dependencies.clear();
        }
    }
}
