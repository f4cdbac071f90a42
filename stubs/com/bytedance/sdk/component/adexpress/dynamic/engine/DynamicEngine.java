/* Stand-in for the SDK's dynamic-template engine: runs the layout task on the render request and reports the laid-out view. */
package com.bytedance.sdk.component.adexpress.dynamic.engine;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.DynamicView;
import com.bytedance.sdk.component.adexpress.dynamic.config.RenderConfig;
import com.bytedance.sdk.component.adexpress.dynamic.layout2.RenderTask;
import com.bytedance.sdk.component.adexpress.render.ClickListener;
import com.bytedance.sdk.component.adexpress.render.DynamicModel;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderError;
import com.bytedance.sdk.component.adexpress.render.JsonWriter;
import com.bytedance.sdk.component.adexpress.render.ResultCallback;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

public class DynamicEngine {
    private final RenderTask task;
    private final DynamicModel model;
    private DynamicView view;
    private ClickListener clickListener;

    public DynamicEngine(Context context, ThemeStatusBroadcastReceiver receiver, boolean enableWeb, RenderTask task,
            DynamicModel model, RenderConfig config) {
        this.task = task;
        this.model = model;
        this.view = new DynamicView(context);
    }

    public void setClickListener(ClickListener listener) { this.clickListener = listener; }

    public void render(final ResultCallback callback) {
        if (task == null || !(model instanceof JsonWriter)) {
            return;
        }
        task.setCallback(root -> {
            DynamicView v = view;
            if (v == null || root == null) {
                return;
            }
            v.setRoot(root);
            callback.onSuccess(v, new ExpressRenderError(0, root.getRight(), root.getBottom(), true));
        });
        task.render((JsonWriter) model);
    }

    public DynamicView getDynamicView() { return view; }

    public void destroy() { view = null; }
}
