/*
 * Stores the Application and an activity class passed to init. On Android O and later, it clears
 * an activity's requested screen orientation when a hidden ActivityInfo check on the activity's
 * styled attributes returns true. Both steps use reflection with names from Lookup.decode, and any
 * reflection failure leaves the activity unchanged.
 */
package app.rating

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import java.lang.reflect.Method
import overlay.Lookup

object ActivityTracker {
    val instance get() = this
    /**
     * This is set only through init, and RatingManager reads it; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        private set

    lateinit var activityClass: Class<out Activity>
        private set

    fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // The && short-circuits, so the reflective style check runs only on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity.queryStyleFlag()) {
            unlockScreenOrientation(activity)
        }
    }

    /** Resets the requested orientation in the activity's private ActivityInfo field; failures are ignored. */
    @SuppressLint("PrivateApi")
    private fun unlockScreenOrientation(activity: Activity) {
        try {
            val field = Activity::class.java.getDeclaredField(Lookup.decode(""))
            field.isAccessible = true
            val activityInfo = field.get(activity) as ActivityInfo
            // This changes the ActivityInfo object held by the activity in place; no copy is made.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
        } catch (e: Exception) {
        }
    }

    /** Asks a hidden static ActivityInfo method about this activity's styled attributes; false if the lookup fails. */
    private fun Activity.queryStyleFlag(): Boolean {
        var result = false
        try {
            val styleableRes = Class.forName(Lookup.decode(""))
                    .getField(Lookup.decode("")).get(null) as IntArray
            val typedArray = this.obtainStyledAttributes(styleableRes)
            val method: Method = ActivityInfo::class.java
                    .getMethod(Lookup.decode(""), TypedArray::class.java)
            method.isAccessible = true
            // A null receiver makes this a static call, and a non-Boolean result throws
            // ClassCastException, which is caught and leaves false.
            result = method.invoke(null, typedArray) as Boolean
            method.isAccessible = false
        } catch (ignored: Exception) {
        }
        return result
    }

    /**
     * This must run before RatingManager's canOpenWithTarget or openWithTarget, which read
     * application.
     */
    fun init(application: Application, activityClass: Class<out Activity>) {
        this.application = application
        this.activityClass = activityClass
    }
}
