/* Stand-in for the OkHttp copy's Call type that HttpBridge names (type only). */
package http.connection;

public interface Call {
}
