package app.ads;

import ads.AdCallback;
import ads.AdCategories;
import ads.AdSettings2;

/** An ad show result (which show, success) for the slot of its callback or the request of its state. */
public class ShowResultSource extends AdSettings2 {
    public enum ShowResultType {
        TRIG_SHOW_BANNER_RESULT, OVER_SHOW_RESULT, OVER_SHOW_NATIVE_RESULT, TRIG_SHOW_SPLASH_RESULT, TRIG_SHOW_NATIVE_RESULT
    }

    private final ShowResultType showResultType;
    private final boolean success;
    private final AdCategories.AdConfigState state;

    ShowResultSource(Builder b) {
        super(b.callback);
        showResultType = b.type;
        success = b.success;
        state = b.state;
    }

    public ShowResultType getShowResultType() { return showResultType; }
    public boolean isSuccess() { return success; }
    public AdCategories.AdConfigState getState() { return state; }

    public static class Builder {
        final ShowResultType type;
        final boolean success;
        AdCallback callback;
        AdCategories.AdConfigState state;

        public Builder(ShowResultType type, boolean success) {
            this.type = type;
            this.success = success;
        }

        public Builder setCallback(AdCallback callback) { this.callback = callback; return this; }
        public Builder withCallback(AdCallback callback) { return setCallback(callback); }
        public Builder setListener(AdCallback callback) { return setCallback(callback); }
        public Builder setState(AdCategories.AdConfigState state) { this.state = state; return this; }
        public ShowResultSource build() { return new ShowResultSource(this); }
    }
}
