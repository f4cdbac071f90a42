package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers, under the short names the app calls them by. */
object b1_2 {
    /** the IO dispatcher */
    @JvmStatic
    fun b(): CoroutineDispatcher = Dispatchers.IO
}
