/*
 * Native-ad request tagged with a load or show action. The action picks the ShowMode passed to
 * NativeAdRequest, and the Builder is how code outside the package creates one.
 */
package j6;

import ads.AdCallback;
import app.nativead.NativeAdRequest;

/** A native-ad event (load or show) for the slot given by its callback: a NativeAdRequest under the names of the ad slots. */
public class NativeEvent extends NativeAdRequest {
    public enum Action { LOAD_NATIVE, SHOW_NATIVE }

    public final Action action;

    NativeEvent(Action action, AdCallback callback) {
        // LOAD_NATIVE maps to LOAD_OVER_NATIVE, and every other action maps to SHOW_OVER_NATIVE.
        super(action == Action.LOAD_NATIVE ? ShowMode.LOAD_OVER_NATIVE : ShowMode.SHOW_OVER_NATIVE, callback);
        this.action = action;
    }

    public static class Builder {
        private final Action action;
        private AdCallback callback;

        public Builder(Action action) {
            this.action = action;
        }

        public Builder withCallback(AdCallback callback) {
            this.callback = callback;
            return this;
        }

        public NativeEvent build() {
            // The callback stays null if withCallback was never called.
            return new NativeEvent(action, callback);
        }
    }
}
