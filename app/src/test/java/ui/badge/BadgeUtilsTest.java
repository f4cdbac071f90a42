/*
 * Checks that BadgeUtils saves and restores badges by key, rejects null entries, places a badge
 * over an anchor view, and builds a Rect around a center point.
 */
package ui.badge;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.internal.ParcelableSparseArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BadgeUtilsTest {

    @Test
    public void savesRestoresAndAttachesBadges() {
        // BadgeDrawable.create needs a MaterialComponents theme, so the application is wrapped in
        // one.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light);
        BadgeDrawable badge = BadgeDrawable.create(context);
        badge.setNumber(42);
        SparseArray<BadgeDrawable> badges = new SparseArray<>();
        badges.put(7, badge);
        ParcelableSparseArray saved = BadgeUtils.saveBadgeDrawables(badges);
        // Restoring keeps each key and its badge's number: key 7 with 42.
        SparseArray<BadgeDrawable> restored = BadgeUtils.restoreBadgeDrawables(context, saved);
        assertEquals(7, restored.keyAt(0));
        assertEquals(42, restored.valueAt(0).getNumber());

        badges.put(8, null);
        // A null badge in the array makes the save throw.
        assertThrows(IllegalArgumentException.class, () -> BadgeUtils.saveBadgeDrawables(badges));

        FrameLayout decor = new FrameLayout(context);
        View anchor = new View(context);
        decor.addView(anchor);
        // Both views get explicit bounds so that the anchor has a position to attach the badge to.
        decor.layout(0, 0, 100, 100);
        anchor.layout(10, 10, 50, 30);
        BadgeUtils.attachBadge(badge, anchor, decor);
        assertFalse(badge.getBounds().isEmpty()); // placed at the anchor's corner
        // The badge is centred to the right of the anchor's left edge and above its bottom edge.
        assertTrue(badge.getBounds().centerX() > 10 && badge.getBounds().centerY() < 30);
        BadgeUtils.detachBadge(badge, anchor, decor);
        Rect r = new Rect();
        BadgeUtils.setRectFromCenter(r, 10f, 10f, 4f, 2f);
        // From a center of (10, 10) with 4 and 2: 10 − 4 = 6 and 10 + 4 = 14 across, 10 − 2 = 8
        // and 10 + 2 = 12 down.
        assertEquals(new Rect(6, 8, 14, 12), r);
    }
}
