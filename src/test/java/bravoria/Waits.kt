/*
 * Polling helper for Robolectric tests that advances the paused main looper in 20 ms steps between
 * checks.
 */
package bravoria

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, with its clock, until [done] holds: work on other threads posts its
 * results back to it, and animations and delays advance.
 */
fun waitUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        // The deadline is measured in wall-clock time, not looper time, so background threads get
        // real time to finish. fail throws, which ends the loop.
        if (System.currentTimeMillis() > end) fail("timed out waiting")
        Thread.sleep(20)
    }
}
