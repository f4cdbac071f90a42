/*
 * Shows the training plan list in a RecyclerView whose adapter is wrapped in a
 * HeaderAndFooterWrapper, with a header that switches between a set-goal prompt and a seven-day
 * goal calendar. setData wires it up: it drops earlier observers, builds a fresh adapter and
 * wrapper, and observes the view model's goal status, weekly map, completed training and plan
 * list. The header is inflated lazily on the first goal status emission and added to the current
 * wrapper. setData runs from onActivityCreated and again on every later onResume, so each resume
 * rebuilds the list and header. Saving in the goal dialog stores the level, sets goal status to
 * true and asks MainActivity to refresh its report.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AudioLogger
import app.util.PreferenceStore
import com.selvelix.workout.fitness.home.jian015lite.MainActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.adapter.workout.WorkOutAdapter
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.data.DailyTrainingGoal
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.base.FragmentSupport
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.setgoal.SetGoalDialogFragment
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper

class WorkoutFragment : FragmentSupport(), View.OnClickListener {
    private var workoutViewModel: WorkoutViewModel? = null
    private var workoutAdapter: WorkOutAdapter? = null
    private var headerView: View? = null
    private var mHeaderAndFooterWrapper: HeaderAndFooterWrapper<List<TrainingPlanModel>>? = null
    /**
     * Lets the first onResume skip setData, since onActivityCreated has just run it.
     */
    private var isFirst = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        workoutViewModel = ViewModelProviders.of(this).get(WorkoutViewModel::class.java)
        return inflater.inflate(R.layout.fragment_workout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setData()
    }

    private fun setData() {
        // setData can run many times with the same viewLifecycleOwner, so old observers are
        // removed first; otherwise each resume would add another set of callbacks.
        workoutViewModel?.goalSetStatus?.removeObservers(viewLifecycleOwner)
        workoutViewModel?.weeklyDate?.removeObservers(viewLifecycleOwner)
        workoutViewModel?.completedTraining?.removeObservers(viewLifecycleOwner)
        workoutViewModel?.dataList?.removeObservers(viewLifecycleOwner)
        // Cleared so the next goal status emission inflates a new header for the new wrapper built
        // below.
        headerView = null
        workoutViewModel?.getLastTraining()
        workoutAdapter = WorkOutAdapter(requireActivity(), R.layout.item_workout_category, ArrayList())
        mHeaderAndFooterWrapper = HeaderAndFooterWrapper(workoutAdapter)
        // view!! relies on onCreateView having returned a view, which is the case by the time
        // onActivityCreated or onResume calls setData.
        view!!.findViewById<RecyclerView>(R.id.workoutRV).layoutManager = LinearLayoutManager(context)
        workoutViewModel?.goalSetStatus?.observe(viewLifecycleOwner, Observer { status: Boolean? ->
            if (headerView == null) {
                headerView = LayoutInflater.from(context).inflate(R.layout.layout_workout_header, null)
                headerView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                mHeaderAndFooterWrapper?.addHeaderView(headerView)
                AudioLogger.log()
                mHeaderAndFooterWrapper?.notifyDataSetChanged()
                headerView?.findViewById<AppCompatTextView>(R.id.btnSetGoal)?.setOnClickListener(this)
                headerView?.findViewById<ImageButton>(R.id.txtGoalSet)?.setOnClickListener(this)
            }
            // A null status counts as set: only an explicit false shows the set-goal prompt.
            if (status != false) {
                headerView?.findViewById<View>(R.id.setGoalLayout)?.visibility = View.GONE
                headerView?.findViewById<View>(R.id.weekCalendarLayout)?.visibility = View.VISIBLE
                workoutViewModel?.getWeekDay()
            } else {
                headerView?.findViewById<View>(R.id.setGoalLayout)?.visibility = View.VISIBLE
                headerView?.findViewById<View>(R.id.weekCalendarLayout)?.visibility = View.GONE
            }
        })
        val iDaysArrays = intArrayOf(R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5, R.id.day_6, R.id.day_7)
        workoutViewModel?.weeklyDate?.observe(viewLifecycleOwner, Observer { map: Map<Int, DailyTrainingGoal> ->
            headerView?.findViewById<View>(R.id.weekCalendarLayout)?.visibility = if (workoutViewModel?.goalSetStatus?.value != false) View.VISIBLE else View.GONE
            // Progress is formatted from the number of days present in the map and the stored
            // counter.
            headerView?.findViewById<TextView>(R.id.goals_progress)?.text = getString(R.string.goal_progress, map.size, PreferenceStore.instance.counter)
            // Map keys 1..7 line up with cell indexes 0..6: with keys 2 and 4 and dayOfWeek 4,
            // cell 1 gets the plain green dot, cell 3 the bordered one, and the other five cells
            // show their weeklyDateStr text.
            for (i in 0..6) {
                if (map.containsKey(i + 1)) {
                    headerView?.findViewById<TextView>(iDaysArrays[i])?.setBackgroundResource(if (workoutViewModel != null && i + 1 == workoutViewModel!!.dayOfWeek) R.drawable.shape_point_green_with_border_daily else R.drawable.shape_point_green)
                    headerView?.findViewById<TextView>(iDaysArrays[i])?.text = ""
                } else {
                    headerView?.findViewById<TextView>(iDaysArrays[i])?.text = workoutViewModel?.weeklyDateStr?.get(i)
                }
            }
        })
        workoutViewModel?.completedTraining?.observe(viewLifecycleOwner, Observer { c: CompletedTraining? ->
            if (mHeaderAndFooterWrapper?.itemCount == 5) {
                AudioLogger.log()
                mHeaderAndFooterWrapper?.notifyItemRangeChanged(1, 4)
            }
        })
        view!!.findViewById<RecyclerView>(R.id.workoutRV).adapter = mHeaderAndFooterWrapper
        workoutViewModel?.dataList?.observe(viewLifecycleOwner, Observer { baseEntity: List<List<TrainingPlanModel>> ->
            workoutAdapter?.setData(baseEntity)
            mHeaderAndFooterWrapper?.notifyDataSetChanged()
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txtGoalSet, R.id.btnSetGoal -> SetGoalDialogFragment().setDialogActionListener(onDialogActionListener).setGravity(Gravity.BOTTOM).show(childFragmentManager)
        }
    }

    private val onDialogActionListener: BaseDialogFragment.DialogActionListener = object : BaseDialogFragment.DialogActionListener {
        override fun onAction(action: Int, data: Any?) {
            if (action == R.id.btnSave) {
                // data is taken to be the Int level chosen in the dialog and the cast throws
                // otherwise; the activity cast below requires this fragment to be hosted by
                // MainActivity.
                PreferenceStore.instance.setStoredLevel(data as Int)
                workoutViewModel?.goalSetStatus?.value = true
                (activity as MainActivity).refreshReport()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            setData()
        }
    }
}
