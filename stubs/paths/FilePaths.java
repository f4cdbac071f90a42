/* Stand-in for the field type that metadata.ClassMetadata hands out (type only). */
package paths;

public class FilePaths {
}
