// Stand-in for the ExoPlayer copy's player view (short name): a frame holding the player, with a controller that can be hidden.
package com.applovin.exoplayer2.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.exoplayer2.aw;

public class g extends FrameLayout {
    private aw player;
    private f_2.d controllerListener;

    public g(Context context) {
        super(context);
    }

    public void setPlayer(aw player) { this.player = player; }

    public aw getPlayer() { return player; }

    public void setControllerVisibilityListener(f_2.d listener) { controllerListener = listener; }

    /** Hides the controller. */
    public void b() {
        if (controllerListener != null) controllerListener.a(View.GONE);
    }
}
