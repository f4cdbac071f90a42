/*
 * Holds the splash screen until the app has initialised, an app-open ad has loaded or the ad
 * timeout has run out, and any permission prompt is dealt with. It then opens MainActivity and
 * shows the app-open ad. A background loop started from onCreate does the waiting by polling every
 * 200 or 500 ms. Meanwhile handleShowPermissionDialog runs on the main thread, both from onResume
 * and once when posted by that loop. The flags dontGo and shownPermission are written on the main
 * thread, including from permission result callbacks, and the background loop reads them to decide
 * when it may leave.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.splash

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.ads.SettingsManager
import app.ads5.AppOpenBootstrap
import app.permission.NotiForcePermissionController
import app.permission.PermissionPrompt
import prompt.PromptType
import app.util.ImageLoader
import app.util.MainThreadRunner
import app.util.StatusBarHelper
import com.selvelix.workout.fitness.home.jian015lite.MainActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity

class SplashActivity : BaseActivity() {
    private val mNotiAccessPermissionController = NotiForcePermissionController(NotiForcePermissionController.Config.splash)
    private val mDisplayPermissionController = PermissionPrompt(PromptType.Display)
    /**
     * While true, the background loop stays parked before opening MainActivity; it is set from the
     * notification-access state and changed by the prompts' result callbacks.
     */
    private var dontGo: Boolean = false
    private var shownPermission = false
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.instance.setImmersive(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ImageLoader.loadResourceImage(R.drawable.splash_bg, findViewById<ImageView>(R.id.bgView))

        AppOpenBootstrap.instance.start(this)
        loadAd()
    }

    private fun loadAd() {
        val func = {
            // Wait for app init
            val startPoint = System.currentTimeMillis()
            while (!VApp.instance.hadInited()) {
                try {
                    Thread.sleep(200)
                } catch (ignored: InterruptedException) {
                }
            }
            // Wait for app open ads
            val settingsManager = SettingsManager.getInstance(this)
            val timeOutMillis = (settingsManager.adTimeoutSeconds * 1000)
            while (!VApp.instance.appOpenManager.isAdLoaded()) {
                try {
                    Thread.sleep(200)
                } catch (ignored: InterruptedException) {
                }
                if (System.currentTimeMillis() - startPoint >= timeOutMillis) {
                    break
                }
            }

            //show permission
            if (!shownPermission) {
                MainThreadRunner.instance.runOnMainThread { handleShowPermissionDialog() }
                // Gives the posted dialog handler time to run on the main thread and set dontGo
                // before the loop below reads it.
                Thread.sleep(500)
            }
            while (dontGo) {
                try {
                    Thread.sleep(500)
                } catch (ignored: InterruptedException) {
                }
            }

            startMainActivity()
        }
        MainThreadRunner.instance.runInBackground(func)
    }

    private fun startMainActivity() {
        MainThreadRunner.instance.runOnMainThread {
            startActivity(Intent(applicationContext, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            AppOpenBootstrap.instance.showAppOpenAd(this@SplashActivity)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        handleShowPermissionDialog()
    }

    private fun handleShowPermissionDialog() {
        if (!mNotiAccessPermissionController.showIfNeeded(this)) {
            mDisplayPermissionController.showIfNeeded(this)
            if (!shownPermission) {
                shownPermission = mDisplayPermissionController.isDialogShowing
            }
            mDisplayPermissionController.setResultCallback {
                if (it) {
                    dontGo = true
                }
            }
        }
        // Overwrites any value set above with the current notification-access state;
        // shownPermission then counts as true whenever dontGo is.
        dontGo = mNotiAccessPermissionController.isAccessEnabled
        shownPermission = shownPermission || dontGo

        if (dontGo) {
            mNotiAccessPermissionController.setResultCallback {
                if (!it!!) {
                    dontGo = false
                }
            }
        }
    }
}
