/*
 * Screen that shows one BasicAction read from the intent's bundle extra. It uses
 * TrainingResources.helper for the image URI, the name and the text below it, and the back icon
 * closes it.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.actionintro

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageLoader
import app.util.TrainingResources
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction

/** One action explained: its GIF, name and description. */
class ActionIntroActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_intro)
        // Both keys are class simple names: the bundle sits under "Bundle" and the action under
        // "BasicAction" inside it. If either is missing, the screen finishes at once.
        val action: BasicAction = intent.getBundleExtra(Bundle::class.java.simpleName)
            ?.getParcelable(BasicAction::class.java.simpleName) ?: return finish()
        ImageLoader.loadImage(TrainingResources.helper.getActionUri(action), findViewById<ImageView>(R.id.imageView))
        findViewById<TextView>(R.id.tv_name).text = TrainingResources.helper.getActionName(action)
        // The description view is filled from getActionTitleOrEmpty.
        findViewById<TextView>(R.id.tv_desc).text = TrainingResources.helper.getActionTitleOrEmpty(action)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
