/*
 * Decides when a rating prompt is due and opens other activities through intents.
 * shouldShowRatingPrompt combines network state with the PreferenceStore values. maybeShowPrompt
 * applies the same test and, when it passes, records the time and increments the counter, so
 * callers should use it to mark a prompt as shown. rateApp sets the rated flag, which stops every
 * later prompt, before opening the app's page.
 */
package app.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.text.format.DateUtils
import overlay.Lookup

object RatingManager {
    val instance get() = this

    /**
     * This is the minimum gap between prompts in days; multiplied by DAY_IN_MILLIS, 15 gives
     * 1,296,000,000 ms.
     */
    private val promptIntervalDays = 15

    /**
     * With launchCount starting at 0, the check launchCount < 2 lets counts 0 and 1 pass and 2
     * fail, so at most two prompts are shown.
     */
    private val maxPromptCount = 2

    /**
     * Builds the same intent as openWithTarget and reports whether any activity resolves it,
     * without starting it; ActivityTracker.init must have run first.
     */
    fun canOpenWithTarget(data: String, feature: String): Boolean {
        val intent =  Intent(Lookup.decode("")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Lookup.decode(""), "")
            setDataAndType(Uri.parse(Lookup.decode("") + data), Lookup.decode(""))
            putExtra(Lookup.decode(""), feature)
            setClassName(Lookup.decode(""), Lookup.decode(""))
        }
        val packageManager = ActivityTracker.application.packageManager
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    fun shouldShowRatingPrompt(context: Context): Boolean {
        val preferenceStore = PreferenceStore.getOrCreate(context)
        // Math.abs treats a stored time in the future like one in the past, so only the size of
        // the gap counts.
        return isNetworkAvailable(context) && !preferenceStore.isRated
                && Math.abs(System.currentTimeMillis() - preferenceStore.timestamp) >= promptIntervalDays * DateUtils.DAY_IN_MILLIS
                && preferenceStore.launchCount < maxPromptCount
    }

    fun canResolveIntent(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    fun isNetworkAvailable(context: Context): Boolean {
        var isNetworkAvailable = false
        try {
            // A null or wrong-typed service throws on the cast and is caught, so the result is
            // false.
            val connectivityManager = context.getSystemService(Lookup.decode("")) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            isNetworkAvailable = activeNetwork != null && activeNetwork.isConnectedOrConnecting
        } catch (ignored: Exception) {
        }
        return isNetworkAvailable
    }

    fun openWithTarget(data: String, feature: String) {
        try {
            val intent =  Intent(Lookup.decode("")).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(Lookup.decode(""), "")
                setDataAndType(Uri.parse(Lookup.decode("") + data), Lookup.decode(""))
                putExtra(Lookup.decode(""), feature)
                setClassName(Lookup.decode(""), Lookup.decode(""))
            }
            // The chooser lets the user pick the handler; any failure to start, including an
            // uninitialized ActivityTracker, is swallowed.
            val chooser = Intent.createChooser(intent, "")
            ActivityTracker.application.startActivity(chooser)
        } catch (ignored: Exception) { }
    }

    /**
     * Opens a page for this app's package; if no activity handles the first address, a second one is tried.
     */
    fun openAppPage(context: Context) {
        var link: String
        val intent = Intent(Lookup.decode("")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse(Lookup.decode("") + context.packageName)
        }
        // Checking resolution first avoids ActivityNotFoundException; if neither intent resolves,
        // nothing is started.
        if (canResolveIntent(context, intent)) {
            context.startActivity(intent)
        } else {
            link = Lookup.decode("")
            val fallbackIntent = Intent(Lookup.decode("")).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(link + context.packageName)
            }
            if (canResolveIntent(context, fallbackIntent)) {
                context.startActivity(fallbackIntent)
            }
        }
    }

    fun rateApp(context: Context) {
        // The flag is stored before opening the page, so the app counts as rated even if no page
        // opens.
        PreferenceStore.getOrCreate(context).isRated = true
        openAppPage(context)
    }

    /**
     * @return whether the prompt should be shown now; if so, the time is stored and the count increased
     */
    fun maybeShowPrompt(activity: Activity): Boolean {
        return if (!shouldShowRatingPrompt(activity)) {
            false
        } else {
            val preferenceStore = PreferenceStore.getOrCreate(activity)
            // Time and count change only when the check passed, so a rejected call leaves the
            // stored state untouched.
            preferenceStore.timestamp = System.currentTimeMillis()
            preferenceStore.incrementLaunchCount()
            true
        }
    }
}
