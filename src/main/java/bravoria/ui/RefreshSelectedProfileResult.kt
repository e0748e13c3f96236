/*
 * Handles a profile refresh result. A count of zero or less shows a failure toast. Any other count
 * reloads the server list and selected display, shows a success toast and then restarts the VPN.
 */
package bravoria.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import bravoria.BuildConfig
import bravoria.R
import bravoria.extension.toastError
import bravoria.extension.toastFast

internal class RefreshSelectedProfileResult(
    private val count: Int,
    private val activity: MainActivity,
) {
    operator fun invoke() {
        if (count <= 0) {
            activity.toastError(activity.getString(R.string.toast_profile_update_failed))
            return
        }

        activity.mainViewModel.reloadServerList()
        activity.updateSelectedConfigDisplay()
        activity.toastFast(activity.getString(R.string.toast_profile_updated_simple))
        // A failed restart is only logged, so the success toast already shown stays.
        activity.lifecycleScope.launch {
            try {
                activity.restartVpnAfterProfileRefresh()
            } catch (e: Exception) {
                Log.e(BuildConfig.APPLICATION_ID, "Failed to restart VPN", e)
            }
        }
    }
}
