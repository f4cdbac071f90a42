/*
 * Tests small helpers from several packages under Robolectric, with fixed inputs and plain
 * results. The scheduler test is driven by the shadow main looper's virtual clock, so delays pass
 * without real waiting. The other tests call text, calendar, size and media helpers directly, and
 * one test hands a native ad to its presenter with no container.
 */
package ads7

import ads3.NativeAdPresenter
import ads6.CalendarUtils
import android.os.Looper
import app.ads3.MediaHelper
import app.ads3.TextHelper
import app.format.FileSizeFormatter
import app.lifecycle.AppUtils
import com.applovin.mediation.nativeAds.MaxNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HelperUtilsTest {
    @Test
    fun theSchedulerPostsTheGivenRunnableWithTheGivenDelay() {
        var delayedRuns = 0
        var postedRuns = 0
        var nextRuns = 0
        MainThreadScheduler.postWithDelay({ delayedRuns++ }, 5_000)
        MainThreadScheduler.postNow { postedRuns++ }
        MainThreadScheduler.scheduleNext({ nextRuns++ }, 5_000)
        // Idling moves the looper's virtual clock one second forward, so only the immediate post
        // is due and the two 5,000 ms posts are not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, delayedRuns)
        assertEquals(0, nextRuns)
        assertEquals(1, postedRuns)
        // Five more seconds bring the clock to six, past the 5,000 ms delay, so each delayed
        // runnable has now run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, delayedRuns)
        assertEquals(1, nextRuns)
    }

    @Test
    fun textHelpersReadTheWholeString() {
        assertEquals("key", StringHelper().substringBefore("key=value", "="))
        assertFalse(CalendarUtils.isAllLetters("ab1"))
        assertEquals("abc", AppUtils().removeWhitespace("a b c"))
    }

    @Test
    fun textAndSizeHelpersGiveTheirPlainResults() {
        // A 3-character string fits within the limit of 5, so it comes back unchanged and gets no
        // suffix.
        assertEquals("abc", CalendarUtils.truncateWithSuffix("abc", 5, "..."))
        // Ł lies outside ASCII, so this checks that upper-casing the first letter follows Unicode
        // case rules.
        assertEquals("Łódź", TextHelper().capitalizeFirst("łódź"))
        assertEquals("'ab',", TextHelper().formatQuotedList("ab"))
        assertEquals("value", app.util3.AppUtils().substringAfter("key=value", "="))
        // the number pattern and unit names are hidden: only the number shows
        assertEquals(listOf("100 ", "2 "), listOf(100L, 2048L).map { FileSizeFormatter().formatFileSize(it) })
        // A path with no file behind it yields rotation 0 rather than an exception.
        assertEquals(0, MediaHelper().readExifRotation("missing.jpg"))
        // Robolectric's default screen density is 1, so 40 scales to 40.
        assertEquals(40, MediaHelper().scaleForDensity(RuntimeEnvironment.getApplication(), 40))
    }

    @Test
    fun millisAtHourSetsTheHour() {
        // The returned millis are read back through a Calendar in the default time zone to check
        // hour 7 and minute 0.
        val time = Calendar.getInstance().apply { timeInMillis = AppUtils().getMillisAtHour(7) }
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, time.get(Calendar.MINUTE))
    }

    @Test
    fun aNativeAdWithoutAContainerIsNotShown() {
        val holder = NativeAdPresenter.AdHolder("unit")
        // The ad view starts with no parent, so a null parent afterwards means it was never
        // attached anywhere.
        holder.setAdView(MaxNativeAdView(null, RuntimeEnvironment.getApplication()))
        // A null container is passed, so the presenter has nowhere to place the view.
        NativeAdPresenter(holder).onAdReady(RuntimeEnvironment.getApplication(), null)
        assertTrue(holder.getAdView().parent == null)
    }
}
