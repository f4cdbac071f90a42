/*
 * Abstract value type for a dependency's group and artifact ids; create always builds the
 * DependencyValue subclass, which holds the null checks and equality.
 */
package component.dependency;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/** Value holding a dependency's group and artifact ids. */
@AutoValue
public abstract class Dependency {
  public static Dependency create(String groupId, String artifactId) {
    return new DependencyValue(groupId, artifactId);
  }

  @Nonnull
  public abstract String getGroupId();

  @Nonnull
  public abstract String getArtifactId();
}
