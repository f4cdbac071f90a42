package app.nativead;

/** A native-ad frame size (width, height, corner). */
public class NativeAdView {
    public float width;
    public float height;
    public float corner;

    public void setSize(float width, float height, float corner) {
        this.width = width;
        this.height = height;
        this.corner = corner;
    }
}
