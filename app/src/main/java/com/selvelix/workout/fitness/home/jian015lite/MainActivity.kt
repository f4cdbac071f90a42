/*
 * Hosts a drawer menu whose items each open a page or a dialog, and handles back presses on the
 * home page with a rating prompt or a timed exit. open() takes a MenuItem2, fetches or creates one
 * cached fragment per item id in mPageCache, and shows dialog fragments over the page or swaps
 * pages in mainContainer with hide/show. mLastFragment tracks the visible page and drives back
 * handling and the drawer's row selection. Menu order matters: index 0 is the home page and index
 * 1 is the report page. The exit countdown overlay stops on pause or stop and restarts from zero
 * on resume.
 */
package com.selvelix.workout.fitness.home.jian015lite

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.AdLoader2
import app.util.AudioLogger
import app.util.DisplayUtils
import app.util.MainThreadRunner
import app.util.StatusBarStyler

import com.dinuscxj.progressbar.CircleProgressBar
import com.selvelix.workout.fitness.home.jian015lite.adapter.home.MenuAdapter
import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.bodydata.BodyDataFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.feedback.FeedbackFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.permission.PermissionFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.rating.RatingFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.reminder.MoreRemindersActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.reminder.ReminderFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.report.ReportFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.share.ShareFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.WorkoutFragment
import com.selvelix.workout.fitness.home.jian015lite.view.FontTextView

import menu.MenuItem2

import app.rating.RatingManager

import ads.mediation.AnalyticsHelper

import app.permission.NotiForcePermissionController
import app.permission.PermissionGuideManager

