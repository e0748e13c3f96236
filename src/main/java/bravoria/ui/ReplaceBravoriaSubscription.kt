/*
 * Swaps a Bravoria subscription for a new import: it removes the existing subscription family,
 * then imports the server text through the activity.
 */
package bravoria.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bravoria.handler.AngConfigManager

internal suspend fun replaceBravoriaSubscription(existingSubscriptionId: String, activity: MainActivity, server: String) {
    // Removal finishes before the import starts; the import then runs on the main thread.
    AngConfigManager.removeBravoriaSubscriptionFamily(existingSubscriptionId)
    withContext(Dispatchers.Main) {
        activity.performImportBatchConfig(server)
    }
}
