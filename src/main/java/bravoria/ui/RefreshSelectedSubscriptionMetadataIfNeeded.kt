/*
 * Refreshes one subscription's metadata, then invokes a metadata check on the main thread; a reset
 * follows on the main thread even when the refresh or the check fails.
 */
package bravoria.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bravoria.BuildConfig
import bravoria.dto.SubscriptionItem
import bravoria.handler.AngConfigManager

internal suspend fun refreshSelectedSubscriptionMetadataIfNeeded(subscriptionId: String, subItem: SubscriptionItem, activity: MainActivity) {
    try {
        try {
            AngConfigManager.refreshSubscriptionMetadataOnly(Pair(subscriptionId, subItem))
            withContext(Dispatchers.Main) {
                RefreshSubscriptionMetadataCheck(subscriptionId, activity)()
            }
        } catch (e: Exception) {
            // Exceptions from the refresh or the check are logged and not rethrown, and the
            // finally block still runs the reset.
            Log.e(BuildConfig.APPLICATION_ID, "Failed to backfill subscription links", e)
        }
    } finally {
        withContext(Dispatchers.Main) {
            RefreshSubscriptionMetadataReset(activity)()
        }
    }
}
