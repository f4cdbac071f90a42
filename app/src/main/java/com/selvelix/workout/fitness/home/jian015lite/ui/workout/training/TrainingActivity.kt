/*
 * Runs one workout session: it shows a three-second ready countdown, then times each action with
 * an animated progress ring, and moves between actions, rest breaks, a pause screen and the end of
 * the workout. The shared TrainingViewModel holds all state as LiveData: dayAction feeds the side
 * list, currentActionIndex picks currentAction, and trainStatus drives the screen. Status 0 is the
 * ready countdown, 1 is running, 2 is paused, 3 is resumed, 4 opens a rest break, and any other
 * value finishes the activity. Buttons, the drawer, lifecycle callbacks and activity results only
 * write these values, and the observers registered in onCreate react to them. Because observers
 * only run once the activity is started, the dayAction assignment at the end of onCreate starts
 * the chain.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import com.infideap.drawerbehavior.AdvanceDrawerLayout
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.adapter.itemdecoration.BasicItemDecoration
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.ui.base.ActivitySupport
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.breakout.BreakOutActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.Action
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import common.ActionItemDelegate
import common.CrashConfig
import common.TrainingItemDelegate
import crypt.ObfuscatedStringForCrypt
import app.permission.PermissionPrompt
import prompt.PromptType
import app.util.AdLoader2
import app.util.AudioLogger
import app.util.ImageLoader
import app.util.MainThreadRunner
import app.util.TrainingResources

/**
 * Each status change goes through trainingViewModel.trainStatus rather than direct view calls, so
 * the observer stays the one place that starts or stops animators, sounds and the timer.
 */
class TrainingActivity : ActivitySupport() {

    /**
     * Used in onStart and onResume, where the progress and countdown animators are only resumed
     * while this prompt's dialog is not showing.
     */
    private val mDisplayPermissionController =
        PermissionPrompt(PromptType.Display)

    /**
     * Fetched from ViewModelProviders in onCreate, so it outlives a configuration change while the
     * views and animators here are rebuilt.
     */
    internal var trainingViewModel: TrainingViewModel? = null

    /**
     * Loads and plays the countdown and tick sounds; readyAudio, tickAudio and stopAudio wrap
     * every call in a try/catch that logs failures.
     */
    private var mSoundHelper = CrashConfig()

    /**
     * Progress animator for the running action; it stays public because ProgressUpdateListener and
     * TrainingAnimatorListener are handed this activity and drive the ring from it.
     */
    var mValueAnim: ValueAnimator? = null
    /**
     * Last countdown value handled by the ready animator's update listener; starting at -1 makes
     * the first value, 3, always count as a change.
     */
    private var mLastIndex = -1

    /**
     * Built in the dayAction observer; it stays null until that observer runs, so the `?.` calls
     * in the currentAction observer do nothing before then.
     */
    internal var actionListAdapter: CurrentActionListAdapter? = null

