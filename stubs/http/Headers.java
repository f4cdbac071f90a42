/* Stand-in for the OkHttp copy's Headers type; its Builder is a parameter type of HttpBridge (type only). */
package http;

public class Headers {
    public static class Builder {
    }
}
