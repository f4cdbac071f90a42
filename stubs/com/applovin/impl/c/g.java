// Stand-in for the ad SDK's VAST industry-icon view factory (short name): an image view of the icon, hidden until the presenter shows it.
package com.applovin.impl.c;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.applovin.impl.sdk.o_2;

public class g {
    public static ImageView a(Uri image, Activity activity, o_2 sdk) {
        ImageView view = new ImageView(activity);
        view.setImageURI(image);
        view.setVisibility(View.GONE);
        return view;
    }
}
