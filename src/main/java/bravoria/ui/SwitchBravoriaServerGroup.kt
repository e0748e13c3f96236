/*
 * Switches a subscription's Bravoria server group and reports the result on the main thread.
 * Before each step, the subscription is reread from MmkvManager, falling back to the last copy if
 * that returns null. Any exception clears the switching flag and shows an error toast.
 */
package bravoria.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bravoria.BuildConfig
import bravoria.R
import bravoria.dto.BravoriaServerGroupItem
import bravoria.dto.SubscriptionItem
import bravoria.extension.toastError
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager

/**
 * Suspends, and moves only the UI steps to Dispatchers.Main.
 */
suspend fun MainActivity.switchBravoriaServerGroup(
    subscriptionId: String,
    subscription: SubscriptionItem,
    targetGroup: BravoriaServerGroupItem
) {
    try {
        val freshSubscription = MmkvManager.decodeSubscription(subscriptionId) ?: subscription
        val switchResult = AngConfigManager.switchBravoriaServerGroup(
            subscriptionId,
            freshSubscription,
            targetGroup.code
        )

        var updatedCount = 0
        // On failure, updatedCount stays 0 and the config update and group refresh are skipped.
        if (switchResult.ok) {
            val refreshedSubscription = MmkvManager.decodeSubscription(subscriptionId) ?: freshSubscription
            updatedCount = AngConfigManager.updateConfigViaSub(subscriptionId to refreshedSubscription)
            val canonicalSubscription = MmkvManager.decodeSubscription(subscriptionId) ?: refreshedSubscription
            AngConfigManager.refreshBravoriaServerGroups(subscriptionId, canonicalSubscription, true)
        }

        // Results reach the UI on the main thread, whatever dispatcher the caller used.
        withContext(Dispatchers.Main) {
            updateBravoriaSwitchResult(switchResult, updatedCount)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // The flag is cleared here because updateBravoriaSwitchResult is never reached after an
            // exception.
            isSwitchingBravoriaServerGroup = false
            // Restores the selected-config display, since updateBravoriaSwitchResult does not run
            // here.
            updateSelectedConfigDisplay()
            Log.e(BuildConfig.APPLICATION_ID, "Failed to switch Bravoria server group on home", e)
            toastError(getString(R.string.dashboard_bravoria_group_switch_failed))
        }
    }
}
