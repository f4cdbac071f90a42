package metadata;

/**
 * Resolves the ClassMetadata for a given type.
 *
 * @see ClassMetadata
 */
public interface MetadataResolver {

    ClassMetadata resolve(Class<?> type);
}
