package bravoria.ui

import kotlinx.coroutines.delay

/**
 * Waits briefly, then clears the running state and refreshes the selected config display on the UI thread.
 */
internal suspend fun MainActivity.refreshAfterDelay() {
    // Suspends 100 ms without blocking; the state changes below need the UI thread.
    delay(100)
    runOnUiThread {
        mainViewModel.isRunning.value = false
        updateSelectedConfigDisplay()
    }
}
