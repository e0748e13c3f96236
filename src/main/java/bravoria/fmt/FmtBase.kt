package bravoria.fmt

import com.google.gson.JsonObject
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import bravoria.dto.ProfileItem
import bravoria.util.Utils

/** Reading and writing the parts that the share-link formats have in common. */
abstract class FmtBase {
    /** A share link split into its parts, all decoded; the host of an IPv6 address without brackets. */
    protected class Link(
        val userInfo: String?,
        val host: String,
        val port: String,
        val query: Map<String, String>,
        val remarks: String,
    )

    /**
     * Splits `scheme://[userinfo@]host:port[/][?query][#remarks]` whose scheme is one of
     * [schemes]. User info and query values are percent-decoded with '+' kept as is (keys and
     * passwords carry it); the fragment is form-decoded, so '+' there is a space. Null when the
     * text is no such link or lacks a host or a valid port.
     */
    protected fun parseLink(str: String, vararg schemes: String): Link? {
        val uri = runCatching { URI(Utils.fixIllegalUrl(str.trim())) }.getOrNull() ?: return null
        if (uri.scheme !in schemes) return null
        val authority = uri.rawAuthority ?: return null
        val at = authority.lastIndexOf('@')
        val (host, port) = splitHostPort(authority.substring(at + 1)) ?: return null
        return Link(
            userInfo = if (at < 0) null else percentDecode(authority.substring(0, at)),
            host = host,
            port = port,
            query = parseQuery(uri.rawQuery),
            remarks = decodeRemarks(uri.rawFragment),
        )
    }

    /**
     * `host:port` or `[ipv6]:port` as host (without brackets) and port; null when either is
     * missing or the port is not 1..65535.
     */
    protected fun splitHostPort(text: String): Pair<String, String>? {
        val host: String
        val port: String
        if (text.startsWith("[")) {
            val end = text.indexOf(']')
            if (end < 0 || !text.startsWith("]:", end)) return null
            host = text.substring(1, end)
            port = text.substring(end + 2)
        } else {
            host = text.substringBeforeLast(':', "")
            port = text.substringAfterLast(':')
            if (':' in host) return null
        }
        if (host.isBlank() || validPort(port) == null) return null
        return host to port
    }

    /** The port when it is a number 1..65535, else null. */
    protected fun validPort(port: String?): String? =
        port?.takeIf { p -> p.isNotEmpty() && p.all { it.isDigit() } && p.toIntOrNull() in 1..65535 }

    /** The host as written in a link: an IPv6 address goes in brackets. */
    protected fun formatHost(host: String): String = if (':' in host) "[$host]" else host

    /**
     * The link part after the scheme: `userinfo@host:port?params#remarks`, every part
     * percent-encoded, params with an empty or null value left out.
     */
    protected fun buildLink(
        userInfo: String?,
        config: ProfileItem,
        params: List<Pair<String, String?>>,
    ): String {
        val sb = StringBuilder()
        if (!userInfo.isNullOrEmpty()) sb.append(urlEncode(userInfo)).append('@')
        sb.append(formatHost(config.server.orEmpty())).append(':').append(config.serverPort.orEmpty())
        val query = params.filter { !it.second.isNullOrEmpty() }
            .joinToString("&") { (key, value) -> "$key=${urlEncode(value!!)}" }
        if (query.isNotEmpty()) sb.append('?').append(query)
        if (config.remarks.isNotEmpty()) sb.append('#').append(urlEncode(config.remarks))
        return sb.toString()
    }

    /** Reads the transport and TLS params that vless and trojan links share. */
    protected fun ProfileItem.readStreamParams(query: Map<String, String>) {
        network = query["type"] ?: "tcp"
        headerType = query["headerType"]
        host = query["host"]
        path = query["path"]
        serviceName = query["serviceName"]
        if (network == "xhttp") xhttpMode = query["mode"] else mode = query["mode"]
        security = query["security"]
        sni = query["sni"]
        alpn = query["alpn"]
        fingerPrint = query["fp"]
        publicKey = query["pbk"]
        shortId = query["sid"]
        spiderX = query["spx"]
    }

    /** The params read by [readStreamParams]. */
    protected fun streamParams(config: ProfileItem): List<Pair<String, String?>> = listOf(
        "security" to config.security,
        "sni" to config.sni,
        "fp" to config.fingerPrint,
        "pbk" to config.publicKey,
        "sid" to config.shortId,
        "spx" to config.spiderX,
        "alpn" to config.alpn,
        "type" to config.network,
        "host" to config.host,
        "path" to config.path,
        "serviceName" to config.serviceName,
        "mode" to if (config.network == "xhttp") config.xhttpMode else config.mode,
        "headerType" to config.headerType,
    )

    /** `user:password` in plain text or base64; null when it is neither. */
    protected fun splitCredentials(userInfo: String): Pair<String, String>? {
        val text = if (':' in userInfo) userInfo else Utils.decode(userInfo)
        if (':' !in text) return null
        return text.substringBefore(':') to text.substringAfter(':')
    }

    /** The member as a non-empty string (numbers included), or null. */
    protected fun JsonObject.str(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }

    protected fun urlEncode(text: String): String =
        URLEncoder.encode(text, "UTF-8").replace("+", "%20")

    protected fun decodeRemarks(raw: String?): String =
        if (raw.isNullOrEmpty()) "" else runCatching { URLDecoder.decode(raw, "UTF-8") }.getOrDefault(raw)

    private fun percentDecode(text: String): String = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8")

    private fun parseQuery(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').mapNotNull { pair ->
            val value = percentDecode(pair.substringAfter('=', ""))
            if (value.isEmpty()) null else percentDecode(pair.substringBefore('=')) to value
        }.toMap()
}
