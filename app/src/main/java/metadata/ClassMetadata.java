package metadata;

import paths.FilePaths;

/**
 * Metadata for one class: its type, the parent metadata and the field file paths.
 */
public interface ClassMetadata {

    Class<?> getType();

    FilePaths[] getFields();

    ClassMetadata getParent();
}
