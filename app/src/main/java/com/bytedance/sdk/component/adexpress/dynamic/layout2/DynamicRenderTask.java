/*
 * Builds a layout tree from a JsonWriter's JSON payload with DynamicLayoutBuilder and hands the
 * root to the RenderCallback. Render type 1 runs on the calling thread; any other type is posted
 * to the shared pool executor, so the callback then runs on a pool thread. The callback must be
 * set before render, because renderTemplate calls it without a null check.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import com.bytedance.sdk.component.adexpress.dynamic.callback.RenderCallback;
import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode2;
import com.bytedance.sdk.component.adexpress.render.JsonWriter;
import com.bytedance.sdk.component.threadpool.PoolConfig;
import com.bytedance.sdk.component.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicRenderTask implements RenderTask {

    private RenderCallback callback;

    @Override
    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void render(final JsonWriter writer) {
        if (writer.getRenderType() == 1) {
            Logger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""));
            renderTemplate(writer);
            return;
        }
        PoolConfig.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                Logger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""));
                runLayout(DynamicRenderTask.this, writer);
            }
        });
    }

    /**
     * Static entry point used by the posted Runnable to run the same work as the synchronous path.
     */
    public static void runLayout(DynamicRenderTask task, JsonWriter writer) {
        task.renderTemplate(writer);
    }

    /**
     * Parses the layout and template strings, the config and the container from the payload and
     * builds the tree. Any exception, such as malformed JSON or a missing config object, is
     * printed and the callback is not invoked.
     */
    private void renderTemplate(JsonWriter writer) {
        try {
            JSONObject data = writer.getJson();
            JSONObject layoutJson = new JSONObject(data.optString(Lookup.StringDecoder.decode("")));
            JSONObject configJson = data.optJSONObject(Lookup.StringDecoder.decode(""));
            JSONObject containerJson = data.optJSONObject(Lookup.StringDecoder.decode(""));
            String name = data
                    .optString(Lookup.StringDecoder.decode(""));
            JSONObject templateData = new JSONObject(name);
            DynamicLayoutBuilder builder = new DynamicLayoutBuilder(layoutJson, configJson, containerJson, templateData);
            LayoutNode2 root = builder.render(writer.getWidth(), writer.getMode(),
                    configJson.optDouble(Lookup.StringDecoder.decode("")),
                    configJson.optString(Lookup.StringDecoder.decode("")),
                    writer);
            // A config extra that fails to parse, or a null root, is silently ignored, and the
            // callback still receives the root, which may be null.
            try {
                JSONObject extra = new JSONObject(configJson.optString(Lookup.StringDecoder.decode("")));
                root.setContent(extra.optString(Lookup.StringDecoder.decode("")));
                JSONArray styles = extra.optJSONArray(Lookup.StringDecoder.decode(""));
                root.setAttributes(styles);
            } catch (Throwable e) {
            }
            this.callback.onResult(root);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
