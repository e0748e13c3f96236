package bravoria.fmt

import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem

/** `trojan://password@host:port?security=tls&sni=..&type=..#remarks`; security is tls unless given. */
object TrojanFmt : FmtBase() {
    fun parse(str: String): ProfileItem? = runCatching {
        val link = parseLink(str, "trojan") ?: return null
        ProfileItem(
            configType = EConfigType.TROJAN,
            remarks = link.remarks,
            server = link.host,
            serverPort = link.port,
            password = link.userInfo?.takeIf { it.isNotEmpty() } ?: return null,
        ).apply {
            readStreamParams(link.query)
            security = security ?: "tls"
        }
    }.getOrNull()

    fun toUri(config: ProfileItem): String = buildLink(config.password, config, streamParams(config))
}
