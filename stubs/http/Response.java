/* Stand-in for the OkHttp copy's Response type; its Builder is a parameter type of HttpBridge (type only). */
package http;

public class Response {
    public static class Builder {
    }
}
