/* Stand-in for Firebase's Component: a type, its requirements and its factory, alone or as a member of a set. */
package components;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ComponentSpec<T> {
    final Class<T> type;
    final boolean intoSet;
    final List<Requirement> requirements;
    final Factory<T> factory;

    ComponentSpec(Class<T> type, boolean intoSet, List<Requirement> requirements, Factory<T> factory) {
        this.type = type;
        this.intoSet = intoSet;
        this.requirements = requirements;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type, false);
    }

    public static <T> Builder<T> intoSetBuilder(Class<T> type) {
        return new Builder<>(type, true);
    }

    public static <T> ComponentSpec<T> intoSet(T value, Class<T> type) {
        return intoSetBuilder(type).factory(container -> value).build();
    }

    /** What a factory reads its requirements from. */
    public interface Container {
        <T> T get(Class<T> type);

        <T> Set<T> setOf(Class<T> type);
    }

    public interface Factory<T> {
        T create(Container container);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final boolean intoSet;
        private final List<Requirement> requirements = new ArrayList<>();
        private Factory<T> factory;

        Builder(Class<T> type, boolean intoSet) {
            this.type = type;
            this.intoSet = intoSet;
        }

        /**
         * Firebase's Builder.add throws IllegalArgumentException for a requirement on the type the
         * component itself provides; this one takes any requirement.
         */
        public Builder<T> add(Requirement requirement) {
            requirements.add(requirement);
            return this;
        }

        public Builder<T> factory(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * Builds even when no factory was set; Firebase's Builder.build throws
         * IllegalStateException for a missing factory.
         */
        public ComponentSpec<T> build() {
            return new ComponentSpec<>(type, intoSet, requirements, factory);
        }
    }
}
