/* Stand-in for the SDK's dynamic render request: the render model plus the template JSON, the width and mode to lay it out in. */
package com.bytedance.sdk.component.adexpress.render;

import org.json.JSONObject;

public class JsonWriter extends DynamicModel {
    private final JSONObject json;
    private final double width;
    private final int mode;
    private final int renderType;

    public JsonWriter(String templateId, JSONObject json, double width, int mode, int renderType) {
        super(templateId);
        this.json = json;
        this.width = width;
        this.mode = mode;
        this.renderType = renderType;
    }

    public JSONObject getJson() { return json; }

    public double getWidth() { return width; }

    public int getMode() { return mode; }

    public int getRenderType() { return renderType; }
}
