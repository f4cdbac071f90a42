/*
 * Runs a Runnable on the main thread, now or after a delay, through a Handler on the main Looper,
 * or runs it on a new plain Thread.
 */
package app.util

import android.os.Handler
import android.os.Looper

object MainThreadRunner {
    val instance get() = this
    private var mainHandler: Handler? = null

    /**
     * The Handler is created on first use and then reused for every later post.
     */
    fun getMainHandler(): Handler {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        return mainHandler!!
    }

    fun runOnMainThread(r: Runnable) {
        getMainHandler().post(r)
    }

    fun runInBackground(r: Runnable) {
                Thread(r).start()
    }

    fun runOnMainThreadDelayed(r: Runnable, delayMillis: Long) {
        getMainHandler().postDelayed(r, delayMillis)
    }
}
