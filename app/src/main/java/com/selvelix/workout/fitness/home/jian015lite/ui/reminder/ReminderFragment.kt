/*
 * Shows the list of reminder alarms and lets the user toggle, edit, add or delete them, and asks
 * for notification permission when it is off. The ViewModel's reminderList LiveData drives the
 * list: each update replaces the adapter's items and refreshes the HeaderAndFooterWrapper, which
 * adds an add-reminder footer. Clicks open dialogs whose action listeners pass saves and deletes
 * back to the ViewModel, while the on/off toggle writes directly to the DAO. onStart re-reads the
 * notification setting each time, and only then attaches the wrapper to the RecyclerView if
 * permission is on.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.AudioLogger
import app.util.DisplayUtils
import overlay.StringDecoder

import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.adapter.itemdecoration.BasicItemDecoration
import com.selvelix.workout.fitness.home.jian015lite.adapter.reminder.ReminderAlarmAdapter
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmRepository
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper

class ReminderFragment : Fragment() {
    /**
     * Lazy so requireContext() runs only once the fragment is attached; the observer and listeners
     * all fill and reuse this one instance.
     */
    private val adapter by lazy { ReminderAlarmAdapter(requireContext(), mutableListOf()) }
    /**
     * Created in onViewCreated, so it is null before that and every use goes through a safe call.
     */
    private var reminderAlarmsAdapter: HeaderAndFooterWrapper<ReminderAlarmBean>? = null
    private var reminderViewModel: ReminderViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same ViewModel and its reminderList survive
        // configuration changes.
        reminderViewModel = ViewModelProviders.of(this).get(ReminderViewModel::class.java)
        // Observed with viewLifecycleOwner so the observer is removed with the view and a
        // recreated view registers a fresh one.
        reminderViewModel?.reminderList?.observe(viewLifecycleOwner, Observer {
            AudioLogger.reset()
            // Clear-then-addAll replaces the items in place, so the adapter keeps its backing
            // list; a new list of 3 alarms leaves exactly 3 items, however many there were before.
            adapter.datas.clear()
            adapter.datas.addAll(it)
            AudioLogger.log(StringDecoder.decode("") + adapter.datas.size)
            // The wrapper is notified because it, not the inner adapter, is what the RecyclerView
            // holds.
            reminderAlarmsAdapter?.notifyDataSetChanged()
        })
        return inflater.inflate(R.layout.fragment_reminder, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start so that, after returning from system settings, hasPermission is
        // updated before it is tested below.
        checkPushSwitchStatus()
        if(reminderViewModel?.hasPermission == true) {
            // Without permission the RecyclerView gets no adapter, so neither alarms nor the
            // footer appear.
            view!!.findViewById<RecyclerView>(R.id.rvReminder).adapter = reminderAlarmsAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item position is read from the clicked view's tag, which the adapter must set as an
        // Int or the cast throws.
        adapter.onClickListener = View.OnClickListener { v ->
            val pos = v!!.tag as Int
            val alarmBean = reminderViewModel?.reminderList?.value?.get(pos)
            if (alarmBean != null) {
                // Flips the bean inside the LiveData's own list, redraws, then issues the DAO
                // update directly from this click handler.
                alarmBean.isOpen = !alarmBean.isOpen
                reminderAlarmsAdapter?.notifyDataSetChanged()
                //更新
                AppDatabase.getInstance(VApp.appContext()).reminderAlarmDao()
                    .updateAlarm(alarmBean)
            }
        }
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Passing the existing bean opens the dialog for editing; a null here, when no
                // list is loaded, takes the new-reminder path instead.
                openReminderSettingDialog(reminderViewModel?.reminderList?.value?.get(position))
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                //弹窗系统
                val deleteReminderFragment = DeleteReminderFragment()
                // Only the btn_start action deletes; any other action from the dialog is ignored.
                deleteReminderFragment.setDialogActionListener(object : BaseDialogFragment.DialogActionListener {
                    override fun onAction(actionId: Int, data: Any?) {
                        if (actionId == R.id.btn_start) {
                            reminderViewModel?.deleteReminder(reminderViewModel?.reminderList?.value?.get(position))
                        }
                    }

                })
                    ?.setGravity(Gravity.CENTER)?.show(childFragmentManager)
                // Returning true marks the long press as handled.
                return true
            }

        })
        // Built here but attached to the RecyclerView only in onStart, which runs after
        // onViewCreated.
        reminderAlarmsAdapter = HeaderAndFooterWrapper<ReminderAlarmBean>(adapter)
        view.findViewById<ImageView>(R.id.ivOpenReminder).setOnClickListener {
            // With permission already on, the switch does nothing; otherwise a dialog is shown
            // whose confirm button leads to goSetting.
            if (reminderViewModel?.hasPermission != true) {
                val reminderPermissionFragment = ReminderPermissionFragment()
                reminderPermissionFragment.setDialogActionListener(object : BaseDialogFragment.DialogActionListener {
                    override fun onAction(actionId: Int, data: Any?) {
                        if (actionId == R.id.btnConfirm) {
                            goSetting()
                        }
                    }

                })?.setGravity(Gravity.CENTER)?.setMargin(40)?.show(childFragmentManager)
            }
        }
        view.findViewById<RecyclerView>(R.id.rvReminder).layoutManager =
            LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rvReminder).addItemDecoration(
            BasicItemDecoration(13.33F, 0.0F, 0.0F, 0.0F)
        )
        val footer = LayoutInflater.from(context)
            .inflate(R.layout.reminder_add_footer_layout, null)
        // Inflated with a null parent, the footer has no layout params of its own, so full width
        // and a 48dp height are set here.
        footer?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48.0F))
        // Added once for each view creation; the wrapper renders it after the alarm items.
        reminderAlarmsAdapter?.addFootView(footer)
        AudioLogger.reset()
        footer?.setOnClickListener {
            // Null selects the new-reminder path of openReminderSettingDialog.
            openReminderSettingDialog(null)
        }
    }

    /**
     * Syncs the ViewModel's hasPermission flag, the permission banner and the switch icon with the
     * system notification setting; it needs the view to exist, since view!! throws otherwise.
     */
    private fun checkPushSwitchStatus() {
        val notificationManagerCompat = NotificationManagerCompat.from(VApp.appContext())
        val hasPermission = notificationManagerCompat.areNotificationsEnabled()
        reminderViewModel?.hasPermission = hasPermission
        if (hasPermission) {
            view!!.findViewById<View>(R.id.llPermission).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.ivOpenReminder)
                .setImageResource(R.drawable.notification_switch)
            AudioLogger.log(StringDecoder.decode(""))
        } else {
            view!!.findViewById<View>(R.id.llPermission).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.ivOpenReminder)
                .setImageResource(R.drawable.notification_switch_off)
            AudioLogger.log(StringDecoder.decode(""))
        }
    }

    private fun goSetting() {
        val intent = Intent()
        try {
            // From API 26 one set of extras is used, before that another; both carry the package
            // name and the app uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = StringDecoder.decode("")
                intent.putExtra(
                    StringDecoder.decode(""),
                    context?.packageName
                )
                intent.putExtra(
                    StringDecoder.decode(""),
                    context?.applicationInfo?.uid
                )
            } else {
                intent.putExtra(
                    StringDecoder.decode(""),
                    context?.packageName
                )
                intent.putExtra(
                    StringDecoder.decode(""),
                    context?.applicationInfo?.uid
                )
            }

            // If no activity handles this intent, startActivity throws, and the catch retries with
            // a different action carrying only the package name.
            startActivity(intent)
        } catch (e: Exception) {
            intent.action = StringDecoder.decode("")
            intent.putExtra(
                StringDecoder.decode(""),
                context?.packageName
            )
            startActivity(intent)
        }
    }

    private fun openReminderSettingDialog(reminderAlarmsData: ReminderAlarmBean?) {
        if (reminderAlarmsData == null) {
            // A new reminder needs the last saved alarm's time, so the database is read on the IO
            // dispatcher and the dialog is built back on Main, where fragments must be shown.
            GlobalScope.launch(Dispatchers.IO) {
                val config = ReminderAlarmBean()
                val last = ReminderAlarmRepository.getInstance(
                    AppDatabase.getInstance(
                        VApp.appContext()
                    ).reminderAlarmDao()
                ).getLastReminderAlarm()
                // The new reminder defaults to the most recent alarm's time, or to a fixed decoded
                // value when no alarm exists.
                config.time = last?.time ?: StringDecoder.decode("")
                launch(Dispatchers.Main) {
                    val setReminderDialogFragment =
                        SetReminderDialogFragment(config)
                    setReminderDialogFragment.setDialogActionListener(object :
                        BaseDialogFragment.DialogActionListener {
                        override fun onAction(actionId: Int, data: Any?) {
                            if (actionId == R.id.btnSave) {
                                // The saved bean comes back as the dialog's data and is handed to
                                // the ViewModel.
                                reminderViewModel?.addOrChangeReminder(data as ReminderAlarmBean)
                            }
                        }
                    })?.setGravity(Gravity.BOTTOM)?.show(childFragmentManager)
                }
            }
        } else {
            // Editing passes the existing bean straight to the dialog, with no database read.
            val setReminderDialogFragment =
                SetReminderDialogFragment(reminderAlarmsData)
            setReminderDialogFragment.setDialogActionListener(object :
                BaseDialogFragment.DialogActionListener {
                override fun onAction(actionId: Int, data: Any?) {
                    if (actionId == R.id.btnSave) {
                        val bean = data as ReminderAlarmBean
                        reminderViewModel?.addOrChangeReminder(bean)
                    }
                }
            })?.setGravity(Gravity.BOTTOM)?.show(childFragmentManager)
        }
    }

}
