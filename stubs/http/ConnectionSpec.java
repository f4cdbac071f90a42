/* Stand-in for the OkHttp copy's ConnectionSpec type that HttpBridge names (type only). */
package http;

public class ConnectionSpec {
}
