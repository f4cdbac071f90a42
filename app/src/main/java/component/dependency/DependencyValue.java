/*
 * Immutable Dependency that rejects null ids at construction and compares by both ids.
 */
package component.dependency;

import javax.annotation.Nonnull;

import overlay.TextDecoder;

public final class DependencyValue extends Dependency {
  public final String groupId;
  public final String artifactId;

  public DependencyValue(String groupId, String artifactId) {
    // Each id is checked before it is assigned, so a null throws before the object can be used.
    if (groupId == null) {
      throw new NullPointerException(TextDecoder.decode(""));
    }
    this.groupId = groupId;
    if (artifactId == null) {
      throw new NullPointerException(TextDecoder.decode(""));
    }
    this.artifactId = artifactId;
  }

  @Nonnull
  @Override
  public String getGroupId() {
    return groupId;
  }

  @Nonnull
  @Override
  public String getArtifactId() {
    return artifactId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Dependency, not only DependencyValue, and compares through its getters, so
    // equality holds across subclasses.
    if (o instanceof Dependency) {
      Dependency that = (Dependency) o;
      return this.groupId.equals(that.getGroupId())
          && this.artifactId.equals(that.getArtifactId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each id's hash in turn, so swapping the group and artifact
    // ids usually changes the hash; equal objects get equal hashes because both use the same two
    // fields.
    int h = 1;
    h *= 1000003;
    h ^= groupId.hashCode();
    h *= 1000003;
    h ^= artifactId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return TextDecoder.decode("") + groupId + TextDecoder.decode("") + artifactId + TextDecoder.decode("");
  }

}
