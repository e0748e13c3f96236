package bravoria.fmt

import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.util.Utils

/** `socks://base64(user:pass)@host:port#remarks`; the user info is optional. */
object SocksFmt : FmtBase() {
    fun parse(str: String): ProfileItem? = runCatching {
        val link = parseLink(str, "socks") ?: return null
        val credentials = link.userInfo?.takeIf { it.isNotEmpty() }?.let { splitCredentials(it) ?: return null }
        ProfileItem(
            configType = EConfigType.SOCKS,
            remarks = link.remarks,
            server = link.host,
            serverPort = link.port,
            username = credentials?.first?.takeIf { it.isNotEmpty() },
            password = credentials?.second?.takeIf { it.isNotEmpty() },
        )
    }.getOrNull()

    fun toUri(config: ProfileItem): String {
        val credentials = if (config.username.isNullOrEmpty() && config.password.isNullOrEmpty()) null
        else Utils.encode("${config.username.orEmpty()}:${config.password.orEmpty()}")
        return buildLink(credentials, config, emptyList())
    }
}
