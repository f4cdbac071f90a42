package component.dependency;

import android.content.Context;

import components.ComponentSpec;
import components.Requirement;

/**
 * Creates components that publish {@link Dependency} values.
 *
 */
public class DependencyFactory {
  /**
   * Maps a value to the artifact id of a dependency.
   */
  public interface ContextMapper<T> {
    String map(T context);
  }

  /**
   * Creates a component publishing the given dependency.
   */
  public static ComponentSpec<?> createDependency(String groupId, String artifactId) {
    return ComponentSpec.intoSet(Dependency.create(groupId, artifactId), Dependency.class);
  }

  /**
   * Creates a component publishing a dependency whose artifact id is mapped from the
   * {@link Context}.
   *
   * @param mapper maps the context to the artifact id.
   */
  public static ComponentSpec<?> createContextDependency(
      final String groupId, final ContextMapper<Context> mapper) {
    return ComponentSpec.intoSetBuilder(Dependency.class)
        .add(Requirement.required(Context.class))
        .factory(
            container ->
                Dependency.create(
                    groupId, mapper.map(container.get(Context.class))))
        .build();
  }
}
