package component.dependency;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Lazily created singleton holding the registered dependencies.
 */
public class ComponentRegistry {

  public static volatile ComponentRegistry instance;
  public final Set<Dependency> dependencies = new HashSet<>();

  public static ComponentRegistry getInstance() {
    ComponentRegistry result = instance;
    if (result == null) {
      synchronized (ComponentRegistry.class) {
        result = instance;
        if (result == null) {
          instance = result = new ComponentRegistry();
        }
      }
    }
    return result;
  }

  /**
   * Returns the registered dependencies.
   *
   * @return an unmodifiable view of the registered {@link Dependency} set.
   */
  public Set<Dependency> getDependencies() {
    synchronized (dependencies) {
      return Collections.unmodifiableSet(dependencies);
    }
  }
}
