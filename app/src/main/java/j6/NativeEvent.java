package j6;

import ads.AdCallback;
import ads.AdSettings2;

/** A native-ad event (load or show) for the slot given by its callback. */
public class NativeEvent extends AdSettings2 {
    public enum Action { LOAD_NATIVE, SHOW_NATIVE }

    public final Action action;

    NativeEvent(Action action, AdCallback callback) {
        super(callback);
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
            return new NativeEvent(action, callback);
        }
    }
}
