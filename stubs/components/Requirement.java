/* Stand-in for Firebase's component Dependency: a component needs one instance or the set of a type. */
package components;

public final class Requirement {
    public final Class<?> type;
    public final boolean set;

    private Requirement(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    public static Requirement required(Class<?> type) {
        return new Requirement(type, false);
    }

    public static Requirement setOf(Class<?> type) {
        return new Requirement(type, true);
    }
}
