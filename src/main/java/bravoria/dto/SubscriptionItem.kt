/*
 * A mutable record for one subscription: its source URL, enable and auto-update flags, timestamps,
 * neighbouring profiles, filters, traffic and expiry figures, and a nullable block of Bravoria
 * fields for tariff, devices, expiry and server groups.
 */
package bravoria.dto

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * server group list. addedTime is taken from the clock in epoch milliseconds when an instance is
 * built, and copy() keeps the existing value unless it is passed in.
 */
data class SubscriptionItem(
    var remarks: String = "",
    var url: String = "",
    var enabled: Boolean = true,
    val addedTime: Long = System.currentTimeMillis(),
    var lastUpdated: Long = -1,
    var autoUpdate: Boolean = false,
    val updateInterval: Int? = null,
    var prevProfile: String? = null,
    var nextProfile: String? = null,
    var filter: String? = null,
    var intelligentSelectionFilter: String? = null,
    var allowInsecureUrl: Boolean = false,
    var expireAt: Long? = null,
    var upload: Long? = null,
    var download: Long? = null,
    var total: Long? = null,
    var profileTitle: String? = null,
    var profileWebPageUrl: String? = null,
    var supportUrl: String? = null,
    // --- Bravoria ---
    var bravoriaEnabled: Boolean? = null,
    var bravoriaMode: String? = null,
    var bravoriaTariffCode: String? = null,
    var bravoriaTariffName: String? = null,
    var bravoriaTariffDisplay: String? = null,
    var bravoriaDevices: Int? = null,
    var bravoriaIsTrial: Boolean? = null,
    var bravoriaExpiryAt: String? = null,
    var bravoriaExpiryUnix: Long? = null,
    var bravoriaAutorenew: Boolean? = null,
    var bravoriaServerDisplay: String? = null,
    var bravoriaServerGroup: String? = null,
    var bravoriaServerName: String? = null,
    var bravoriaServerGroups: List<BravoriaServerGroupItem>? = null,
    var bravoriaServerGroupsFetchedAt: Long? = null,
    var bravoriaServerChangeQueryParam: String? = null,
    var configVariant: String? = null,
)
