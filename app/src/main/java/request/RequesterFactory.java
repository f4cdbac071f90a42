package request;

import keys.RequestSignature;

/**
 * A factory that produces {@link Requester}s.
 */
public interface RequesterFactory<R> {

  /**
   * Produces a Requester.
   * @return A Requester.
   */
  Requester<R> newRequester(RequestSignature signature, boolean isMemoryCacheable);
}
