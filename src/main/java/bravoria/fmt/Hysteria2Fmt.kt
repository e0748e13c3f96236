package bravoria.fmt

import com.google.gson.JsonObject
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem

/**
 * `hysteria2://auth@host:port?sni=..&insecure=1&obfs=salamander&obfs-password=..&pinSHA256=..
 * &mport=..#remarks`, also written `hy2://`.
 */
object Hysteria2Fmt : FmtBase() {
    /** The profile of a hysteria2 link; null for any other line, since every unclaimed line ends up here. */
    fun parse(str: String): ProfileItem? = runCatching {
        val link = parseLink(str, "hysteria2", "hy2") ?: return null
        val query = link.query
        ProfileItem(
            configType = EConfigType.HYSTERIA2,
            remarks = link.remarks,
            server = link.host,
            serverPort = link.port,
            password = link.userInfo?.takeIf { it.isNotEmpty() },
            sni = query["sni"],
            insecure = query["insecure"]?.let { it == "1" },
            obfsPassword = query["obfs-password"]?.takeIf { query["obfs"] == "salamander" },
            pinSHA256 = query["pinSHA256"],
            portHopping = query["mport"],
        )
    }.getOrNull()

    fun toUri(config: ProfileItem): String = buildLink(
        config.password,
        config,
        listOf(
            "sni" to config.sni,
            "insecure" to config.insecure?.let { if (it) "1" else "0" },
            "obfs" to config.obfsPassword?.takeIf { it.isNotEmpty() }?.let { "salamander" },
            "obfs-password" to config.obfsPassword,
            "pinSHA256" to config.pinSHA256,
            "mport" to config.portHopping,
        ),
    )

    /**
     * The native hysteria2 client config for [config] with its SOCKS5 inbound on [socksPort];
     * null when the profile names no server. The port-hopping range, when set, replaces the port.
     * A bare number is read as Mbps for bandwidth and as seconds for the hop interval (hysteria
     * itself would take bandwidth in bps).
     */
    fun toNativeConfig(config: ProfileItem, socksPort: Int): JsonObject? {
        val server = config.server?.takeIf { it.isNotBlank() } ?: return null
        val ports = config.portHopping?.takeIf { it.isNotBlank() } ?: config.serverPort.orEmpty()
        fun withUnit(value: String?, unit: String) =
            value?.takeIf { it.isNotBlank() }?.let { v -> if (v.all { it.isDigit() }) "$v$unit" else v }
        fun obj(vararg props: Pair<String, Any?>) = JsonObject().apply {
            for ((key, value) in props) when (value) {
                is String -> addProperty(key, value)
                is Boolean -> addProperty(key, value)
                is JsonObject -> add(key, value)
            }
        }
        val up = withUnit(config.bandwidthUp, " mbps")
        val down = withUnit(config.bandwidthDown, " mbps")
        val hopInterval = withUnit(config.portHoppingInterval, "s")
        return obj(
            "server" to "${formatHost(server)}:$ports",
            "auth" to config.password,
            "tls" to obj("sni" to config.sni, "insecure" to (config.insecure == true), "pinSHA256" to config.pinSHA256),
            "obfs" to config.obfsPassword?.takeIf { it.isNotEmpty() }
                ?.let { obj("type" to "salamander", "salamander" to obj("password" to it)) },
            "bandwidth" to if (up == null && down == null) null else obj("up" to up, "down" to down),
            "socks5" to obj("listen" to "127.0.0.1:$socksPort"),
            "transport" to hopInterval?.let { obj("type" to "udp", "udp" to obj("hopInterval" to it)) },
        )
    }
}
