package ui.badge;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.internal.ParcelableSparseArray;

import overlay.StringDecoder;

/**
 * Utility class to help attach/detach BadgeDrawables to anchor views via overlays.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BadgeUtils {
    public static final boolean LEGACY_API = Build.VERSION.SDK_INT < 18;

    /**
     * Attaches the {@link BadgeDrawable} to the {@link View} using {@link View#getOverlay()} for API
     * level > 17, else it uses the given {@link FrameLayout} as the foreground.
     *
     * @param badgeDrawable The badge drawable.
     * @param view The anchor view which the badge drawable will be attached.
     * @param decorView The decor view which will be used to calculate the badge drawable bounds.
     */
    public static void attachBadge(@NonNull BadgeDrawable badgeDrawable, @NonNull View view, @NonNull FrameLayout decorView) {
        updateBadgeBounds(badgeDrawable, view, decorView);

        if (LEGACY_API) {
            decorView.setForeground(badgeDrawable);
        } else {
            view.getOverlay().add(badgeDrawable);
        }
    }

    /**
     * Detaches a {@link BadgeDrawable} already attached to the {@link View}.
     *
     * @param badgeDrawable The badge drawable.
     * @param view The anchor view which the badge drawable is attached.
     * @param decorView The decor view which was used to calculate the badge drawable bounds.
     */
    public static void detachBadge(@Nullable BadgeDrawable badgeDrawable, @NonNull View view, @NonNull FrameLayout decorView) {
        if (badgeDrawable == null) {
            return;
        }

        if (LEGACY_API) {
            decorView.setForeground(null);
        } else {
            view.getOverlay().remove(badgeDrawable);
        }
    }

    /**
     * Restores existing {@link BadgeDrawable} objects as a {@link SparseArray}. Intended to be used
     * in navigation views to restore the Badge objects from its {@link
     * ParcelableSparseArray} {@link BadgeDrawable.SavedState} counter part.
     *
     * @param context Application or Activity Context
     * @param savedBadges {@link ParcelableSparseArray} holding the saved badge states. A null entry
     *                    throws an {@link IllegalArgumentException}.
     * @return The restored {@link BadgeDrawable} SparseArray.
     */
    @NonNull
    public static SparseArray<BadgeDrawable> restoreBadgeDrawables(Context context, @NonNull ParcelableSparseArray savedBadges) {
        SparseArray<BadgeDrawable> createdBadges = new SparseArray<>(savedBadges.size());
        for (int i = 0; i < savedBadges.size(); i++) {
            int key = savedBadges.keyAt(i);
            BadgeDrawable.SavedState drawable = (BadgeDrawable.SavedState) savedBadges.valueAt(i);
            if (drawable == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            BadgeDrawable badgeDrawable = com.google.android.material.badge.BadgeStates.createFromSavedState(context, drawable);
            createdBadges.put(key, badgeDrawable);
        }
        return createdBadges;
    }

    /**
     * Saves {@link BadgeDrawable}s as a {@link ParcelableSparseArray}. Intended to be used in navigation
     * views to save the Badge objects as its {@link ParcelableSparseArray} counter part.
     *
     * @param badgeDrawables Existing badge Drawable objects.
     * @return A {@link ParcelableSparseArray} used to save the badge drawables using a {@link
     * BadgeDrawable.SavedState}.
     */
    @NonNull
    public static ParcelableSparseArray saveBadgeDrawables(@NonNull SparseArray<BadgeDrawable> badgeDrawables) {
        ParcelableSparseArray savedBadges = new ParcelableSparseArray();
        for (int i = 0; i < badgeDrawables.size(); i++) {
            int key = badgeDrawables.keyAt(i);
            BadgeDrawable drawable = badgeDrawables.valueAt(i);
            if (drawable == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            savedBadges.put(key, drawable.getSavedState());
        }
        return savedBadges;
    }

    /**
     * Calculates the badge bounds and assigns it to the badge drawable.
     *
     * @param badgeDrawable The badge drawable.
     * @param view The anchor view the badge will be attached to.
     * @param decorView The decor view which will be used to calculate the badge drawable bounds.
     */
    public static void updateBadgeBounds(
            @NonNull BadgeDrawable badgeDrawable, @NonNull View view, @NonNull FrameLayout decorView) {

        // On legacy API levels the bounds come from the decor view instead of the anchor view.
        Rect boundsRect = new Rect();
        View rectView = LEGACY_API ? decorView : view;

        rectView.getDrawingRect(boundsRect);
        badgeDrawable.setBounds(boundsRect);
        badgeDrawable.updateBadgeCoordinates(view, decorView);
    }

    public static void setRectFromCenter(
            @NonNull Rect rect, float cx, float cy, float halfWidth, float halfHeight) {
        rect.set(
                (int) (cx - halfWidth),
                (int) (cy - halfHeight),
                (int) (cx + halfWidth),
                (int) (cy + halfHeight));
    }
}
