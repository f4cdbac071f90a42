/* Stand-in for Firebase's ComponentRuntime: makes each registered component once and hands out instances and sets by type. */
package components;

import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComponentRuntime implements ComponentSpec.Container {
    private final List<ComponentSpec<?>> components;
    private final Map<ComponentSpec<?>, Object> instances = new IdentityHashMap<>();

    public ComponentRuntime(List<ComponentSpec<?>> components) {
        this.components = components;
    }

    private Object instance(ComponentSpec<?> spec) {
        if (!instances.containsKey(spec)) {
            instances.put(spec, spec.factory.create(this));
        }
        return instances.get(spec);
    }

    @Override
    public <T> T get(Class<T> type) {
        // When two plain specs share a type, the first one listed wins here, whereas Firebase
        // rejects duplicate providers with an exception.
        for (ComponentSpec<?> spec : components) {
            if (!spec.intoSet && spec.type == type) {
                return type.cast(instance(spec));
            }
        }
        return null;
    }

    @Override
    public <T> Set<T> setOf(Class<T> type) {
        Set<T> result = new LinkedHashSet<>();
        for (ComponentSpec<?> spec : components) {
            if (spec.intoSet && spec.type == type) {
                result.add(type.cast(instance(spec)));
            }
        }
        return result;
    }
}
