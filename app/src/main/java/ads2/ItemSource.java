/*
 * items lists three eye-exercise steps, and pictures holds a drawable for each at the same index.
 * loadImage finds an item's index with indexOf and sets that drawable on the view at once. The
 * ImageRequest it returns records the view and a cancelled flag that cancelLoad sets.
 */
package ads2;

import android.widget.ImageView;

import com.selvelix.workout.fitness.home.jian015lite.R;

import java.util.Arrays;
import java.util.List;

import ads6.SettingsSnapshot;

/**
 * The eye-exercise steps (SettingsSnapshot: host = name, region = text, retries = seconds) and their pictures.
 * The first commit carries neither, so these are placeholders: texts like the action names, a plain picture each.
 */
public final class ItemSource {
    /**
     * A fixed-size list from Arrays.asList: set works, but add and remove throw.
     */
    public static final List<SettingsSnapshot> items = Arrays.asList(
            new SettingsSnapshot("", "", true, "Eye step 1", "Eye step 1: follow the picture.", 20),
            new SettingsSnapshot("", "", true, "Eye step 2", "Eye step 2: follow the picture.", 20),
            new SettingsSnapshot("", "", true, "Eye step 3", "Eye step 3: follow the picture.", 20));
    /**
     * Must stay in step with items: index i is the picture of items.get(i).
     */
    private static final int[] pictures = {R.drawable.eye_step_1, R.drawable.eye_step_2, R.drawable.eye_step_3};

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
        // An item not in items gives index -1 and an ArrayIndexOutOfBoundsException; a null view
        // skips the lookup entirely.
        if (view != null) view.setImageResource(pictures[items.indexOf(item)]);
        return r;
    }

    public static ImageRequest loadImage(SettingsSnapshot item, ImageView view) {
        return loadImage(view, item);
    }

    public static void cancelLoad(ImageRequest request) {
        if (request != null) request.cancelled = true;
    }
}
