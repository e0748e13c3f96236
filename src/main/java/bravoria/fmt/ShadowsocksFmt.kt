package bravoria.fmt

import java.util.Base64
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.util.Utils

/**
 * SIP002 `ss://base64url(method:password)@host:port#remarks` (the user info may also be plain
 * `method:password`) and the legacy `ss://base64(method:password@host:port)#remarks`. Links are
 * written as SIP002.
 */
object ShadowsocksFmt : FmtBase() {
    fun parse(str: String): ProfileItem? = runCatching {
        val scheme = EConfigType.SHADOWSOCKS.protocolScheme
        if (!str.startsWith(scheme)) return null
        val body = str.trim().removePrefix(scheme).substringBefore('#')
        val remarks: String
        val hostPort: Pair<String, String>
        val credentials: Pair<String, String>
        // Base64 has no '@', so a body with one is SIP002.
        if ('@' in body) {
            val link = parseLink(str, "ss") ?: return null
            remarks = link.remarks
            hostPort = link.host to link.port
            credentials = splitCredentials(link.userInfo ?: return null) ?: return null
        } else {
            val decoded = Utils.decode(body)
            remarks = decodeRemarks(str.trim().substringAfter('#', ""))
            hostPort = splitHostPort(decoded.substringAfterLast('@')) ?: return null
            credentials = splitCredentials(decoded.substringBeforeLast('@', "")) ?: return null
        }
        if (credentials.first.isEmpty() || credentials.second.isEmpty()) return null
        ProfileItem(
            configType = EConfigType.SHADOWSOCKS,
            remarks = remarks,
            server = hostPort.first,
            serverPort = hostPort.second,
            method = credentials.first,
            password = credentials.second,
        )
    }.getOrNull()

    fun toUri(config: ProfileItem): String {
        val credentials = "${config.method.orEmpty()}:${config.password.orEmpty()}".toByteArray(Charsets.UTF_8)
        return buildLink(Base64.getUrlEncoder().withoutPadding().encodeToString(credentials), config, emptyList())
    }
}
