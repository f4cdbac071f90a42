package com.selvelix.workout.fitness.home.jian015lite.ui.workout.breakout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import app.util.TrainingResources
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.Action
import crypt.ObfuscatedStringForCrypt

/**
 * The rest between two actions: counts down the rest time of the action just done and shows the next one;
 * at zero or on "Skip" it returns RESULT_OK with the next action's index. Extra keys: the hidden ones TrainingActivity uses.
 */
class BreakOutActivity : BaseActivity() {
    private var timer: CountDownTimer? = null
    private var next = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_break_out)
        val index = intent.getIntExtra(ObfuscatedStringForCrypt.valueOf(""), 0)
        val action: Action? = intent.getBundleExtra(Bundle::class.java.simpleName)?.getParcelable(Action::class.java.simpleName)
        val all = action?.allActions ?: emptyList()
        next = (index + 1).coerceAtMost((all.size - 1).coerceAtLeast(0))
        findViewById<TextView>(R.id.tv_name).text = all.getOrNull(next)?.let { TrainingResources.helper.getActionName(it) } ?: ""
        val restMs = all.getOrNull(index)?.let { TrainingResources.helper.getRest(it) }?.toLong()?.takeIf { it > 0 } ?: 30_000L
        val countDown = findViewById<TextView>(R.id.tvCountDown)
        timer = object : CountDownTimer(restMs, 1000) {
            override fun onTick(left: Long) { countDown.text = (left / 1000).toString() }
            override fun onFinish() = done()
        }.start()
        findViewById<TextView>(R.id.btnSkip).setOnClickListener { done() }
    }

    private fun done() {
        timer?.cancel()
        setResult(Activity.RESULT_OK, Intent().putExtra(ObfuscatedStringForCrypt.valueOf(""), next))
        finish()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
