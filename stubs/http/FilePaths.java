/* Stand-in for the OkHttp copy's FilePaths type that HttpBridge names (type only). */
package http;

public class FilePaths {
}
