/*
 * Provides a DescriptionProvider whose text joins dependency ids. getComponent declares a
 * requirement on the set of Dependency values, and its factory receives that set plus the
 * ComponentRegistry singleton. The injected set is formatted once into dependencyNames, while
 * getDescription reads the registry's dependencies again on each call and appends them.
 */
package component.dependency;

import java.util.Iterator;
import java.util.Set;

import components.ComponentSpec;
import components.Requirement;

/**
 * Publishes a description built from the registered dependencies.
 */
public class ComponentFactory implements DescriptionProvider {
  public final String dependencyNames;
  public final ComponentRegistry registry;

  public ComponentFactory(
      Set<Dependency> dependencies,
      ComponentRegistry registry) {
    this.dependencyNames = joinDependencies(dependencies);
    this.registry = registry;
  }

  /** Returns the component definition. */
  public static ComponentSpec<DescriptionProvider> getComponent() {
    return ComponentSpec.builder(DescriptionProvider.class)
        .add(Requirement.setOf(Dependency.class))
        .factory(
            container ->
                new ComponentFactory(
                    container.setOf(Dependency.class), ComponentRegistry.getInstance()))
        .build();
  }

  /**
   * Writes group/artifact pairs separated by single spaces with no trailing space, in the set's
   * iteration order: (a, b) and (c, d) give "a/b c/d", and an empty set gives an empty string.
   */
  public static String joinDependencies(Set<Dependency> dependencies) {
    StringBuilder joiner = new StringBuilder();
    Iterator<Dependency> iter = dependencies.iterator();
    while (iter.hasNext()) {
      Dependency dep = iter.next();
      joiner.append(dep.getGroupId()).append('/').append(dep.getArtifactId());
      if (iter.hasNext()) {
        joiner.append(' ');
      }
    }
    return joiner.toString();
  }

  @Override
  public String getDescription() {
    // With an empty registry the result carries no trailing space.
    if (registry.getDependencies().isEmpty()) {
      return dependencyNames;
    } else {
      return dependencyNames + " " + joinDependencies(registry.getDependencies());
    }
  }
}
