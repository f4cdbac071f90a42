package app.core;

import ads.AdSettings2;

/** An app-wide ad event (a configuration change). */
public class AppEvents extends AdSettings2 {
    public enum Type { CFG_CHANGE }

    public final Type type;

    AppEvents(Type type) {
        super(null);
        this.type = type;
    }

    public static class Builder {
        private final Type type;

        public Builder(Type type) {
            this.type = type;
        }

        public AppEvents build() {
            return new AppEvents(type);
        }
    }
}
