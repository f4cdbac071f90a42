/*
 * Declares the contract only; how applyFlag decides and when isActive is true depend on each
 * implementation.
 */
package ads.banner;

import ads5.AdLoadResult;

/** A timed interstitial controller (DRINK, EYE): its eligibility chain, start/stop, and the last load result. */
public interface Controller {
    boolean applyFlag(boolean show);

    void start();

    void stop();

    void bind(AdLoadResult result);

    boolean isActive();
}
