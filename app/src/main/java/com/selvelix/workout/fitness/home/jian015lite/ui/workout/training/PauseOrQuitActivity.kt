/*
 * Pause screen for a running action that returns the user's choice to the screen that started it.
 * onCreate needs a BasicAction extra and finishes at once without one. It then shows the reason
 * text and the action title, and switches the restart button and the notification permission
 * controller into quit mode when the reason calls for it. Tapping the title opens
 * ActionIntroActivity. Each of the two buttons sets a result, finishes and refreshes ads, and
 * onResume attaches the controller each time the screen comes back to the foreground.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import app.permission.NotiForcePermissionController
import app.permission.NotiForcePermissionController.Mode
import app.util.AdLoader2
import app.util.ImageLoader
import app.util.TrainingResources

import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.ActivitySupport
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.actionintro.ActionIntroActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.selvelix.workout.fitness.home.jian015lite.view.FontTextView

import overlay.StringDecoder

class PauseOrQuitActivity : ActivitySupport() {


    private var basicAction: BasicAction? = null

    private var isQuit = false

    private var mNotiForcePermissionController : NotiForcePermissionController = NotiForcePermissionController(Mode.pause);

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pause_or_quit)
        ImageLoader.loadResourceImage(R.drawable.workout_action, findViewById(R.id.ivImage))

        // The extra is keyed by the BasicAction class's simple name, so the sender must use the
        // same key.
        basicAction = intent.getParcelableExtra(BasicAction::class.java.simpleName)
        if (basicAction == null) {
            finish()
            return
        }
        ImageLoader.loadResourceImage(R.drawable.workout_action, findViewById(R.id.ivImage))
        findViewById<FontTextView>(R.id.tvReason).text = intent.getStringExtra(StringDecoder.decode(""))
        // the reason text passed in decides whether this screen offers quitting
        isQuit = findViewById<FontTextView>(R.id.tvReason).text == StringDecoder.decode("")


        findViewById<FontTextView>(R.id.tvAction).apply {
            text = TrainingResources.helper.getActionTitleOrEmpty(basicAction)
        }.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent();
                intent.setClass(applicationContext, ActionIntroActivity::class.java);
                val bundle = Bundle();
                bundle.putParcelable(BasicAction::class.java.simpleName, basicAction);
                // ActionIntroActivity gets the action wrapped in a Bundle stored under the Bundle
                // class's simple name, not as a direct extra.
                intent.putExtra(Bundle::class.java.simpleName, bundle);
                startActivity(intent)
            }
        })

        if (isQuit) {
            // In quit mode the restart button shows the reason text as its label.
            findViewById<FontTextView>(R.id.btnRestart).setText(findViewById<FontTextView>(R.id.tvReason).text)

            mNotiForcePermissionController.setMode(Mode.quit);
        }

        findViewById<FontTextView>(R.id.btnRestart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
               // Quit mode returns result code 1 and other cases return RESULT_OK, so the caller
               // can tell quitting from restarting; resume returns RESULT_CANCELED.
               if(isQuit){
                   setResult(1)
               }else{
                   setResult(Activity.RESULT_OK)
               }

                finish()
                AdLoader2.instance.refresh()
            }
        })
        findViewById<FontTextView>(R.id.btnResume).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                setResult(Activity.RESULT_CANCELED)
                finish()
                AdLoader2.instance.refresh()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the controller is attached after onCreate has set its mode, and
        // it is enabled only if it is not already.
        mNotiForcePermissionController.attach(this);
        if (!mNotiForcePermissionController.isEnabled()) mNotiForcePermissionController.enable();
    }
}
