/*
 * Stores int and boolean values in one private SharedPreferences file, with the file name and keys
 * taken from Lookup. Setters write through one shared editor and call commit, which writes
 * synchronously. incrementLaunchCount instead opens a fresh editor and calls apply, which writes
 * asynchronously.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.selvelix.workout.fitness.home.jian015lite.VApp
import overlay.Lookup

object PreferenceStore {
    val instance get() = this
    private var prefs: SharedPreferences = VApp.appContext
        .getSharedPreferences(Lookup.decode(""), Context.MODE_PRIVATE)
    /**
     * This one editor lasts as long as the object and is reused by every setter except
     * incrementLaunchCount.
     */
    private var editor: SharedPreferences.Editor = prefs.edit()

    fun setStoredValue(value: Int) {
        editor.putInt(Lookup.decode(""), value)
        editor.commit()
    }

    fun setStoredLevel(level: Int) {
        editor.putInt(Lookup.decode(""), level)
        editor.commit()
    }

    val counter: Int get() {
        return prefs.getInt(Lookup.decode(""), 0)
    }

    fun getTotalCountPref(): Int {
        return prefs.getInt(Lookup.decode(""), 0)
    }

    val launchCount: Int get() {
        return prefs.getInt(Lookup.decode(""), 0)
    }

    fun isFlagSet(): Boolean {
        return prefs.getInt(Lookup.decode(""), 0) != 0
    }

    fun getBooleanPref(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    /**
     * The stored key is the decoded prefix with the integer appended, so each id gets its own
     * counter. getCountFor reads the same key form and returns 0 when the key is absent.
     */
    fun setCountFor(key: Int, value: Int) {
        editor.putInt(Lookup.decode("") + key, value)
        editor.commit()
    }

    fun getCountFor(key: Int): Int {
        return prefs.getInt(Lookup.decode("") + key, 0)
    }

    fun putBooleanPref(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun incrementLaunchCount() {
        prefs.edit()
            .putInt(Lookup.decode(""), launchCount + 1)
            .apply()
    }
}