    /**
     * Ready countdown animator, recreated by startReadyAnim each time status 0 is entered.
     */
    private var mReadyAnim: ValueAnimator? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training)

        // The side list is rebuilt in the dayAction observer; only its layout and 12-unit bottom
        // item spacing are set here.
        findViewById<RecyclerView>(R.id.rvActions).layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.rvActions).addItemDecoration(
            BasicItemDecoration(
                0f,
                0f,
                0f,
                12f
            )
        )

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Pressing back pauses first: status 0 pauses the countdown, 1 and 3 become 2 so the
            // observer pauses the timer, GIF and progress. The pause screen then opens with
            // request code 1, which onActivityResult handles.
            when(trainingViewModel?.trainStatus?.value){
                0 -> {
                    mReadyAnim?.pause()
                }

                1 -> {
                    trainingViewModel?.trainStatus?.value = 2
                }

                3 ->{
                    trainingViewModel?.trainStatus?.value = 2
                }
            }
            startActivityForResult(Intent(applicationContext, PauseOrQuitActivity::class.java).apply {
                putExtra(ObfuscatedStringForCrypt.valueOf(""), ObfuscatedStringForCrypt.valueOf(""))
                // The pause screen gets the current action under the BasicAction class name key.
                putExtra(BasicAction::class.java.simpleName, trainingViewModel?.currentAction?.value)
            }, 1)
            trainingViewModel?.mTrainingTimer?.pause()
        }

        // 上一个动作
        findViewById<ImageView>(R.id.ivPrevious).setOnClickListener {
            // A null index falls back to 1, which makes the result 0; the currentActionIndex
            // observer then loads that action and restarts the ready countdown. The button is made
            // invisible at index 0 in status 1.
            trainingViewModel?.currentActionIndex?.value = (trainingViewModel?.currentActionIndex?.value ?: 1) - 1
            AdLoader2.instance.refresh()
        }

        // 下一个动作
        findViewById<ImageView>(R.id.ivNext).setOnClickListener {
            // The rest length comes from the resource helper for the current action, but the last
            // warm-up always gets 15000 ms instead. For example, with 4 warm-ups, pressing next on
            // index 3 gives a 15000 ms rest whatever getRest returns.
            val restTime = TrainingResources.helper.getRest(trainingViewModel?.currentAction?.value)
            // rest 15s after the last warm-up action
            val currentIndex = trainingViewModel?.currentActionIndex?.value
            // The `!!` throws if dayAction or its warm-up list is null, so this button assumes a
            // workout has been loaded.
            val lastWarmUpIndex = trainingViewModel?.dayAction?.value?.warmActions!!.size - 1
            val restT = if (currentIndex == lastWarmUpIndex) 15000 else restTime

            AudioLogger.info(ObfuscatedStringForCrypt.valueOf(""))
            // A positive rest goes to status 4, which opens BreakOutActivity, and the index only
            // advances when the break returns. With no rest, the index moves on at once and the
            // countdown restarts.
            if (restT > 0) {
                trainingViewModel?.trainStatus?.value = 4
            }else{
                trainingViewModel?.currentActionIndex?.value = trainingViewModel?.currentActionIndex?.value?.plus(1)
                trainingViewModel?.trainStatus?.value = 0
            }
            AdLoader2.instance.refresh()
        }

        findViewById<ImageView>(R.id.ivSound).setOnClickListener {
            trainingViewModel?.hasVolume?.let { it1 -> it1.value = !(trainingViewModel?.hasVolume?.value ?: false) }
        }
        findViewById<com.dinuscxj.progressbar.CircleProgressBar>(R.id.progress_circular).setOnClickListener {
            // Tapping the ring toggles pause: any status other than 2 becomes paused and opens the
            // pause screen with request code 1, while status 2 becomes 3 and resumes.
            val isTraining = trainingViewModel?.trainStatus?.value != 2
            if (isTraining) {
                trainingViewModel?.trainStatus?.value = 2
            } else {
                trainingViewModel?.trainStatus?.value = 3
            }

            if (isTraining) {
                startActivityForResult(Intent(applicationContext, PauseOrQuitActivity::class.java).apply {
                    putExtra(ObfuscatedStringForCrypt.valueOf(""), ObfuscatedStringForCrypt.valueOf(""))
                    putExtra(BasicAction::class.java.simpleName, trainingViewModel?.currentAction?.value)
                }, 1)
                trainingViewModel?.mTrainingTimer?.pause()
            }
            AdLoader2.instance.refresh()
        }

        // The drawer holds the action list and opens from the end edge, either by swipe or by
        // ivList.
        findViewById<AdvanceDrawerLayout>(R.id.drawer_layout).useCustomBehavior(Gravity.END)
        findViewById<AdvanceDrawerLayout>(R.id.drawer_layout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                // Opening the drawer pauses only a running (1) or resumed (3) action, so the
                // countdown and rest states are left alone.
                if (trainingViewModel?.trainStatus?.value == 3 || trainingViewModel?.trainStatus?.value == 1) {
                    trainingViewModel?.trainStatus?.value = 2
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                // Closing resumes only when the status is still 2, so a pause that was not caused
                // by the drawer is also resumed here.
                if (trainingViewModel?.trainStatus?.value == 2) {
                    trainingViewModel?.trainStatus?.value = 3
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })

        findViewById<ImageView>(R.id.ivList).setOnClickListener {
            findViewById<AdvanceDrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.END)
        }

        trainingViewModel = ViewModelProviders.of(this).get(TrainingViewModel::class.java)

        // Runs each time dayAction is set. It starts the session timer, resets the calorie and
        // completion record from two int extras (each -1 when absent), and builds the side list.
        // It ends by setting index 0, which starts the first action.
        trainingViewModel?.dayAction?.observe(this,
            androidx.lifecycle.Observer<Action> { workout ->
                trainingViewModel?.mTrainingTimer?.start()
                trainingViewModel?.completedTraining?.value = CompletedTraining(
                    intent.getIntExtra(
                        ObfuscatedStringForCrypt.valueOf(""),
                        -1
                    ), intent.getIntExtra(
                        ObfuscatedStringForCrypt.valueOf(""),
                        -1
                    )
                )
                val actionList = ArrayList<BasicAction>()

                // Each action is tagged with its section type, and the currentAction observer
                // later reads that type to find the action's list offset.
                workout.warmActions.forEach {
                    it.actionTypeName = BasicAction.warmUpTypeName
                    it.actionType = BasicAction.warmUpType
                }

                workout.trainningActions.forEach {
                    it.actionTypeName = BasicAction.trainingTypeName
                    it.actionType = BasicAction.trainingType
                }

                workout.relaxActions.forEach {
                    it.actionTypeName = BasicAction.stretchingTypeName
                    it.actionType = BasicAction.stretchingType
                }

                // The list has three placeholder rows, each carrying only a section type name,
                // placed before each section. With 2 warm-ups, 3 trainings and 2 stretches,
                // positions are header 0, warm-ups 1–2, header 3, trainings 4–6, header 7,
                // stretches 8–9.
                actionList.add(BasicAction("", 0))
                actionList[0].actionTypeName = BasicAction.warmUpTypeName
                actionList.addAll(workout.warmActions)

                actionList.add(BasicAction("", 0))
                actionList[actionList.size - 1].actionTypeName = BasicAction.trainingTypeName
                actionList.addAll(workout.trainningActions)

                actionList.add(BasicAction("", 0))
                actionList[actionList.size - 1].actionTypeName = BasicAction.stretchingTypeName
                actionList.addAll(workout.relaxActions)
                // Position 1 is the first warm-up, or the training header when there are no
                // warm-ups.
                actionList[1].isSelected = true
                actionListAdapter = CurrentActionListAdapter(applicationContext, actionList)
                actionListAdapter?.setOnItemClickListener(ActionItemClickListener(this))
                // Two item delegates are registered so the adapter can draw header rows and action
                // rows differently.
                actionListAdapter?.addItemViewDelegate(TrainingItemDelegate())
                actionListAdapter?.addItemViewDelegate(ActionItemDelegate())
                findViewById<RecyclerView>(R.id.rvActions).adapter = actionListAdapter
                actionListAdapter?.notifyDataSetChanged()

                // Setting index 0 sets currentAction and status 0, which starts the ready
                // countdown for the first action.
                trainingViewModel?.currentActionIndex?.value = 0
            })

        trainingViewModel?.currentActionIndex?.observe(this,
            androidx.lifecycle.Observer<Int> { index ->
                AudioLogger.debug(ObfuscatedStringForCrypt.valueOf("") + index)
                // Any sound still playing from the previous action is stopped before switching.
                stopAudio()
                // currentAction is looked up by position in allActions, so the index counts
                // actions only and no header rows.
                trainingViewModel?.currentAction?.value =
                    trainingViewModel?.dayAction?.value?.allActions?.get(index)
                // Every change of action, including previous, next and the break result, goes back
                // through the ready countdown.
                trainingViewModel?.trainStatus?.value = 0
            })

        trainingViewModel?.currentAction?.observe(this,
            androidx.lifecycle.Observer { action :BasicAction? ->
                ImageLoader.loadImageWithListener(
                    TrainingResources.helper.getActionUri(action),
                    findViewById(R.id.ivGif)
                )

                // The action image and title are refreshed here on every action change, before the
                // countdown begins.
                findViewById<TextView>(R.id.tvActionName).text =
                    TrainingResources.helper.getActionTitleOrEmpty(action)

                // list position of the current action, after its section headers
                var position = 0
                when (action?.actionType) {
                    BasicAction.warmUpType -> {
                        AudioLogger.info(ObfuscatedStringForCrypt.valueOf(""))
                        // The `!!` throws if currentActionIndex is null when an action is shown.
                        position = trainingViewModel?.currentActionIndex?.value!! + 1
                        actionListAdapter?.setCurrentIndex(position)
                    }

                    BasicAction.trainingType -> {
                        AudioLogger.info(ObfuscatedStringForCrypt.valueOf(""))
                        position = trainingViewModel?.currentActionIndex?.value!! + 2
                        actionListAdapter?.setCurrentIndex(position)
                    }

                    BasicAction.stretchingType -> {
                        AudioLogger.info(ObfuscatedStringForCrypt.valueOf(""))
                        position = trainingViewModel?.currentActionIndex?.value!! + 3
                        actionListAdapter?.setCurrentIndex(position)
                    }
                }

                // An action with none of the three types leaves position at 0, so the list scrolls
                // to the top without moving the highlight.
                findViewById<RecyclerView>(R.id.rvActions)?.scrollToPosition(position)
            })

        trainingViewModel?.trainStatus?.observe(this,
            androidx.lifecycle.Observer { status ->
                when (status) {
                    2 -> {
                        // Status 2 and 3 only pause or resume the timer, GIF and progress
                        // animator; they never rebuild anything.
                        pauseTrain()
                    }

                    3 -> {
                        resumeTrain()
                    }

                    0 -> {
                        // Status 0 shows the countdown panel, hides the training panel and ring,
                        // clears progressIndex, then starts a new countdown.
                        findViewById<LinearLayout>(R.id.llReady).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llTrain).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.clProgress).visibility =
                            View.GONE
                        trainingViewModel?.progressIndex?.value = 0

                        startReadyAnim()
                    }

                    1 -> {
                        // Status 1 marks the action as not yet completed and then sets up a fresh
                        // progress animator for it.
                        trainingViewModel?.mCurrentActionCompleted = false

                        mSoundHelper.load(R.raw.tick)

                        ImageLoader.loadImage(
                            TrainingResources.helper.getActionUri(
                                trainingViewModel?.currentAction?.value
                            ), findViewById(R.id.ivGif)
                        )

                        val index = trainingViewModel?.currentActionIndex?.value
                        // Previous is hidden on the first action and next on the last. The last
                        // index is allActions size minus 1, or -1 when the list is missing.
                        if(index == 0){
                            findViewById<ImageView>(R.id.ivPrevious).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.ivNext).visibility = View.VISIBLE
                        }

                        else if (index == (trainingViewModel?.dayAction?.value?.allActions?.size
                            ?: 0) - 1){
                            findViewById<ImageView>(R.id.ivPrevious).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.ivNext).visibility = View.INVISIBLE
                        }else{
                            findViewById<ImageView>(R.id.ivPrevious).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.ivNext).visibility = View.VISIBLE
                        }

                        // The ring has two modes. In the isCountable mode, its max is getTotalCost
                        // and RepeatLabelFormatter labels it. Otherwise its max is repeat × 1000,
                        // so a 30-repeat action gets a max of 30000 and CounterLabelFormatter
                        // labels it.
                        val isCountUp = TrainingResources.helper.isCountable(trainingViewModel?.currentAction?.value)
                        AudioLogger.debug(ObfuscatedStringForCrypt.valueOf("") + isCountUp)
                        if (isCountUp) {
                            findViewById<com.dinuscxj.progressbar.CircleProgressBar>(R.id.progress_circular).max = TrainingResources.helper.getTotalCost(trainingViewModel?.currentAction?.value)
                            findViewById<com.dinuscxj.progressbar.CircleProgressBar>(R.id.progress_circular).setProgressFormatter(
                                RepeatLabelFormatter(this)
                            )
                        } else {
                            findViewById<com.dinuscxj.progressbar.CircleProgressBar>(R.id.progress_circular).max = (trainingViewModel?.currentAction?.value?.repeat ?: 0) * 1000
                            findViewById<com.dinuscxj.progressbar.CircleProgressBar>(R.id.progress_circular).setProgressFormatter(
                                CounterLabelFormatter(this)
                            )
                        }

                        // The linear bar shares the ring's max, so both can be driven by the same
                        // animated value.
                        findViewById<ProgressBar>(R.id.progressBar).max =
                            findViewById<com.dinuscxj.progressbar.CircleProgressBar>(R.id.progress_circular).getMax()

                        // Listeners are removed before cancel because cancel also calls
                        // onAnimationEnd, and the old TrainingAnimatorListener would otherwise
                        // react to an action that is being replaced.
                        mValueAnim?.removeAllUpdateListeners()
                        mValueAnim?.removeAllListeners()
                        mValueAnim?.cancel()
                        // The animator counts 0 to max over max milliseconds, so one unit is one
                        // millisecond. A max of 30000 runs linearly for 30 seconds.
                        mValueAnim = ValueAnimator.ofInt(
                            0,
                            findViewById<com.dinuscxj.progressbar.CircleProgressBar>(R.id.progress_circular).getMax()
                        )
                        mValueAnim?.interpolator = LinearInterpolator()
                        mValueAnim?.duration = findViewById<com.dinuscxj.progressbar.CircleProgressBar>(R.id.progress_circular).getMax()
                            .toLong()


                        // Both listeners get isCountUp so they can handle the two ring modes
                        // differently.
                        mValueAnim?.addUpdateListener(ProgressUpdateListener(this, isCountUp))

                        mValueAnim?.addListener(TrainingAnimatorListener(this, isCountUp))

                        mValueAnim?.start()

                        findViewById<LinearLayout>(R.id.llReady).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llTrain).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.clProgress).visibility =
                            View.VISIBLE
                    }

                    4 -> {
                        // Status 4 pauses the session timer and opens BreakOutActivity with
                        // request code 2. It passes the current index, whether this is the last
                        // warm-up, and the whole workout in a Bundle.
                        AudioLogger.debug(ObfuscatedStringForCrypt.valueOf(""))

                        trainingViewModel?.mTrainingTimer?.pause()
                        startActivityForResult(
                            Intent(
                                applicationContext,
                                BreakOutActivity::class.java
                            ).apply
                            {
                                putExtra(ObfuscatedStringForCrypt.valueOf(""),
                                    trainingViewModel?.currentActionIndex?.value!!
                                )
                                putExtra(
                                    ObfuscatedStringForCrypt.valueOf(""),
                                    trainingViewModel?.currentActionIndex?.value!! == trainingViewModel?.dayAction?.value?.warmActions!!.size - 1)
                                val bundle = Bundle()
                                bundle.putParcelable(
                                    Action::class.java.simpleName,
                                    trainingViewModel?.dayAction?.value
                                )
                                putExtra(Bundle::class.java.simpleName, bundle)
                            }, 2)
                        // progressIndex is cleared before the break, and ReadyStateRunnable is
                        // posted to the main thread 300 ms later with this activity.
                        trainingViewModel?.progressIndex?.value = 0
                        trainingViewModel?.mTrainingTimer?.pause()
                        MainThreadRunner.instance.runOnMainThreadDelayed(ReadyStateRunnable(this),
                            300)
                    }

                    else -> {
                        // Any other status, including null, ends the activity.
                        finish()
                    }
                }
            })

        trainingViewModel?.hasVolume?.observe(this,
            androidx.lifecycle.Observer<Boolean> { hasVolume ->
                if (hasVolume) {
                    findViewById<ImageView>(R.id.ivSound).setImageResource(R.drawable.ic_sound_on)
                } else {
                    findViewById<ImageView>(R.id.ivSound).setImageResource(R.drawable.ic_sound_off)
                    stopAudio()
                }
            })

        trainingViewModel?.progressIndex?.observe(this, androidx.lifecycle.Observer { index ->
            if (index > 0) {
                trainingViewModel?.completedTraining?.value?.addCal(
                    TrainingResources.helper.getCalorie(trainingViewModel?.currentAction?.value)
                )
            }
        })

        // The workout arrives as a Parcelable keyed by the Action class name, inside a Bundle
        // keyed by the Bundle class name. This is the same layout the status-4 branch sends to
        // BreakOutActivity.
        trainingViewModel?.dayAction?.value =
            intent.getBundleExtra(Bundle::class.java.simpleName)
                ?.getParcelable(Action::class.java.simpleName)

        // Without a workout nothing can be shown, so the activity ends; the observers registered
        // above never get a dayAction value.
        if (null == trainingViewModel?.dayAction?.value) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // PauseOrQuitActivity back
                if (resultCode == Activity.RESULT_CANCELED) {
                    trainingViewModel?.mTrainingTimer?.resume()
                    if (trainingViewModel?.trainStatus?.value == 2) {
                        trainingViewModel?.trainStatus?.value = 3
                    } else if (trainingViewModel?.trainStatus?.value == 0) {
                        trainingViewModel?.trainStatus?.value = 0
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // OK records the finished session through the view model, then restarts the
                    // same workout. It resets the timer, sets index 0 (back to the countdown) and
                    // creates a new completion record from the launch extras.
                    trainingViewModel?.addCompleteTraining {
                        trainingViewModel?.mTrainingTimer?.reset()

                        trainingViewModel?.currentActionIndex?.value = 0

                        trainingViewModel?.completedTraining?.value =
                            CompletedTraining(
                                intent.getIntExtra(
                                    ObfuscatedStringForCrypt.valueOf(
                                        ""
                                    ), -1
                                ), intent.getIntExtra(
                                    ObfuscatedStringForCrypt.valueOf(
                                        ""
                                    ), -1
                                )
                            )
                    }
                } else {
                    // Any other result also records the session, then stops the timer and closes
                    // the screen, but only once the view model runs the callback.
                    trainingViewModel?.addCompleteTraining {
                        trainingViewModel?.mTrainingTimer?.stop()
                        finish()
                    }
                }
            }
            // BreakOutActivity back
            2 -> {
                // After a rest break, OK resumes the timer and jumps to the index returned by
                // BreakOutActivity, which is 0 if that extra is missing. Any other result leaves
                // the state unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    trainingViewModel?.mTrainingTimer?.resume()

                    trainingViewModel?.currentActionIndex?.value =
                        data?.getIntExtra(ObfuscatedStringForCrypt.valueOf(""), 0)
                    AudioLogger.infoWithTag(
                        ObfuscatedStringForCrypt.valueOf(""),
                        ObfuscatedStringForCrypt.valueOf("") + data?.getIntExtra(
                            ObfuscatedStringForCrypt.valueOf(
                                ""
                            ), 0
                        )
                    )
                }
            }
            3 -> {
                // Request 3 either restarts the workout from the first action with a fresh
                // completion record, or closes the screen on any non-OK result.
                if (resultCode == Activity.RESULT_OK) {
                    trainingViewModel?.mTrainingTimer?.reset()

                    trainingViewModel?.currentActionIndex?.value = 0

                    trainingViewModel?.completedTraining?.value =
                        CompletedTraining(
                            intent.getIntExtra(
                                ObfuscatedStringForCrypt.valueOf(
                                    ""
                                ), -1
                            ), intent.getIntExtra(
                                ObfuscatedStringForCrypt.valueOf(
                                    ""
                                ), -1
                            )
                        )
                } else {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // The system back button acts as the on-screen back button, so it pauses and shows the
        // pause screen instead of leaving.
        findViewById<ImageView>(R.id.ivBack)?.callOnClick()
    }

    /**
     * The countdown animates integers 3 to 0 over 4000 ms after a 500 ms delay. IntEvaluator
     * truncates, so 3 appears only on the first frame, 2 and 1 last about 1333 ms each, and 0
     * arrives about 2667 ms in. The end listener then waits 980 ms more before setting status 1.
     */
    @SuppressLint("DefaultLocale")
    private fun startReadyAnim() {
        // The old countdown's listeners are detached so only the new animator updates the text and
        // ends the countdown.
        mReadyAnim?.removeAllListeners()
        mReadyAnim?.removeAllUpdateListeners()

        mReadyAnim = ValueAnimator.ofInt(3, 0)
        mReadyAnim?.duration = 4000
        mReadyAnim?.startDelay = 500
        mReadyAnim?.interpolator = LinearInterpolator()

        findViewById<TextView>(R.id.tvCountDown).text = ObfuscatedStringForCrypt.valueOf("")
        mReadyAnim?.addUpdateListener { animation ->
            val value = animation.animatedValue.toString().toInt()
            // Many frames carry the same integer, so the sound and zoom play only when the value
            // changes.
            if (mLastIndex != value) {
                mLastIndex = value

                readyAudio(value)

                // At 0 the digit is not replaced, and only the go sound and zoom mark the change.
                if (value > 0) {
                    findViewById<TextView>(R.id.tvCountDown).text = "$value"
                }
                val zoomAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.countdown_zoom)
                findViewById<TextView>(R.id.tvCountDown).startAnimation(zoomAnim)
            }
        }
        mReadyAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                findViewById<TextView>(R.id.tvCountDown).text = ObfuscatedStringForCrypt.valueOf("")
                val zoomAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.countdown_zoom)
                findViewById<TextView>(R.id.tvCountDown).startAnimation(zoomAnim)

                // The short delay lets the final zoom play before status 1 swaps the countdown
                // panel for the training panel.
                MainThreadRunner.instance.runOnMainThreadDelayed({
                    trainingViewModel?.trainStatus?.value = 1
                }, 980)
            }
        })
        mReadyAnim?.start()
    }

    private fun readyAudio(num: Int) {
        AudioLogger.debug(ObfuscatedStringForCrypt.valueOf("") + trainingViewModel?.hasVolume?.value)
        try {
            // A null hasVolume counts as muted, so sound only plays when it is exactly true.
            if (true != trainingViewModel?.hasVolume?.value) {
                return
            }

            val id = when (num) {
                3 -> R.raw.count_3
                2 -> R.raw.count_2
                1 -> R.raw.count_1
                0 -> R.raw.count_go
                else -> null
            }

            // A value outside 0–3 maps to null, and the `!!` then throws; the catch below logs it
            // instead of crashing.
            mSoundHelper.play(id!!)
        } catch (e: Exception) {
            AudioLogger.error(e.toString())
        }
    }

    /**
     * Called on every action change, on mute and in onDestroy; a failing stop is only logged.
     */
    internal fun stopAudio() {
        try {
            mSoundHelper.stop()
        } catch (e: Exception) {
            AudioLogger.error(e.toString())
        }
    }

    /**
     * Uses the tick sound loaded when status 1 begins, and stays silent unless hasVolume is
     * exactly true.
     */
    internal fun tickAudio() {
        try {
            if (true != trainingViewModel?.hasVolume?.value) {
                return
            }

            mSoundHelper.play(R.raw.tick)
        } catch (e: Exception) {
            AudioLogger.error(e.toString())
        }
    }

    /**
     * Pauses the session timer, the action GIF and the progress animator together so elapsed time
     * and progress stay in step.
     */
    private fun pauseTrain() {
        trainingViewModel?.mTrainingTimer?.pause()
        pauseGif(findViewById(R.id.ivGif))
        mValueAnim?.pause()
    }

    /**
     * The mirror of pauseTrain. It resumes the same three parts, and does nothing to a countdown
     * in status 0.
     */
    private fun resumeTrain() {
        trainingViewModel?.mTrainingTimer?.resume()
        resumeGif(findViewById(R.id.ivGif))
        mValueAnim?.resume()
    }

    override fun finish() {
        super.finish()
        // Every way of closing the screen, including the finish() calls above, also refreshes the
        // ad loader.
        AdLoader2.instance.refresh()
    }

    override fun onResume() {
        super.onResume()

        // Resume only if the display permission dialog is not being shown.
        if ((!mDisplayPermissionController.isDialogShowing())) {
            if (trainingViewModel?.trainStatus?.value == 1) {
                mValueAnim?.resume()
            } else if (trainingViewModel?.trainStatus?.value == 0) {
                mReadyAnim?.resume()
            }
            // resetDismissed runs only on the path where the dialog is not showing.
            mDisplayPermissionController.resetDismissed()
        }
    }

    override fun onStart() {
        super.onStart()
        AudioLogger.debug(ObfuscatedStringForCrypt.valueOf("") + trainingViewModel?.trainStatus?.value)
        // The prompt is checked on every start, before any training is resumed.
        mDisplayPermissionController.showIfNeeded(this)

        // Resume training only if the display permission dialog is not being shown.
        if ((!mDisplayPermissionController.isDialogShowing())) {
            // Coming back to the foreground resumes a running or resumed action fully, including
            // the timer, which onStop paused. A paused (2) action stays paused.
            if (trainingViewModel?.trainStatus?.value == 3 || trainingViewModel?.trainStatus?.value == 1) {
                resumeTrain()
                AudioLogger.debug(ObfuscatedStringForCrypt.valueOf(""))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the animator for the current phase is paused: progress in status 1, countdown in
        // status 0.
        if (trainingViewModel?.trainStatus?.value == 1) {
            mValueAnim?.pause()
        } else if (trainingViewModel?.trainStatus?.value == 0) {
            mReadyAnim?.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioLogger.flush()

        // Listeners are removed before each cancel, so neither the progress end listener nor the
        // countdown's delayed status-1 post runs after the screen is destroyed.
        mValueAnim?.removeAllListeners()
        mValueAnim?.removeAllUpdateListeners()
        mValueAnim?.cancel()
        mReadyAnim?.removeAllListeners()
        mReadyAnim?.removeAllUpdateListeners()
        mReadyAnim?.cancel()
        stopAudio()
    }

    override fun onStop() {
        super.onStop()
        AudioLogger.debug(ObfuscatedStringForCrypt.valueOf("") + trainingViewModel?.trainStatus?.value)

        // Leaving the foreground pauses the timer, GIF and progress for status 3 or 1, which
        // onStart then undoes.
        if (trainingViewModel?.trainStatus?.value == 3) {
            pauseTrain()
            AudioLogger.debug(ObfuscatedStringForCrypt.valueOf(""))
        } else if (trainingViewModel?.trainStatus?.value == 1) {
            pauseTrain()
            AudioLogger.debug(ObfuscatedStringForCrypt.valueOf(""))
        }

        // The countdown is also paused for status 0, because pauseTrain only pauses the progress
        // animator.
        if (trainingViewModel?.trainStatus?.value == 1) {
            mValueAnim?.pause()
        } else if (trainingViewModel?.trainStatus?.value == 0) {
            mReadyAnim?.pause()
        }
    }
}
