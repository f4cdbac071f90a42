/*
 * Counts time on a background java.util.Timer: each tick adds 1000 to totalTime, and adds 1000 to
 * elapsedTime only while running is set, so the difference between the two is time spent paused.
 * start schedules the task once, pause and resume flip the flag read on the timer thread, and stop
 * cancels the timer and zeroes both counters.
 */
package app.util

import overlay.StringDecoder
import java.util.Timer
import java.util.TimerTask

/**
 * Timer utility
 */
class ElapsedTimer(private val delay: Long = 0, private val period: Long = 1000) {
    private val timer: Timer by lazy { Timer() }

    private val timerTask: TimerTask by lazy {
        object : TimerTask() {
            override fun run() {

                // The running check is read on the timer thread, which is why the flag is
                // volatile.
                if (running) {
                    elapsedTime += 1000
                }

                totalTime += 1000

                LogUtils.log(StringDecoder.decode("") + elapsedTime + StringDecoder.decode(
                    ""
                ) + totalTime)
            }
        }
    }

    @Volatile
    private var running: Boolean = false

    @Volatile
    private var started: Boolean = false

    var elapsedTime: Long = 0

    var totalTime: Long = 0

    fun pause() {
        running = false
    }

    fun reset() {
        elapsedTime = 0
        totalTime = 0
    }

    fun resume() {
        running = true
    }

    fun start() {
        // A second call returns early, so the task is never scheduled twice.
        if (started) {
            return
        }
        started = true
        running = true

        timer.scheduleAtFixedRate(timerTask, delay, period)
    }

    fun stop() {
        running = false

        timer.cancel()

        elapsedTime = 0
        totalTime = 0
    }
}
