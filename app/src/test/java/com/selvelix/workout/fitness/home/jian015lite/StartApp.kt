/*
 * Launches the app under Robolectric and records each screen it reaches. The launcher activity is
 * built first, and the activity it starts next is built from that same intent. The second activity
 * is then taken through its lifecycle one guarded `step` at a time, so a throw from app code is
 * printed instead of ending the run. `screenshot` draws the window onto a bitmap, lays the newest
 * dialog owned by the activity over it, and numbers each file through `shot`. The order matters:
 * the lifecycle calls must come before `visible()`, which gives the views a size to draw at.
 */
package com.selvelix.workout.fitness.home.jian015lite

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.selvelix.workout.fitness.home.jian015lite.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start program (not part of the normal test run): starts the app as Android would and prints each
 * activity reached, writing a screenshot of each to app/target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * The path is relative to the working directory. `mkdirs` runs once per test instance, so the
     * folder exists before the first PNG is written; a file with the same numbered name is
     * overwritten.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * This counter is pre-incremented in `screenshot`, so the first file is 01-… and the names
     * sort in capture order.
     */
    private var shot = 0

    /**
     * Runs every task already queued on the main looper, such as posted layout passes, fragment
     * commits and LiveData dispatches, so they happen before the next read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity's window, with the latest dialog it shows on top of it (if any). */
    private fun screenshot(name: String, activity: Activity, withDialog: Boolean = true) {
        // Idling first lets pending layout finish, so the decor view has its final size before it
        // is drawn.
        idle()
        val root = activity.window.decorView
        // `createBitmap` rejects a zero width or height, so a window that was never laid out
        // yields a 1×1 image instead of a crash.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // The shown-dialogs list can hold dialogs from earlier activities in the same run.
        // Filtering by `isShowing` and by ownership, then taking the last match, picks the newest
        // dialog on this activity.
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && shownBy(it, activity) }
        if (withDialog && dialog != null) {
            val d: View = dialog.window!!.decorView
            // A dialog window that was never laid out has width 0. It is measured to exactly 90%
            // of the screen width and at most the full height: at w360dp xhdpi the root is 720 px
            // wide, so the dialog gets 648 px.
            if (d.width == 0) {
                d.measure(View.MeasureSpec.makeMeasureSpec(root.width * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.AT_MOST))
                d.layout(0, 0, d.measuredWidth, d.measuredHeight)
            }
            // A translucent black scrim over the whole activity, as a dialog's dim background
            // would look.
            canvas.drawColor(0x66000000)
            canvas.save()
            // Centres the dialog. For a 720×1280 root and a 648×400 dialog, the offset is (36,
            // 440).
            canvas.translate(((root.width - d.width) / 2).toFloat(), ((root.height - d.height) / 2).toFloat())
            d.draw(canvas)
            canvas.restore()
        }
        // Produces names such as "01-SplashActivity.png".
        val file = File(screens, "%02d-%s.png".format(++shot, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    screenshot: app/${file.path}")
    }

    /** Whether the dialog was made on the activity (the activity is its context or under its context's wrappers). */
    private fun shownBy(dialog: Dialog, activity: Activity) =
        generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }

    /** Runs a step; if the app's code throws, prints where it stopped and goes on. */
    private fun step(what: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            var c: Throwable = e
            // Walks to the deepest cause, since lifecycle and reflection wrappers carry the app's
            // exception as their cause.
            while (c.cause != null && c.cause !== c) c = c.cause!!
            println("   stopped while $what: ${c.javaClass.name}: ${c.message}")
            // Prints the first stack frame in the app's own package, or "null" when none is found.
            println("     at ${c.stackTrace.firstOrNull { it.className.startsWith("com.selvelix") }}")
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")

        // `setup()` runs create, start, postCreate, resume and visible in one go.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("1. ${splash.javaClass.name} (launcher)")
        // If the launcher shows a prompt, only its title is printed; the run does not dismiss it.
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let {
            println("   prompt: ${shadowOf(it).title}")
        }
        screenshot("SplashActivity", splash)

        val next = nextFrom(splash, 20_000)
        // A null result means no next activity was started within the 20 s window.
        if (next == null) {
            println("   Splash did not go on within 20 s")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
        // Only `create` runs unguarded, so the drawer list can be read even if a later lifecycle
        // step throws.
        val main = controller.create().get()
        println("2. ${main.javaClass.name}")
        val menu = main.findViewById<RecyclerView>(R.id.menuListView)
        println("   drawer: ${menu.adapter?.itemCount} entries")
        step("showing its first page") { controller.start().postCreate(null).resume() }
        // `visible()` attaches the window and gives it a size. Without it the decor view stays 0×0
        // and the screenshot is 1×1.
        step("laying out its window") { controller.visible(); idle() }
        step("taking the screenshot") { screenshot(main.javaClass.simpleName, main) }
        step("opening the drawer") {
            // Passing `false` opens the drawer without animation, so it is fully open after a
            // single idle.
            main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
            idle()
        }
        // `withDialog = false` keeps any dialog out of the drawer screenshot.
        step("taking the screenshot") { screenshot(main.javaClass.simpleName + "-drawer", main, withDialog = false) }
    }
}
