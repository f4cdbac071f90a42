package app.core;

import ads.AdSettings2;

/** The settings manager's event (its configuration changed). */
public class AppEvent extends AdSettings2 {
    public enum Type { CFG_CHANGE }

    public final Type type;

    AppEvent(Type type) {
        super(null);
        this.type = type;
    }

    public static class Builder {
        private final Type type;

        public Builder(Type type) {
            this.type = type;
        }

        public AppEvent build() {
            return new AppEvent(type);
        }
    }
}
