/*
 * Renders through an ExpressSource and forwards its result to the session listener, recording the
 * start on the controller's statistics. Unlike the other renderers, it reports failures straight
 * to the listener without checking whether it is the session's active renderer. pause, resume and
 * release do nothing.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

public class StaticRenderer implements Renderer {
    private Context context;
    private DynamicModel controller;
    private ExpressSource source;

    public StaticRenderer(Context context, DynamicModel controller, ExpressSource source) {
        this.context = context;
        this.source = source;
        this.controller = controller;
    }

    @Override
    public boolean render(Session session) {
        controller.getStatistics().recordStart();
        source.render(new ResultCallback() {
            @Override
            public void onSuccess(View view, ExpressRenderError error) {
                // Success is delivered at most once per session: a cancelled session ignores it,
                // and delivery marks the session cancelled even when no listener is set.
                if (session.isCancelled()) {
                    return;
                }
                FilePaths cb = session.getListener();
                if (cb != null) {
                    cb.onRenderSuccess(source, error);
                }
                session.setCancelled(true);
            }

            @Override
            public void onResult(int error) {
                FilePaths cb = session.getListener();
                if (cb != null) {
                    cb.onRenderFailure(error);
                }
            }
        });
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Forwards the data to the same source that render uses.
     */
    public void bindSource(SourceData data) {
        source.bind(data);
    }
}
