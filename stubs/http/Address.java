/* Stand-in for the OkHttp copy's Address type that HttpBridge names (type only). */
package http;

public class Address {
}
