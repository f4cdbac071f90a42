package ads2;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ads6.SettingsSnapshot;

/**
 * The eye-exercise steps (SettingsSnapshot: host = name, region = text, retries = seconds) and their pictures.
 * The first commit carries neither the step list nor the pictures, so the list is empty.
 */
public final class ItemSource {
    public static final List<SettingsSnapshot> items = new ArrayList<>();

    /** A picture load that can be cancelled. */
    public static final class ImageRequest {
        ImageView target;
        boolean cancelled;
    }

    private ItemSource() {
    }

    public static ImageRequest loadImage(ImageView view, SettingsSnapshot item) {
        ImageRequest r = new ImageRequest();
        r.target = view;
        if (view != null) view.setImageDrawable(null);
        return r;
    }

    public static ImageRequest loadImage(SettingsSnapshot item, ImageView view) {
        return loadImage(view, item);
    }

    public static void cancelLoad(ImageRequest request) {
        if (request != null) request.cancelled = true;
    }
}
