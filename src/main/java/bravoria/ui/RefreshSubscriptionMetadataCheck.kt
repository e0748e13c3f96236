/*
 * Updates the activity's selected-config display only when the selected server's decoded config
 * has this subscription id. A blank selection or an undecodable config changes nothing.
 */
package bravoria.ui

import bravoria.handler.MmkvManager

internal class RefreshSubscriptionMetadataCheck(
    private val subscriptionId: String,
    private val activity: MainActivity,
) {
    operator fun invoke() {
        val selected = MmkvManager.getSelectServer()
        val belongsToSubscription = !selected.isNullOrBlank() &&
            MmkvManager.decodeServerConfig(selected)?.subscriptionId == subscriptionId
        if (belongsToSubscription) {
            activity.updateSelectedConfigDisplay()
        }
    }
}
