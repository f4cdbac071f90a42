/*
 * Keeps the rating prompt state (last prompt time, rated flag and launch counter) in one private
 * SharedPreferences file, through a single lazily created instance. Writes use apply(), so they
 * are asynchronous.
 */
package app.rating

import android.content.Context
import android.content.SharedPreferences
import overlay.Lookup

class PreferenceStore private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(Lookup.decode(""), Context.MODE_PRIVATE)

    /**
     * This reads 0 when never stored, so the first interval check in RatingManager measures the
     * gap from the epoch.
     */
    var timestamp: Long
        get() = prefs.getLong(Lookup.decode(""), 0)
        set(timestamp) = prefs.edit().putLong(Lookup.decode(""), timestamp).apply()

    var isRated: Boolean
        get() = prefs.getBoolean(Lookup.decode(""), false)
        set(isRated) = prefs.edit().putBoolean(Lookup.decode(""), isRated).apply()

    val launchCount: Int
        get() = prefs.getInt(Lookup.decode(""), 0)

    fun incrementLaunchCount() {
        prefs.edit().putInt(Lookup.decode(""), this.launchCount + 1).apply()
    }

    companion object {
        private var instance: PreferenceStore? = null
        fun getOrCreate(context: Context): PreferenceStore {
            synchronized(PreferenceStore::class.java) {
                // Only the application context is kept, so the shared instance does not hold on to
                // the caller's activity.
                if (instance == null) instance = PreferenceStore(context.applicationContext)
                return instance!!
            }
        }
    }
}
