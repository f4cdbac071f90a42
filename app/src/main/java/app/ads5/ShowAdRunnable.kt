package app.ads5

import com.selvelix.workout.fitness.home.jian015lite.VApp

object ShowAdRunnable : Runnable {
    override fun run() {
        val vApp = VApp.instance()
        vApp.appOpenManager.loadAd()
    }
}
