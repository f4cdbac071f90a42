/*
 * Builds the main-thread dispatcher around an asynchronous Handler on the main looper.
 * createHandler picks how to obtain that handler by platform version, using reflection where no
 * public constructor is used.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import app.encoding.TextCodec

internal object MainDispatchers {
    @JvmField
    val MAIN: CoroutineDispatcherBase? =
        runCatching {
            HandlerDispatcher(
                createHandler(Looper.getMainLooper(), true)
            )
        }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @VisibleForTesting
    internal fun createHandler(looper: Looper, async: Boolean): Handler =
        if (!async) {
            Handler(looper)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From Android P, the handler comes from a static Handler method looked up by
                    // name and called with the looper.
                    @Suppress("DEPRECATION") Handler::class.java.getDeclaredMethod(
                        TextCodec.decode("")
                        , Looper::class.java
                    ).invoke(null, looper) as Handler
                } else {
                    try {
                        // Before P, the three-argument constructor is called with true as its last
                        // argument. Only NoSuchMethodException falls back to a plain handler.
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        ).newInstance(looper, null, true)
                    } catch (e: NoSuchMethodException) {
                        // Fallback to a normal handler if the runtime constructor doesn't
                        // support async handler.
                        Handler(looper)
                    }
                }
            } else {
                // Fallback to a normal handler if the runtime doesn't support async handler.
                Handler(looper)
            }
        }
}
