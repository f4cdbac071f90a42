package request;

import keys.RequestSignature;

/**
 * A no-op implementation of {@link Requester}. Intended for use in cases where a {@link Requester} is required
 * but performing a request is not desired.
 *
 * @param <R> The type of resource that will be requested.
 */
public class NoOpRequester<R> implements Requester<R> {

  public static final NoOpRequester<?> EMPTY = new NoOpRequester<Object>();
  public static final RequesterFactory<?> EMPTY_FACTORY = new NoOpFactory<Object>();

  @SuppressWarnings("unchecked")
  public static <R> RequesterFactory<R> getFactory() {
    return (RequesterFactory<R>) EMPTY_FACTORY;
  }

  @Override
  public boolean request(Object model, Callback cb) {
    return false;
  }

  public static class NoOpFactory<R> implements RequesterFactory<R> {
    @SuppressWarnings("unchecked")
    @Override
    public Requester<R> newRequester(RequestSignature signature, boolean isMemoryCacheable) {
      return (Requester<R>) EMPTY;
    }
  }
}
