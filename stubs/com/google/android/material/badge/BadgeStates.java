/* Helper for the copied ui.badge.BadgeUtils: makes Material's package-private BadgeDrawable.createFromSavedState callable from outside its package. */
package com.google.android.material.badge;

import android.content.Context;

public final class BadgeStates {
    public static BadgeDrawable createFromSavedState(Context context, BadgeDrawable.SavedState savedState) {
        return BadgeDrawable.createFromSavedState(context, savedState);
    }
}
