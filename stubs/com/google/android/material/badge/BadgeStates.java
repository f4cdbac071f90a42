/* Helper for the copied ui.badge.BadgeUtils, which lives outside Material's badge package: makes Material's
   package-private BadgeDrawable.createFromSavedState callable from there. */
package com.google.android.material.badge;

import android.content.Context;

public final class BadgeStates {
    public static BadgeDrawable createFromSavedState(Context context, BadgeDrawable.SavedState savedState) {
        return BadgeDrawable.createFromSavedState(context, savedState);
    }
}
