/*
 * Renders an ad through a DynamicEngine and reports the outcome to a render session, recording
 * statistics on the controller. The constructor builds an engine when none is passed and attaches
 * the click listener. render starts the engine and returns true at once; the callback either
 * delivers success once per session or routes failure to the session or its listener. pause and
 * resume do nothing, and release destroys the engine.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.DynamicView;
import com.bytedance.sdk.component.adexpress.dynamic.engine.DynamicEngine;
import com.bytedance.sdk.component.adexpress.dynamic.config.RenderConfig;
import com.bytedance.sdk.component.adexpress.dynamic.layout2.DynamicRenderTask;
import com.bytedance.sdk.component.adexpress.dynamic.layout2.RenderTask;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

public class DynamicRenderer implements Renderer {
    private Context context;
    private DynamicModel controller;
    private DynamicEngine engine;
    private ThemeStatusBroadcastReceiver themeReceiver;
    private int rendererType;
    private ClickListener listener;

    public DynamicRenderer(Context context, DynamicModel controller, ThemeStatusBroadcastReceiver receiver, boolean enableWeb, RenderTask task, ClickListener clickListener, RenderConfig config, DynamicEngine engine) {
        this.context = context;
        this.controller = controller;
        this.listener = clickListener;
        themeReceiver = receiver;
        // A supplied engine is used as is, so the context, receiver, task and config arguments
        // only matter when an engine has to be built here.
        this.engine = (engine == null ? new DynamicEngine(context, receiver, enableWeb, task, controller, config) : engine);
        this.engine.setClickListener(listener);
        // 3 for a DynamicRenderTask, 2 for any other task
        this.rendererType = (task instanceof DynamicRenderTask ? 3 : 2);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean render(Session session) {
        // Recorded as soon as rendering starts, before either callback can run.
        controller.getStatistics().setRendererType(rendererType);
        engine.render(new ResultCallback() {
            @Override
            public void onSuccess(View view, ExpressRenderError error) {
                // A cancelled session has already delivered a result, so a late success is dropped
                // without touching statistics.
                if (session.isCancelled()) {
                    return;
                }
                controller.getStatistics().setViewType(rendererType);
                controller.getStatistics().setRenderType(rendererType);
                controller.getStatistics().recordSuccess();
                FilePaths cb = session.getListener();
                if (cb == null) {
                    return;
                }
                cb.onRenderSuccess(engine, error);
                // Marking the session cancelled after delivery makes any later success for this
                // session a no-op.
                session.setCancelled(true);
            }

            @Override
            public void onResult(int error) {
                // The error is recorded together with whether this renderer is the session's
                // active one, before the failure is routed.
                controller.getStatistics().recordError(rendererType, error, session.isActive(DynamicRenderer.this));
                // When this renderer is active, the session is completed with it instead of the
                // listener being told; otherwise the failure goes straight to the listener if one
                // is set.
                if (session.isActive(DynamicRenderer.this)) {
                    session.complete(DynamicRenderer.this);
                } else {
                    FilePaths cb = session.getListener();
                    if (cb == null) {
                        return;
                    }
                    cb.onRenderFailure(error);
                }
            }
        });
        return true;
    }

    @Override
    public void release() {
        if (engine != null) {
            engine.destroy();
        }
    }

    public DynamicView getDynamicView() {
        return (engine != null ? engine.getDynamicView() : null);
    }
}
