/*
 * Applies the outcome of a server group switch to the main screen: it clears the switching flag,
 * reloads and redisplays the servers, then toasts the result's message or a default string.
 */
package bravoria.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import bravoria.BuildConfig
import bravoria.R
import bravoria.extension.toastError
import bravoria.extension.toastFast
import bravoria.handler.AngConfigManager

internal fun MainActivity.updateBravoriaSwitchResult(switchResult: AngConfigManager.BravoriaSwitchServerResult, updatedCount: Int) {
    isSwitchingBravoriaServerGroup = false

    mainViewModel.reloadServerList()
    updateSelectedConfigDisplay()
    refreshServersDashboard()

    if (switchResult.ok) {
        toastFast(switchResult.message ?: getString(R.string.dashboard_bravoria_group_switch_success))
        // A running VPN is restarted only if at least one profile changed, and a null isRunning
        // value counts as stopped.
        if (updatedCount > 0 && mainViewModel.isRunning.value == true) {
            lifecycleScope.launch {
                // Restart failures are only logged, because the success toast has already been
                // shown.
                try {
                    restartVpnAfterProfileRefresh()
                } catch (e: Exception) {
                    Log.e(BuildConfig.APPLICATION_ID, "Failed to restart VPN after group switch", e)
                }
            }
        }
    } else {
        toastError(switchResult.message ?: getString(R.string.dashboard_bravoria_group_switch_failed))
    }
}
