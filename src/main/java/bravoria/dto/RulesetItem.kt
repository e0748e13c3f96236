package bravoria.dto

/**
 * One user routing rule: traffic matching its domains, IPs, port, protocols and network goes to
 * [outboundTag] ("proxy", "direct" or "block"). A locked rule cannot be removed until unlocked;
 * a disabled one stays stored but stays out of the core config.
 */
data class RulesetItem(
    var remarks: String? = "",
    var domain: List<String>? = null,
    var ip: List<String>? = null,
    var port: String? = null,
    var protocol: List<String>? = null,
    var network: String? = null,
    var outboundTag: String = "proxy",
    var locked: Boolean? = false,
    var enabled: Boolean = true,
)
