/*
 * Computes seven-day report ranges and lists of week dates from formatted date strings by parsing
 * them, stepping a Calendar by whole days, and returning each bound as a ReportDate of epoch
 * millis plus its formatted text. The week-range methods and getWeekDates reassign the shared
 * dateFormat field before using it, and toMillis does too. A second local formatter is used for
 * logging and, in getCurrentWeekRange, to format the current time before it is parsed back. A
 * start string that parses to null falls back to the current time.
 */
package app.util

import com.selvelix.workout.fitness.home.jian015lite.ui.report.ReportDate
import overlay.StringDecoder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date range helper
 */
class DateUtils2 {
    companion object DateRangeHelper {
        /**
         * Returns the companion itself.
         */
        val helper get() = this

        /**
         * Shared and mutable: each method except formatTimestamp replaces it before parsing, so a
         * caller reading it sees the formatter from the most recent call.
         */
        var dateFormat: DateFormat =
            SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())

        fun formatTimestamp(timestamp: Long?): String {
            if (timestamp == null) {
                return ""
            }

            val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val date = Date(timestamp)
            val formattedDate = dateFormat.format(date)
            LogUtils.log(formattedDate)

            return formattedDate
        }

        /**
         * Yields the seven days ending the day before the start date: a start on a Sunday gives
         * the previous Sunday through the Saturday just before it.
         */
        fun getPreviousWeekRange(startDateStr: String): Pair<ReportDate, ReportDate> {
            dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val dateFormat2 = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val calendar = Calendar.getInstance()

            val startDate = dateFormat.parse(startDateStr)
            calendar.time = startDate ?: Date()
            calendar.add(Calendar.DATE, -1)

            val endDate = calendar.time
            val to = endDate.time

            // Six more days back, not seven, so both bounds are inclusive and the range spans
            // seven dates.
            calendar.add(Calendar.DATE, -6)

            val from = calendar.time.time
            LogUtils.logLine(StringDecoder.decode("") + dateFormat.format(from) + StringDecoder.decode(
                ""
            ) + dateFormat.format(to))

            LogUtils.logLine(StringDecoder.decode("") + dateFormat2.format(from) + StringDecoder.decode(
                ""
            ) + dateFormat2.format(to))

            return Pair(ReportDate(from, dateFormat.format(from)), ReportDate(to, dateFormat.format(to)))
        }

        /**
         * Mirror of getPreviousWeekRange: a start on a Saturday gives the next Sunday through the
         * Saturday six days after it.
         */
        fun getNextWeekRange(startDateStr: String): Pair<ReportDate, ReportDate> {
            dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val dateFormat2 = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val calendar = Calendar.getInstance()

            val startDate = dateFormat.parse(startDateStr)
            calendar.time = startDate ?: Date()
            calendar.add(Calendar.DATE, 1)

            val from = calendar.time.time
            calendar.add(Calendar.DATE, 6)

            val endDate = calendar.time
            val to = endDate.time
            LogUtils.logLine(StringDecoder.decode("") + dateFormat.format(from) + StringDecoder.decode(
                ""
            ) + dateFormat.format(to))

            LogUtils.logLine(StringDecoder.decode("") + dateFormat2.format(from) + StringDecoder.decode(
                ""
            ) + dateFormat2.format(to))

            return Pair(ReportDate(from, dateFormat.format(from)), ReportDate(to, dateFormat.format(to)))
        }

        fun getCurrentWeekRange(): Pair<ReportDate, ReportDate> {
            dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val dateFormat2 = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val calendar = Calendar.getInstance()

            // Formatting now and parsing it back drops whatever precision the pattern does not
            // keep, so both bounds carry the same normalised time of day.
            val currentDate = dateFormat2.format(calendar.time)

            calendar.time = dateFormat.parse(currentDate) ?: Date()
            var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            // Walks back one day at a time; on a Wednesday it steps three times to Sunday, and on
            // a Sunday the loop does not run.
            while (dayOfWeek != Calendar.SUNDAY) {
                calendar.add(Calendar.DATE, -1)
                dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            }

            val from = calendar.time.time
            calendar.add(Calendar.DATE, 6)
            val endDate = calendar.time
            val to = endDate.time

            LogUtils.logLine(StringDecoder.decode("") + dateFormat.format(from) + StringDecoder.decode(
                ""
            ) + dateFormat.format(to))

            LogUtils.logLine(StringDecoder.decode("") + dateFormat2.format(from) + StringDecoder.decode(
                ""
            ) + dateFormat2.format(to))

            return Pair(ReportDate(from, dateFormat.format(from)), ReportDate(to, dateFormat.format(to)))
        }

        fun getWeekDates(startDateStr: String): MutableList<Date> {
            dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val calendar = Calendar.getInstance()

            // Only matters when parsing fails: the calendar then keeps the current time moved to
            // Sunday, and the list starts there.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

            try {
                val date = dateFormat.parse(startDateStr)
                // A null parse result makes setTime throw NullPointerException, which the catch
                // below swallows just as it swallows ParseException.
                calendar.time = date
            } catch (e: NullPointerException) {
            } catch (e: ParseException) {
            }

            val week: MutableList<Date> = mutableListOf()

            // Each entry is a separate Date taken before the next one-day step, giving seven
            // consecutive days including the start.
            for (i in 0..6) {
                week.add(calendar.time)
                calendar.add(Calendar.DATE, 1)
            }

            return week
        }

        fun toMillis(date: Date?): Long {
            dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            // The format-then-parse round trip truncates the time to the formatter's precision; a
            // null date means now.
            val date = dateFormat.parse(dateFormat.format(date ?: Date())) ?: Date()
            val time = date.time
            LogUtils.logTime(time)
            return time
        }
    }
}
