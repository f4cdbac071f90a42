/*
 * Stateless Runnable that tells the application's AppOpenAdManager to load an ad.
 */
package app.ads5

import com.selvelix.workout.fitness.home.jian015lite.VApp

object LoadAdRunnable : Runnable {
    override fun run() {
        val vApp = VApp.instance()
        vApp.appOpenManager.loadAd()
    }
}
