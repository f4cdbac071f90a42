/*
 * Subclasses supply the slot's callback and whether the load succeeded.
 */
package ads5;

import ads.AdCallback;

/** The result of an ad load for a slot. */
public abstract class AdLoadResult {
    public abstract AdCallback getAd();

    public abstract boolean isSuccess();
}
