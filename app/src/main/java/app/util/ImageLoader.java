package app.util;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

/** Puts pictures into ImageViews: drawable resources, and action GIFs from files (animated where the platform can). */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadResourceImage(int resId, ImageView view) {
        if (view != null) view.setImageResource(resId);
    }

    public static void loadImage(Uri uri, ImageView view) {
        if (view == null) return;
        Drawable d = decode(uri);
        view.setImageDrawable(d);
        if (d instanceof Animatable) ((Animatable) d).start();
    }

    /** As loadImage, for the training screen whose GIF is paused and resumed with the workout. */
    public static void loadImageWithListener(Uri uri, ImageView view) {
        loadImage(uri, view);
    }

    private static Drawable decode(Uri uri) {
        if (uri == null || Uri.EMPTY.equals(uri) || uri.getPath() == null) return null;
        try {
            File file = new File(uri.getPath());
            if (!file.exists()) return null;
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
        } catch (Exception e) {
            Log.w("ImageLoader", "cannot load " + uri + ": " + e);
            return null;
        }
    }
}
