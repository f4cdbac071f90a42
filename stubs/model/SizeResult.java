/* Stand-in for the SDK's measured-size pair (width and height in dp) of a template node; the measurer's own Size is the one pair. */
package model;

import com.bytedance.sdk.component.adexpress.dynamic.layout2.LayoutMeasurer;

public class SizeResult extends LayoutMeasurer.Size {
    public SizeResult() {
    }

    public SizeResult(float width, float height) {
        super(width, height);
    }
}
