/*
 * Drives the dashboard power button and connection readout. onPowerClicked either stops the
 * running proxy or, once a server is selected and VPN consent is in place, starts one; both paths
 * run a short press animation whose listener swaps the icon and background and then runs the
 * action. applyRunningState redraws the button, texts and waves, and replaces a one-second ticker
 * coroutine that shows elapsed time and, optionally, speed. testConnection measures the delay
 * through V2RayServiceManager and stores it for the selected server.
 */
package bravoria.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.net.VpnService
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import bravoria.R
import bravoria.extension.toastError
import bravoria.handler.MmkvManager
import bravoria.handler.SpeedStatsManager
import bravoria.handler.V2RayServiceManager

/**
 * Key under which the dashboard's speed readings are taken and reset.
 */
private const val SPEED_CONSUMER = "dashboard"

/** The power button: stops a running proxy, or starts one for the selected server. */
internal fun MainActivity.onPowerClicked() {
    // Taps are ignored while a button animation is in progress; currentFabAnimation is set by
    // animatePowerPress and applyRunningState.
    if (currentFabAnimation != null) return
    if (mainViewModel.isRunning.value == true) {
        animatePowerPress(R.drawable.ic_power_24dp, R.drawable.bg_power_button_inactive) { stopProxy() }
        return
    }
    if (MmkvManager.getSelectServer().isNullOrBlank()) {
        toastError(R.string.toast_no_server_available)
        return
    }
    // The VPN modes need the user's consent once; the proxy mode runs without it.
    if (MmkvManager.decodeSettingsString("pref_mode") != "PROXY") {
        // VpnService.prepare returns an intent while consent is still needed and null once
        // granted; in the first case only the system consent screen is launched and the start is
        // not run here.
        VpnService.prepare(this)?.let {
            vpnPermissionLauncher.launch(it)
            return
        }
    }
    animatePowerPress(R.drawable.ic_pause_24dp, R.drawable.bg_power_button_active) { startProxy() }
}

/**
 * Shrinks the button to 94% over 90 ms; the listener applies the new icon and background and calls
 * onComplete.
 */
private fun MainActivity.animatePowerPress(iconRes: Int, backgroundRes: Int, onComplete: () -> Unit) {
    val fab = binding.connectionsLayout.connectionsFab
    AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(fab, "scaleX", 1f, 0.94f).setDuration(90),
            ObjectAnimator.ofFloat(fab, "scaleY", 1f, 0.94f).setDuration(90)
        )
        addListener(FabStateChangeListener(fab, iconRes, backgroundRes, this@animatePowerPress, onComplete))
        // Set before start() so onPowerClicked and applyRunningState see the animation as running.
        currentFabAnimation = this
        start()
    }
}

/**
 * The connecting texts are shown at once; the start itself is handed to V2RayServiceManager.
 */
internal fun MainActivity.startProxy() {
    val tab = binding.connectionsLayout
    tab.tvProtectionStatus.text = getString(R.string.dashboard_status_connecting)
    tab.tvPowerHint.text = getString(R.string.dashboard_status_hint_connecting)
    V2RayServiceManager.startVService(this)
}

private fun MainActivity.stopProxy() {
    val tab = binding.connectionsLayout
    tab.tvProtectionStatus.text = getString(R.string.dashboard_status_disconnecting)
    tab.tvPowerHint.text = getString(R.string.dashboard_status_hint_disconnecting)
    V2RayServiceManager.stopVService(this)
    // refreshAfterDelay runs in the activity's lifecycle scope, so it is cancelled with the
    // activity.
    lifecycleScope.launch { refreshAfterDelay() }
}

