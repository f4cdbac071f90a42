package component.dependency;

import androidx.annotation.Nullable;

import kotlin.KotlinVersion;

/**
 * Utility methods that return platform version information.
 *
 */
public final class PlatformVersion {
  /**
   * Returns the Kotlin version, or null when the Kotlin library is not available.
   */
  @Nullable
  public static String getKotlinVersion() {
    try {
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError ignored) {
      // kotlin library isn't available.
    }
    return null;
  }
}
