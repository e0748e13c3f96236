package bravoria.fmt

import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem

/** `vless://uuid@host:port?encryption=none&flow=..&security=..&type=..#remarks`. */
object VlessFmt : FmtBase() {
    fun parse(str: String): ProfileItem? = runCatching {
        val link = parseLink(str, "vless") ?: return null
        ProfileItem(
            configType = EConfigType.VLESS,
            remarks = link.remarks,
            server = link.host,
            serverPort = link.port,
            password = link.userInfo?.takeIf { it.isNotBlank() } ?: return null,
            method = link.query["encryption"] ?: "none",
            flow = link.query["flow"],
        ).apply { readStreamParams(link.query) }
    }.getOrNull()

    fun toUri(config: ProfileItem): String = buildLink(
        config.password,
        config,
        listOf("encryption" to (config.method ?: "none"), "flow" to config.flow) + streamParams(config),
    )
}
