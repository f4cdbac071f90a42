/* Stand-in for the OkHttp copy's CacheEntry type that HttpBridge names (type only). */
package http.connection;

public interface CacheEntry {
}
