package bravoria.fmt

import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem

/**
 * `wireguard://urlencoded(secretKey)@host:port?publickey=..&presharedkey=..&reserved=1,2,3
 * &address=10.0.0.2/32,fd00::2/128&mtu=1420#remarks`, and WireGuard `.conf` files.
 */
object WireguardFmt : FmtBase() {
    fun parse(str: String): ProfileItem? = runCatching {
        val link = parseLink(str, "wireguard") ?: return null
        ProfileItem(
            configType = EConfigType.WIREGUARD,
            remarks = link.remarks,
            server = link.host,
            serverPort = link.port,
            secretKey = link.userInfo?.takeIf { it.isNotBlank() } ?: return null,
            publicKey = link.query["publickey"] ?: return null,
            preSharedKey = link.query["presharedkey"],
            reserved = link.query["reserved"],
            localAddress = link.query["address"],
            mtu = link.query["mtu"]?.toIntOrNull(),
        )
    }.getOrNull()

    fun toUri(config: ProfileItem): String = buildLink(
        config.secretKey,
        config,
        listOf(
            "publickey" to config.publicKey,
            "presharedkey" to config.preSharedKey,
            "reserved" to config.reserved,
            "address" to config.localAddress,
            "mtu" to config.mtu?.toString(),
        ),
    )

    /**
     * A profile from a `.conf` file: [Interface] PrivateKey, Address (lines and comma lists
     * joined), MTU; the first [Peer]'s PublicKey, PresharedKey, Endpoint and Reserved. Keys are
     * case-insensitive and `#` starts a comment. Null without PrivateKey, PublicKey or Endpoint.
     */
    fun parseWireguardConfFile(str: String): ProfileItem? = runCatching {
        val sections = mutableListOf<Pair<String, MutableMap<String, MutableList<String>>>>()
        for (raw in str.lines()) {
            val line = raw.substringBefore('#').trim()
            when {
                line.startsWith("[") -> sections += line.lowercase() to mutableMapOf()
                '=' in line -> sections.lastOrNull()?.second
                    ?.getOrPut(line.substringBefore('=').trim().lowercase()) { mutableListOf() }
                    ?.add(line.substringAfter('=').trim())
            }
        }
        val iface = sections.firstOrNull { it.first == "[interface]" }?.second ?: return null
        val peer = sections.firstOrNull { it.first == "[peer]" }?.second ?: return null
        fun list(values: List<String>?) = values.orEmpty().flatMap { it.split(',') }
            .map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",").ifEmpty { null }
        val (host, port) = splitHostPort(peer["endpoint"]?.firstOrNull().orEmpty()) ?: return null
        ProfileItem(
            configType = EConfigType.WIREGUARD,
            server = host,
            serverPort = port,
            secretKey = iface["privatekey"]?.firstOrNull()?.takeIf { it.isNotEmpty() } ?: return null,
            publicKey = peer["publickey"]?.firstOrNull()?.takeIf { it.isNotEmpty() } ?: return null,
            preSharedKey = peer["presharedkey"]?.firstOrNull()?.takeIf { it.isNotEmpty() },
            localAddress = list(iface["address"]),
            reserved = list(peer["reserved"]),
            mtu = iface["mtu"]?.firstOrNull()?.toIntOrNull(),
        )
    }.getOrNull()
}
