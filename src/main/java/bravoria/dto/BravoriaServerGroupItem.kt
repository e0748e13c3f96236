package bravoria.dto

/**
 * One server group of a Bravoria subscription, as the gateway's /api/server-groups lists it.
 */
data class BravoriaServerGroupItem(
    val code: String,
    val label: String,
    val isActive: Boolean,
    val available: Boolean,
    val status: String?,
    val onlineServers: Int?,
    val totalServers: Int?,
    val switchUrl: String?,
    val miniappUrl: String?,
)
