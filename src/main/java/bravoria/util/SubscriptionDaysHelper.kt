/*
 * Computes the remaining days of a profile's subscription from stored subscription data, using
 * expireAt when present and bravoriaExpiryUnix otherwise. Both expiry values are in seconds.
 */
package bravoria.util

import bravoria.dto.ProfileItem
import bravoria.handler.MmkvManager

object SubscriptionDaysHelper {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * Whole days, rounded up, until the profile's subscription expires (negative once it has), or
     * null when the profile has no subscription or the subscription names no expiry.
     */
    fun getDaysLeft(profile: ProfileItem): Int? {
        val subscription = MmkvManager.decodeSubscription(profile.subscriptionId.ifBlank { return null }) ?: return null
        val expireSeconds = (subscription.expireAt ?: subscription.bravoriaExpiryUnix)?.takeIf { it > 0 } ?: return null
        val millisLeft = expireSeconds * 1000 - System.currentTimeMillis()
        // Adding DAY_MILLIS - 1 before floorDiv rounds up. 1 ms left gives 1 and exactly one day
        // gives 1. -1 ms gives 0, because floorDiv rounds toward negative infinity.
        return Math.floorDiv(millisLeft + DAY_MILLIS - 1, DAY_MILLIS).toInt()
    }
}
