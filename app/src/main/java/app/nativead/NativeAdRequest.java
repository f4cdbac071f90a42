package app.nativead;

import ads.AdCallback;
import ads.AdSettings2;

/** A native-ad request: load one, or show a loaded one, for the slot of its callback. */
public class NativeAdRequest extends AdSettings2 {
    public enum ShowMode { LOAD_OVER_NATIVE, SHOW_OVER_NATIVE }

    private final ShowMode showMode;

    public NativeAdRequest(ShowMode showMode, AdCallback callback) {
        super(callback);
        this.showMode = showMode;
    }

    public ShowMode getShowMode() { return showMode; }
}
