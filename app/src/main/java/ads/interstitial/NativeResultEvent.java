/*
 * Instances are built only through Builder. It takes the result type, success flag and ad up
 * front, with the callback and request optional. build passes the callback to the AdSettings2 base
 * and copies the rest into final fields. The nested EventType, Trigger and Type classes add no
 * values of their own: each constant is the same ResultType enum value, so == comparisons hold
 * across the names.
 */
package ads.interstitial;

import ads.AdCallback;
import ads.AdSettings2;
import ads.AdCategories;

/** An ad load result (which load, success, the loaded ad) for the slot of its callback or the request of its state. */
public class NativeResultEvent extends AdSettings2 {
    public enum ResultType {
        TRIG_LOAD_INTERSTITIAL_RESULT, TRIG_LOAD_BANNER_RESULT, TRIG_LOAD_SPLASH_RESULT, OVER_LOAD_RESULT,
        OVER_LOAD_NATIVE_RESULT
    }

    /** The same result types under the names the loaders use. */
    public static final class EventType {
        public static final ResultType TRIG_LOAD_INTERSTITIAL_RESULT = ResultType.TRIG_LOAD_INTERSTITIAL_RESULT;
        public static final ResultType OVER_LOAD_NATIVE_RESULT = ResultType.OVER_LOAD_NATIVE_RESULT;
    }

    public static final class Trigger {
        public static final ResultType TRIG_LOAD_BANNER_RESULT = ResultType.TRIG_LOAD_BANNER_RESULT;
    }

    public static final class Type {
        public static final ResultType TRIG_LOAD_SPLASH_RESULT = ResultType.TRIG_LOAD_SPLASH_RESULT;
        public static final ResultType OVER_LOAD_RESULT = ResultType.OVER_LOAD_RESULT;
    }

    private final ResultType resultType;
    private final boolean success;
    /**
     * Kept apart from success: the constructor does not check that a successful event carries a
     * non-null ad.
     */
    private final Object ad;
    /**
     * Null when the builder's setRequest was never called.
     */
    private final AdCategories.AdConfigState request;

    /**
     * Package-private, so code outside ads.interstitial must go through Builder.
     */
    NativeResultEvent(Builder b) {
        super(b.callback);
        resultType = b.type;
        success = b.success;
        ad = b.ad;
        request = b.request;
    }

    public ResultType getResultType() { return resultType; }
    public boolean isSuccess() { return success; }
    public Object getAd() { return ad; }
    public AdCategories.AdConfigState getRequest() { return request; }

    public static class Builder {
        final ResultType type;
        final boolean success;
        final Object ad;
        /**
         * Left null unless setCallback or withCallback is called; both set the same field, and the
         * last call wins.
         */
        AdCallback callback;
        AdCategories.AdConfigState request;

        public Builder(ResultType type, boolean success, Object ad) {
            this.type = type;
            this.success = success;
            this.ad = ad;
        }

        public Builder setCallback(AdCallback callback) { this.callback = callback; return this; }
        public Builder withCallback(AdCallback callback) { return setCallback(callback); }
        public Builder setRequest(AdCategories.AdConfigState request) { this.request = request; return this; }
        public NativeResultEvent build() { return new NativeResultEvent(this); }
    }
}
