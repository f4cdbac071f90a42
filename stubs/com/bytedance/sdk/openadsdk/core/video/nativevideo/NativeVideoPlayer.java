// Stand-in for the ad SDK's native video player view: a layout holding the render surface, plus the loading,
// pause and progress state the controller shows.
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.base.BaseVideoController;

public class NativeVideoPlayer {
    /** The surface the video is drawn on. */
    public static class SurfaceRenderView extends TextureView implements RenderView {
        public SurfaceRenderView(Context context) { super(context); }
    }

    private final ViewGroup layout;
    private final SurfaceRenderView renderView;
    public boolean loading, pausedShown;
    public int coverVisibility, playerType, playerFlag, percent;
    public long position, duration;

    public NativeVideoPlayer(Context context, ViewGroup layout, boolean live, int gravity, AdModel adModel,
                             BaseVideoController controller) {
        this.layout = layout;
        renderView = new SurfaceRenderView(context);
        layout.addView(renderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
    }

    public void setVideoController(BaseVideoController controller) { }

    public RenderView getRenderView() { return renderView; }

    /** Puts the player's layout into {@code container} (moving it from any other parent). */
    public void attachTo(ViewGroup container) {
        if (container == null || layout.getParent() == container) return;
        releaseView();
        container.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void releaseView() {
        if (layout.getParent() instanceof ViewGroup) ((ViewGroup) layout.getParent()).removeView(layout);
    }

    public void setVisibility(int visibility) { layout.setVisibility(visibility); }

    public void setCoverVisibility(int visibility) { coverVisibility = visibility; }

    public void showVideoView() { renderView.setVisibility(View.VISIBLE); }

    public void setPlayerType(int type, int flag) { playerType = type; playerFlag = flag; }

    public void showLoading() { loading = true; }

    public void hideLoading() { loading = false; }

    public void resetUi() {
        loading = false;
        pausedShown = false;
        position = 0;
        percent = 0;
    }

    public void showPausedState() { pausedShown = true; }

    public void hidePauseControls() { pausedShown = false; }

    public void hideReplayView() { }

    public void updatePlayState(boolean paused, boolean fullScreen) { pausedShown = paused; }

    public void updateProgress(long position, long duration) { this.position = position; this.duration = duration; }

    public void updateProgressPercent(int percent) { this.percent = percent; }
}