/** Shows the running state: button, status texts, waves, and the ticking time and speed line. */
internal fun MainActivity.applyRunningState(running: Boolean) {
    val tab = binding.connectionsLayout
    val fab = tab.connectionsFab
    fab.setBackgroundResource(if (running) R.drawable.bg_power_button_active else R.drawable.bg_power_button_inactive)
    // The fade runs only when no press animation is in progress, so it cannot overlap one.
    if (currentFabAnimation == null) {
        ObjectAnimator.ofFloat(fab, "alpha", 0.6f, 1f).apply {
            duration = 150
            addListener(if (running) FabPauseAnimationListener(fab, this@applyRunningState) else FabPowerAnimationListener(fab, this@applyRunningState))
            currentFabAnimation = this
            start()
        }
    }
    tab.tvProtectionStatus.text = getString(if (running) R.string.dashboard_status_protected else R.string.dashboard_status_unprotected)
    tab.tvPowerHint.text = getString(if (running) R.string.dashboard_status_hint_protected else R.string.dashboard_status_hint_unprotected)
    tab.tvTestState.text = getString(if (running) R.string.connection_test_pending else R.string.connection_not_connected)
    listOf(tab.waveView1, tab.waveView2, tab.waveView3).forEach { it.visibility = if (running) View.VISIBLE else View.INVISIBLE }

    // Cancelling the old ticker first keeps at most one running; the time resets to zero on every
    // state change.
    connectionTicker?.cancel()
    connectionTicker = null
    SpeedStatsManager.resetConsumer(SPEED_CONSUMER)
    tab.tvConnectionTime.text = formatElapsed(0)
    tab.tvConnectionSpeed.visibility = View.GONE
    if (!running) return
    // Monotonic clock, unaffected by wall-clock changes; the time counts from this call, not from
    // when the core connected.
    val since = SystemClock.elapsedRealtime()
    connectionTicker = lifecycleScope.launch {
        while (isActive) {
            tab.tvConnectionTime.text = formatElapsed((SystemClock.elapsedRealtime() - since) / 1000)
            // Checked on every tick, so turning the setting on shows speed within a second;
            // turning it off leaves the last line visible until the next applyRunningState call.
            if (MmkvManager.decodeSettingsBool("pref_speed_enabled")) {
                val profile = selectedProfile()
                // Read on IO, then written to the view back on the main thread.
                val speed = withContext(Dispatchers.IO) { SpeedStatsManager.getCurrentSpeed(SPEED_CONSUMER, profile) }
                tab.tvConnectionSpeed.text = "↑ ${formatSpeed(speed.proxyUpSpeed)}  ↓ ${formatSpeed(speed.proxyDownSpeed)}"
                tab.tvConnectionSpeed.visibility = View.VISIBLE
            }
            delay(1000)
        }
    }
}

/**
 * Example: 3725 seconds gives "01:02:05"; hours are not capped at 24.
 */
private fun formatElapsed(seconds: Long): String =
    String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)

/**
 * Binary units: 1536 gives "1.5 KB/s" and 1048576 gives "1.0 MB/s". String.format uses the default
 * locale, so the decimal separator may be a comma.
 */
private fun formatSpeed(bytesPerSecond: Long): String = when {
    bytesPerSecond >= 1024 * 1024 -> String.format("%.1f MB/s", bytesPerSecond / 1048576.0)
    bytesPerSecond >= 1024 -> String.format("%.1f KB/s", bytesPerSecond / 1024.0)
    else -> "$bytesPerSecond B/s"
}

/** Measures the running proxy's delay and keeps it as the selected server's test result. */
internal fun MainActivity.testConnection() {
    val tab = binding.connectionsLayout
    if (mainViewModel.isRunning.value != true) {
        tab.tvTestState.text = getString(R.string.connection_not_connected)
        return
    }
    tab.tvTestState.text = getString(R.string.connection_test_testing)
    // The guid is read before the launch, so the result is stored for the server selected at tap
    // time.
    val guid = MmkvManager.getSelectServer()
    lifecycleScope.launch {
        val delayMillis = withContext(Dispatchers.IO) { V2RayServiceManager.measureDelay() }
        // Stored even when negative; only values of 0 or more count as available.
        guid?.let { MmkvManager.encodeServerTestDelayMillis(it, delayMillis) }
        tab.tvTestState.text = if (delayMillis >= 0) {
            getString(R.string.connection_test_available, delayMillis)
        } else {
            getString(R.string.connection_test_fail)
        }
        // Redraws the servers dashboard so it shows the stored result.
        refreshServersDashboard()
    }
}
