// Stand-in for the SDK's playable loading view: shown with a progress until the page loads, with a play button.
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PlayableLoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final View playView;

    public PlayableLoadingView(Context context) {
        super(context);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        playView = new View(context);
        addView(progress);
        addView(playView);
        setVisibility(GONE);
    }

    public void show() { setVisibility(VISIBLE); }

    public void hide() { setVisibility(GONE); }

    public void setProgress(int percent) { progress.setProgress(percent); }

    public int getProgress() { return progress.getProgress(); }

    public View getPlayView() { return playView; }
}
