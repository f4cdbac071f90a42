/*
 * Sizes every subclassed screen so its width equals 360dp, setting the density before the
 * framework's own onCreate so that layouts inflated there use it. The single-argument onCreate
 * also passes the activity to ActivityTracker and ActivityHolder, while the persistable overload
 * only rescales.
 */
package com.selvelix.workout.fitness.home.jian015lite.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.PersistableBundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import app.ads4.ActivityHolder
import app.rating.ActivityTracker
import app.util.DensityUtils
import com.selvelix.workout.fitness.home.jian015lite.VApp

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setCustomDensity(this, VApp.getApp())
        ActivityTracker.instance.onActivityCreated(this, savedInstanceState)
        ActivityHolder.setActivity(this)
        super.onCreate(savedInstanceState)
    }

    // Scales the display density so that the screen width is 360dp
    open fun setCustomDensity(activity: Activity, application: Application) {
        val width = DensityUtils.getScreenWidth().toFloat()
        // The density is the pixel width over 360, so a 1080 px wide screen gives 3.0 and a
        // densityDpi of 160 × 3 = 480. The division is done in floats, so a 1000 px screen gives
        // about 2.78.
        val appDensity = width / 360

        val appDensityDpi = (DisplayMetrics.DENSITY_DEFAULT * appDensity).toInt()

        val appDisplayMetrics = activity.resources.displayMetrics
        appDisplayMetrics.density = appDensity
        appDisplayMetrics.densityDpi = appDensityDpi

        // The application's metrics are overwritten as well, so resources resolved through the
        // application context use the same scale.
        val appDisplayMetrics2 = application.resources.displayMetrics
        appDisplayMetrics2.density = appDensity
        appDisplayMetrics2.densityDpi = appDensityDpi
    }


    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {

        setCustomDensity(this, VApp.getApp())

        super.onCreate(savedInstanceState, persistentState)
    }

}
