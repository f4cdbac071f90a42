/* Stand-in for Firebase's Component in its minified form (l4.n_2): a named component and its factory. */
package l4;

import components.ComponentSpec;

public final class n_2<T> {
    private final String name;
    private final Factory factory;

    public n_2(String name, Factory factory) {
        this.name = name;
        this.factory = factory;
    }

    /** The component's name, or null. */
    public String e() {
        return name;
    }

    /** The factory. */
    public Factory d() {
        return factory;
    }

    /** The same component made by another factory. */
    public n_2<T> p(Factory factory) {
        return new n_2<>(name, factory);
    }

    public interface Factory {
        Object a(ComponentSpec.Container container);
    }
}
