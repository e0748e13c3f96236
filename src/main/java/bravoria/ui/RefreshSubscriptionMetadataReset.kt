/*
 * Clears the activity's flag for a selected-subscription links refresh.
 */
package bravoria.ui

internal class RefreshSubscriptionMetadataReset(
    private val activity: MainActivity,
) {
    operator fun invoke() {
        activity.isRefreshingSelectedSubscriptionLinks = false
    }
}
