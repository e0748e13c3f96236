/*
 * Refreshes one subscription's server groups and logs any failure instead of rethrowing it.
 * Whatever the outcome, the main thread then clears the activity's refreshing flag and updates the
 * selected-config display, but only when the selected server belongs to this subscription.
 */
package bravoria.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bravoria.BuildConfig
import bravoria.dto.SubscriptionItem
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager

internal class RefreshBravoriaServerGroupsIfNeeded(
    private val subscriptionId: String,
    private val subItem: SubscriptionItem,
    private val force: Boolean,
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        try {
            AngConfigManager.refreshBravoriaServerGroups(
                subscriptionId = subscriptionId,
                subItem = subItem,
                force = force
            )
        } catch (e: Exception) {
            // Any Exception, including coroutine cancellation, is logged here rather than
            // rethrown, so the finally block still runs.
            Log.e(BuildConfig.APPLICATION_ID, "Failed to refresh Bravoria server groups on home", e)
        } finally {
            // Always clear the refreshing flag and refresh the display on the main thread
            withContext(Dispatchers.Main) {
                activity.isRefreshingBravoriaServerGroups = false
                val selected = MmkvManager.getSelectServer()
                // A null or blank selection, or a config that fails to decode, gives false and
                // leaves the display unchanged.
                val belongsToSubscription = !selected.isNullOrBlank() &&
                    MmkvManager.decodeServerConfig(selected)?.subscriptionId == subscriptionId
                if (belongsToSubscription) {
                    activity.updateSelectedConfigDisplay()
                }
            }
        }
    }
}
