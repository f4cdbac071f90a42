/* Stand-in for the SDK's measured-size pair (width and height in dp) of a dynamic-template node. */
package model;

public class SizeResult {
    public float width;
    public float height;

    public SizeResult() {
    }

    public SizeResult(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
