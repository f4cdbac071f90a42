/* Stand-in for the express-ad module's render result: code, size in dp and whether the view may be kept. */
package com.bytedance.sdk.component.adexpress.render;

public class ExpressRenderError {
    private final int code;
    private final double width;
    private final double height;
    private final boolean recyclable;

    public ExpressRenderError(int code, double width, double height, boolean recyclable) {
        this.code = code;
        this.width = width;
        this.height = height;
        this.recyclable = recyclable;
    }

    public int getCode() { return code; }

    public double getWidth() { return width; }

    public double getHeight() { return height; }

    public boolean isRecyclable() { return recyclable; }
}
