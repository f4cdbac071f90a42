/* Stand-in for the image loader's loader interface that NoOpRequester implements. */
package request;

public interface Requester<R> {
    boolean request(Object model, Callback cb);

    interface Callback {
    }
}