class MainActivity : BaseActivity(), View.OnClickListener,
  DrawerLayout.DrawerListener {
  /**
   * One fragment per menu item id, reused on every later open, so a page keeps its state while
   * hidden.
   */
  private val mPageCache = HashMap<Int, Fragment>()
  private val mMenuList: ArrayList<MenuItem2> = ArrayList()
  private lateinit var mAdapter: MenuAdapter
  /**
   * Only replaceFragment sets this, so while a dialog is open it still holds the page underneath.
   */
  private var mLastFragment: Fragment? = null
  /**
   * Cleared by the first replaceFragment call, which happens in onCreate through initData.
   */
  private var firstReplace = true
  private var mExitAnim: ValueAnimator? = null
  /**
   * Checked on each resume, but only when the exit overlay is hidden.
   */
  private var mCommonPermissionController =
    PermissionGuideManager(this, NotiForcePermissionController.Page.home)

  override fun onCreate(savedInstanceState: Bundle?) {
    AudioLogger
      .log(o5.b_2.a(""), o5.b_2.a(""))
    StatusBarStyler.setNavigationBarTheme(this, true)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)
    // pages restored by the fragment manager are not in mPageCache: drop them, initData opens the first page anew
    if (savedInstanceState != null) {
      val restored = supportFragmentManager.beginTransaction()
      supportFragmentManager.fragments.filter { it.id == R.id.mainContainer }.forEach { restored.remove(it) }
      // commitNow applies the removals at once, so they cannot run after the first page is added
      // by initData.
      restored.commitNow()
    }
    initData()
  }

  private fun initData() {
    // Order is relied on elsewhere: refreshHome, changeToHome and getItem index this list, with 0
    // as home and 1 as report.
    mMenuList.add(MenuItem2(o5.b_2.a(""), R.drawable.ic_menu_workout, WorkoutFragment::class.java, true))
    mMenuList.add(MenuItem2(o5.b_2.a(""), R.drawable.ic_menu_report, ReportFragment::class.java, true))
    mMenuList.add(MenuItem2(o5.b_2.a(""), R.drawable.ic_menu_body, BodyDataFragment::class.java, true))
    mMenuList.add(MenuItem2(o5.b_2.a(""), R.drawable.ic_menu_reminder, ReminderFragment::class.java, true))
    mMenuList.add(MenuItem2(o5.b_2.a(""), R.drawable.ic_menu_permission, PermissionFragment::class.java, true))
    mMenuList.add(MenuItem2(o5.b_2.a(""), R.drawable.ic_menu_rating, RatingFragment::class.java, true))
    mMenuList.add(MenuItem2(o5.b_2.a(""), R.drawable.ic_menu_feedback, FeedbackFragment::class.java, true))
    mMenuList.add(MenuItem2(o5.b_2.a(""), R.drawable.ic_menu_share, ShareFragment::class.java, true))
    // open runs before setMenu, which is fine because open never reads the lateinit mAdapter.
    open(mMenuList[0])
    setMenu()
    listenDrawerLayout()
  }

  private fun listenDrawerLayout() {
    findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(this)
  }

  private fun setMenu() {
    val listView = findViewById<RecyclerView>(R.id.menuListView)
    listView.layoutManager = LinearLayoutManager(this)
    mAdapter = MenuAdapter(mMenuList, this)
    listView.adapter = mAdapter
  }

  override fun onClick(view: View) {
    when {
      view === findViewById<View>(R.id.menuBtn) -> {
        openMenu()
      }

      view === findViewById<View>(R.id.moreBtn) -> {
        showMore()
      }
    }
  }

  /**
   * call on activity onResume
   */
  private fun handleDisplayPermission() {
    mCommonPermissionController.checkAndShow()
  }

  override fun onResume() {
    super.onResume()
    // An overlay still showing means onPause stopped the countdown, so it restarts from zero;
    // permission checks and analytics are skipped then.
    if (findViewById<View>(R.id.exitRoot).visibility == View.VISIBLE) {
      startExitAnim()
    } else {
      handleDisplayPermission()
      AnalyticsHelper.get(VApp.instance())
        .attach(this)
    }
  }

  override fun onStop() {
    super.onStop()
    stopAnim()
  }

  override fun onPause() {
    super.onPause()
    // Pausing also removes the end listener, so a countdown cannot move the task to the back while
    // the activity is not in front.
    stopAnim()
  }

  /**
   * Reloads by calling the cached page's onResume directly, and does nothing if that page was
   * never created.
   */
  fun refreshHome() {
    val menuItem = mMenuList[0]
    val fragment = mPageCache[menuItem.id]
    if (fragment == null) {
      return
    }
    fragment.onResume()
  }

  fun refreshReport() {
    val menuItem = mMenuList[1]
    val fragment = mPageCache[menuItem.id]
    if (fragment == null) {
      return
    }
    fragment.onResume()
  }

  fun open(item: MenuItem2) {
    var fragment = mPageCache[item.id]
    if (fragment == null) {
      // newInstance needs a no-arg constructor; for example, the first Report tap creates and
      // caches a ReportFragment, and later taps reuse it.
      fragment = item.fragmentClass.newInstance() as Fragment
      mPageCache[item.id] = fragment
    }
    // A dialog leaves the title and mLastFragment untouched, so the page stays underneath.
    if (fragment is BaseDialogFragment) {
      showDialog(fragment)
    } else {
      val tv: TextView = findViewById<FontTextView>(R.id.titleTv)
      tv.text = item.title
      replaceFragment(fragment)
    }
    // The more button shows only for the reminder page, and any dialog item hides it.
    if (fragment is ReminderFragment) {
      findViewById<View>(R.id.moreBtn).visibility = View.VISIBLE
    } else {
      findViewById<View>(R.id.moreBtn).visibility = View.GONE
    }
    closeMenu()
  }

  fun showMore() {
    startActivity(Intent(this, MoreRemindersActivity::class.java))
  }

  private fun showDialog(fragment: BaseDialogFragment) {
    fragment.show(supportFragmentManager,
      object : BaseDialogFragment.DismissListener {
        override fun onDismiss() {
          restoreStatus()
        }
      }).setGravity(Gravity.CENTER)
  }

  private fun replaceFragment(fragment: Fragment) {
    // Reopening the visible page is a no-op, so no hide/show pair runs on the same fragment.
    if (fragment === mLastFragment) {
      return
    }
    // Both branches build the same transaction. For example, startup adds Workout with nothing to
    // hide, opening Report hides Workout and adds Report, and reopening Workout hides Report and
    // shows the existing Workout.
    if (fragment is WorkoutFragment
      && !firstReplace
    ) {
      firstReplace = false
      val transaction = supportFragmentManager.beginTransaction()
      if (fragment !in supportFragmentManager.fragments) {
        if (mLastFragment == null) {
          transaction.add(R.id.mainContainer, fragment)
        } else {
          transaction.hide(mLastFragment!!)
            .add(R.id.mainContainer, fragment)
        }
      } else {
        // A fragment already in the manager was added by an earlier call here, which also set
        // mLastFragment, so the non-null assertion holds.
        transaction.hide(mLastFragment!!).show(fragment)
      }
      // Allowing state loss keeps a switch made after state is saved from throwing; onCreate
      // removes restored pages anyway.
      transaction.commitAllowingStateLoss()
      mLastFragment = fragment
    } else {
      val transaction = supportFragmentManager.beginTransaction()
      if (fragment in supportFragmentManager.fragments) {
        transaction.hide(mLastFragment!!).show(fragment)
      } else {
        if (mLastFragment == null) {
          transaction.add(R.id.mainContainer, fragment)
        } else {
          transaction.hide(mLastFragment!!)
            .add(R.id.mainContainer, fragment)
        }
      }
      transaction.commitAllowingStateLoss()
      mLastFragment = fragment
      firstReplace = false
    }
  }

  fun openMenu() {
    val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
    drawerLayout.openDrawer(GravityCompat.START)
  }

  fun closeMenu() {
    val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
    drawerLayout.closeDrawer(GravityCompat.START)
  }

  override fun onDrawerSlide(
    drawerView: View,
    slideOffset: Float,
  ) {
    var offset = slideOffset
    // slideOffset goes from 0 to 1. For example, a half-open drawer (0.5) shifts the content by
    // the pixel size of 130dp, and a fully open one by 260dp.
    val dX = DisplayUtils
      .dpToPx(260f)
    offset *= dX
    findViewById<FrameLayout>(R.id.mainRoot).translationX = offset
  }

  override fun onDrawerOpened(drawerView: View) {}
  override fun onDrawerClosed(drawerView: View) {}
  override fun onDrawerStateChanged(newState: Int) {}
  /**
   * Also true before any page is shown, since null is not a WorkoutFragment.
   */
  private fun isntHome(): Boolean {
    return mLastFragment !is WorkoutFragment
  }

  /**
   * Back from any other page goes home. On home, it shows the rating dialog or starts the exit
   * countdown.
   */
  override fun onBackPressed() {
    if (isntHome()) {
      changeToHome()
    } else {
      if (RatingManager
          .maybeShowPrompt(this)
      ) {
        RatingFragment().show(supportFragmentManager)
          .setGravity(Gravity.CENTER)
      } else {
        startExitAnim()

        // refresh ad
        AdLoader2
          .refresh()
      }
    }
  }

  private fun changeToHome() {
    if (mLastFragment is DialogFragment) {
      return
    }
    open(mMenuList[0])
    // open does not touch the adapter, so the home row is selected here.
    mAdapter.select(0)
  }

  /**
   * The bar max and the animator duration are both 3000, and the interpolator is linear, so
   * progress equals elapsed milliseconds after the 500 ms delay. For example, at 1500 ms the bar
   * is half full. Each call replaces mExitAnim with a new animator.
   */
  private fun startExitAnim() {
    val root = findViewById<View>(R.id.exitRoot)
    root.visibility = View.VISIBLE
    val bar = findViewById<CircleProgressBar>(R.id.exitProgress)
    bar.progress = 0
    bar.max = 3000
    mExitAnim = ValueAnimator.ofInt(
      0,
      findViewById<CircleProgressBar>(R.id.exitProgress).max
    )
    val animator = mExitAnim
    animator?.let {
      it.interpolator = LinearInterpolator()
      val progressBar = findViewById<CircleProgressBar>(R.id.exitProgress)
      it.duration = progressBar.max.toLong()
      it.startDelay = 500
      it.addUpdateListener { _ ->
        findViewById<CircleProgressBar>(
          R.id.exitProgress
        ).progress = (mExitAnim!!.animatedValue as Int)
      }
      it.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          MainThreadRunner
            .runOnMainThreadDelayed(object : Runnable {
              override fun run() {
                findViewById<View>(R.id.exitRoot).visibility = View.GONE
                toHome()
              }
            }, 0L)
        }
      })
      it.start()
    }
  }

  private fun toHome() {
    // moveTaskToBack sends the task to the background without finishing it. Only if it returns
    // false is an intent built from the given action and category started.
    if (moveTaskToBack(true)) {
      return
    }
    val intent = Intent()
    intent.action = o5.b_2.a("")
    intent.addCategory(o5.b_2.a(""))
    startActivity(intent)
  }

  /**
   * Finds the cache key whose value is this exact fragment, then that item's menu index; for
   * example, the cached Report fragment gives 1. The fragment must be in mPageCache, or indexing
   * the empty filter result throws.
   */
  private fun getItem(lastFrament: Fragment): Int {
    val keys = mPageCache.keys
    val idList =
      keys.filter { mPageCache[it] === lastFrament }
    val id = idList[0]
    val menuItem: MenuItem2 = mMenuList.filter { it.id == id }[0]
    return mMenuList.indexOf(menuItem)
  }

  private fun restoreStatus() {
    // Needs mLastFragment set, which holds once initData has opened the first page.
    mAdapter.select(getItem(mLastFragment!!))
  }

  private fun stopAnim() {
    mExitAnim?.pause()
    mExitAnim?.removeAllListeners()
  }
}
