/*
 * Runs work either on a fresh thread for each call or on the main looper, whose handler is created
 * on first use and then reused.
 */
package ads2

import android.os.Handler
import android.os.Looper

object MainThread2 {
    @JvmField
    var mainHandler: Handler? = null

    fun runOnBackground(runnable: Runnable) {
        java.lang.Thread(runnable).start()
    }

    fun getMainHandler(): Handler {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        return mainHandler!!
    }

    fun runDelayed(runnable: Runnable, delayInMillis: Long) {
        getMainHandler().postDelayed(runnable, delayInMillis)
    }

}
