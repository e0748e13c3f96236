/*
 * Turns a stored server profile plus the MMKV settings into the core's JSON config. It does this
 * either for one server (getV2rayConfig) or for a balancer over several servers (genV2rayConfig).
 * Both share baseConfig, which assembles log, stats, policy, inbounds, outbounds and DNS. Each
 * then adds its own routing block, which starts with the local DNS rule and ends in a catch-all
 * rule. buildOutbound and streamSettings map each profile type and transport to an outbound, and
 * return null for profiles that cannot make one so callers can skip or fail. Settings are read
 * again on every build, so a config reflects the settings at that moment.
 */
package bravoria.handler

import android.content.Context
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import bravoria.BuildConfig
import bravoria.R
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.dto.RulesetItem
import bravoria.util.JsonUtil

/**
 * Builds the core's JSON config from a stored server and the settings.
 *
 * Every setting is read from MMKV as the settings screens store it (strings, switches as
 * "true"/"false"); the defaults are those the screens show while nothing is stored.
 */
object V2rayConfigManager {
    private const val TAG = BuildConfig.APPLICATION_ID
    /**
     * The level given to the SOCKS inbound and to every proxy user. It is also the key of the
     * single policy level in baseConfig, so that level's timeouts apply to them.
     */
    private const val USER_LEVEL = 8
    private const val BALANCER_TAG = "balancer"
    /**
     * Balanced outbounds are tagged with this prefix plus a 1-based number. The balancer selector
     * is the bare prefix, which the core matches against the start of outbound tags.
     */
    private const val BALANCED_TAG_PREFIX = "proxy-"
    const val DEFAULT_DELAY_TEST_URL = "https://www.gstatic.com/generate_204"
    private const val LOCAL_DNS_TAG = "dns-in"
    private const val DNS_OUT_TAG = "dns-out"

    /**
     * status tells success. content is the config text only when status is true, and guid echoes
     * the requested server.
     */
    data class ConfigResult(val status: Boolean, val guid: String? = null, val content: String = "")

    /**
     * The config text for server [guid]: a custom server's stored JSON as it is, otherwise one built
     * from its profile with its outbound tagged "proxy". Status false, content empty, when the server
     * is missing, has no stored JSON, or its type or fields cannot make an outbound.
     */
    fun getV2rayConfig(context: Context, guid: String): ConfigResult {
        /**
         * The whole build sits inside try, so any exception while reading settings or building
         * JSON becomes status false instead of reaching the caller.
         */
        return try {
            val profile = MmkvManager.decodeServerConfig(guid) ?: return ConfigResult(false, guid)
            // A custom server is returned verbatim, so none of the settings, routing rules or
            // modes below apply to it.
            if (profile.configType == EConfigType.CUSTOM) {
                val raw = MmkvManager.decodeServerRaw(guid)
                return if (raw.isNullOrBlank()) ConfigResult(false, guid) else ConfigResult(true, guid, raw)
            }
            // A profile with no usable address or port, for which buildOutbound gives null, yields
            // status false with no config.
            val outbound = buildOutbound(profile, "proxy") ?: return ConfigResult(false, guid)
            val config = baseConfig(profile.remarks, listOf(outbound))
            val rules = JsonArray()
            // Order matters because the core uses the first matching rule: local DNS queries
            // first, then user rules, then everything else to proxy. Example: with local DNS on,
            // GLOBAL mode and two rules stored, only the DNS rule and the catch-all are emitted.
            localDnsRule()?.let { rules.add(it) }
            if (!isGlobalMode()) userRules().forEach { rules.add(it) }
            // Being last, this rule catches every TCP and UDP connection that no earlier rule
            // matched.
            rules.add(catchAllRule().apply { addProperty("outboundTag", "proxy") })
            config.add("routing", JsonObject().apply {
                addProperty("domainStrategy", RoutingRuleManager.getDomainStrategy())
                add("rules", rules)
            })
            ConfigResult(true, guid, JsonUtil.toJsonPretty(config).orEmpty())
        } catch (e: Exception) {
            Log.e(TAG, "Failed to build the core config for $guid", e)
            ConfigResult(false, guid)
        }
    }

    /**
     * One config that balances all traffic over the listed standard servers (outbounds
     * "proxy-1", "proxy-2", ... in list order) with the strategy of
     * `pref_intelligent_selection_method`: "0" random, "1" leastPing (observatory), "2" leastLoad
     * (burst observatory), both probing `pref_delay_test_url`. Custom and missing servers are
     * skipped; null when none is left.
     */
    fun genV2rayConfig(context: Context, guidList: List<String>): JsonObject? {
        // mapNotNull drops guids with no stored profile. Custom servers are then filtered out,
        // since only a standard profile can yield an outbound here.
        val profiles = guidList.mapNotNull { MmkvManager.decodeServerConfig(it) }
            .filter { it.configType != EConfigType.CUSTOM }
        val outbounds = mutableListOf<JsonObject>()
        // The number comes from the outbounds already built, so skipped profiles leave no gaps.
        // Example: profiles A, B without a port, and C give proxy-1 and proxy-2.
        profiles.forEach { profile ->
            buildOutbound(profile, BALANCED_TAG_PREFIX + (outbounds.size + 1))?.let { outbounds.add(it) }
        }
        // Returns null rather than a config whose balancer would select no outbound.
        if (outbounds.isEmpty()) return null

        val config = baseConfig(context.getString(R.string.intelligent_selection), outbounds)
        // The selector is used by the balancer and deep-copied into an observatory, so each parent
        // holds its own JSON array instance.
        val selector = JsonArray().apply { add(BALANCED_TAG_PREFIX) }
        val probeUrl = setting("pref_delay_test_url", DEFAULT_DELAY_TEST_URL)
        // Any value other than "1" or "2", including unset, gives random and adds no observatory.
        val strategy = when (setting("pref_intelligent_selection_method", "0")) {
            "1" -> {
                config.add("observatory", JsonObject().apply {
                    add("subjectSelector", selector.deepCopy())
                    addProperty("probeUrl", probeUrl)
                    addProperty("probeInterval", "3m")
                    addProperty("enableConcurrency", true)
                })
                "leastPing"
            }
            "2" -> {
                config.add("burstObservatory", JsonObject().apply {
                    add("subjectSelector", selector.deepCopy())
                    add("pingConfig", JsonObject().apply {
                        addProperty("destination", probeUrl)
                        addProperty("interval", "5m")
                        addProperty("sampling", 2)
                        addProperty("timeout", "30s")
                    })
                })
                "leastLoad"
            }
            else -> "random"
        }
        config.add("routing", JsonObject().apply {
            // The same stored domain strategy as the single-server config.
            addProperty("domainStrategy", RoutingRuleManager.getDomainStrategy())
            add("balancers", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("tag", BALANCER_TAG)
                    add("selector", selector)
                    add("strategy", JsonObject().apply { addProperty("type", strategy) })
                })
            })
            // No user rules here: every connection except local DNS queries goes to the balancer,
            // in any mode.
            add("rules", JsonArray().apply {
                localDnsRule()?.let { add(it) }
                add(catchAllRule().apply { addProperty("balancerTag", BALANCER_TAG) })
            })
        })
        return config
    }

    // ─── Settings ─────────────────────────────────────────────────────────────

    private fun setting(key: String, default: String): String =
        MmkvManager.decodeSettingsString(key)?.trim()?.takeIf { it.isNotEmpty() } ?: default

    /**
     * Uses setting, so a blank stored mode reads as VPN. Only the exact text GLOBAL drops user
     * rules and direct-domain DNS.
     */
    private fun isGlobalMode(): Boolean = setting("pref_mode", "VPN") == "GLOBAL"

    private fun isLocalDnsEnabled(): Boolean = MmkvManager.decodeSettingsBool("pref_local_dns_enabled", false)

    private fun isFakeDnsEnabled(): Boolean = MmkvManager.decodeSettingsBool("pref_fake_dns_enabled", false)

    private fun splitList(value: String?): List<String> =
        value.orEmpty().split(',', '\n').map { it.trim() }.filter { it.isNotEmpty() }

    private fun stringArray(values: List<String>): JsonArray = JsonArray().apply { values.forEach { add(it) } }

    // ─── Whole config ─────────────────────────────────────────────────────────

    /**
     * Everything but the routing: remarks, log, stats, policy, the inbounds, the outbounds plus
     * direct and block, dns; with local DNS on, its inbound and the dns outbound ([localDnsRule]
     * joins them); with fake DNS on, its pool.
     */
    private fun baseConfig(remarks: String, proxyOutbounds: List<JsonObject>): JsonObject {
        val config = JsonObject()
        config.addProperty("remarks", remarks)
        config.add("log", JsonObject().apply { addProperty("loglevel", setting("pref_core_loglevel", "warning")) })
        config.add("stats", JsonObject())
        config.add("policy", JsonObject().apply {
            add("levels", JsonObject().apply {
                // The level's key is the number as text, "8", matching the userLevel and level
                // values written into inbounds and users.
                add(USER_LEVEL.toString(), JsonObject().apply {
                    addProperty("handshake", 4)
                    addProperty("connIdle", 300)
                    addProperty("uplinkOnly", 1)
                    addProperty("downlinkOnly", 1)
                })
            })
            add("system", JsonObject().apply {
                // These make the core count bytes per outbound, which
                // V2RayServiceManager.queryStats reads.
                addProperty("statsOutboundUplink", true)
                addProperty("statsOutboundDownlink", true)
            })
        })
        config.add("inbounds", JsonArray().apply {
            add(socksInbound())
            // This inbound and the dns outbound below are gated on the same setting, so
            // localDnsRule always has both ends to join.
            if (isLocalDnsEnabled()) add(JsonObject().apply {
                addProperty("tag", LOCAL_DNS_TAG)
                addProperty("port", SettingsManager.getLocalDnsPort())
                addProperty("listen", "127.0.0.1")
                addProperty("protocol", "dokodemo-door")
                add("settings", JsonObject().apply {
                    // Queries other than A/AAAA pass on to this address, which must be a host, not a DoH URL.
                    addProperty("address", splitList(setting("pref_remote_dns", "1.1.1.1")).firstOrNull { "://" !in it } ?: "1.1.1.1")
                    addProperty("port", 53)
                    addProperty("network", "tcp,udp")
                })
            })
        })
        config.add("outbounds", JsonArray().apply {
            // Proxy outbounds come first. The core treats the first outbound as the default, so
            // traffic that matches no rule goes to a proxy.
            proxyOutbounds.forEach { add(it) }
            add(JsonObject().apply {
                addProperty("tag", "direct")
                addProperty("protocol", "freedom")
                // UseIP makes direct connections resolve domains through the core's own DNS
                // configuration below.
                add("settings", JsonObject().apply { addProperty("domainStrategy", "UseIP") })
            })
            add(JsonObject().apply {
                addProperty("tag", "block")
                addProperty("protocol", "blackhole")
                add("settings", JsonObject().apply {
                    add("response", JsonObject().apply { addProperty("type", "http") })
                })
            })
            if (isLocalDnsEnabled()) add(JsonObject().apply {
                addProperty("tag", DNS_OUT_TAG)
                addProperty("protocol", "dns")
            })
        })
        config.add("dns", dns())
        // The fake pool goes together with the fakedns server in dns() and the fakedns sniffing
        // override in socksInbound, which read the same setting.
        if (isFakeDnsEnabled()) config.add("fakedns", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("ipPool", "198.18.0.0/15")
                addProperty("poolSize", 10000)
            })
        })
        return config
    }

    private fun socksInbound(): JsonObject = JsonObject().apply {
        addProperty("tag", "socks")
        addProperty("port", SettingsManager.getSocksPort())
        // With proxy sharing on, the inbound binds all interfaces so other devices can reach the
        // port; otherwise it binds loopback only.
        addProperty("listen", if (MmkvManager.decodeSettingsBool("pref_proxy_sharing_enabled", false)) "0.0.0.0" else "127.0.0.1")
        addProperty("protocol", "socks")
        add("settings", JsonObject().apply {
            addProperty("auth", "noauth")
            addProperty("udp", true)
            addProperty("userLevel", USER_LEVEL)
        })
        add("sniffing", JsonObject().apply {
            addProperty("enabled", MmkvManager.decodeSettingsBool("pref_sniffing_enabled", true))
            // fakedns is added to sniffing only when the fake pool exists, giving [http, tls,
            // fakedns].
            add("destOverride", stringArray(listOf("http", "tls") + if (isFakeDnsEnabled()) listOf("fakedns") else emptyList()))
            addProperty("routeOnly", MmkvManager.decodeSettingsBool("pref_route_only_enabled", false))
        })
    }

    /**
     * Fake DNS first when on, then the remote servers; the domestic server answers only for the
     * domains of enabled "direct" rules (outside GLOBAL mode), and is a plain fallback when there
     * are none. Hosts come from `pref_dns_hosts` as "domain:address,..." (split at the first ':').
     */
    private fun dns(): JsonObject {
        val dns = JsonObject()
        val hosts = JsonObject()
        splitList(MmkvManager.decodeSettingsString("pref_dns_hosts")).forEach { entry ->
            val domain = entry.substringBefore(':').trim()
            // The entry "a.com:::1" splits at the first colon into a.com and ::1. An entry "a.com"
            // alone has an empty address and is dropped.
            val address = entry.substringAfter(':', "").trim()
            if (domain.isNotEmpty() && address.isNotEmpty()) hosts.addProperty(domain, address)
        }
        if (hosts.size() > 0) dns.add("hosts", hosts)
        val servers = JsonArray()
        if (isFakeDnsEnabled()) servers.add("fakedns")
        splitList(setting("pref_remote_dns", "1.1.1.1")).forEach { servers.add(it) }
        // Only enabled rules whose outbound is "direct" contribute domains; their IPs are not used
        // here.
        val directDomains = if (isGlobalMode()) emptyList() else RoutingRuleManager.loadRules()
            .filter { it.enabled && it.outboundTag == "direct" }
            .flatMap { it.domain.orEmpty() }
            .filter { it.isNotBlank() }
        splitList(setting("pref_domestic_dns", "223.5.5.5")).forEach { address ->
            if (directDomains.isEmpty()) {
                servers.add(address)
            } else {
                servers.add(JsonObject().apply {
                    addProperty("address", address)
                    add("domains", stringArray(directDomains))
                    addProperty("skipFallback", true)
                })
            }
        }
        dns.add("servers", servers)
        return dns
    }

    // ─── Routing ──────────────────────────────────────────────────────────────

    /** With local DNS on, the rule that sends its inbound's queries to the core's own DNS. */
    private fun localDnsRule(): JsonObject? = if (!isLocalDnsEnabled()) null else JsonObject().apply {
        addProperty("type", "field")
        // inboundTag takes a list even for a single tag.
        add("inboundTag", stringArray(listOf(LOCAL_DNS_TAG)))
        addProperty("outboundTag", DNS_OUT_TAG)
    }

    /**
     * Matches every TCP and UDP connection. Callers add an outboundTag or a balancerTag and place
     * this rule last.
     */
    private fun catchAllRule(): JsonObject = JsonObject().apply {
        addProperty("type", "field")
        addProperty("network", "tcp,udp")
    }

    /**
     * The enabled user rules in stored order. A rule with both domains and IPs becomes two core
     * rules (domains first), since one core rule would need both to match; a rule with no
     * condition at all is left out, as the core rejects it.
     */
    private fun userRules(): List<JsonObject> = RoutingRuleManager.loadRules().filter { it.enabled }.flatMap { rule ->
        val domains = rule.domain.orEmpty().map { it.trim() }.filter { it.isNotEmpty() }
        val ips = rule.ip.orEmpty().map { it.trim() }.filter { it.isNotEmpty() }
        // A factory rather than one object, so the two rules of a split each get a separate JSON
        // object carrying the shared fields.
        val base = { coreRule(rule) }
        when {
            domains.isNotEmpty() && ips.isNotEmpty() -> listOf(
                base().apply { add("domain", stringArray(domains)) },
                base().apply { add("ip", stringArray(ips)) }
            )
            domains.isNotEmpty() -> listOf(base().apply { add("domain", stringArray(domains)) })
            ips.isNotEmpty() -> listOf(base().apply { add("ip", stringArray(ips)) })
            // A rule with only port, protocol or network still becomes one rule. For example, port
            // "443" alone gives a rule with no domain or ip.
            !rule.port.isNullOrBlank() || !rule.protocol.isNullOrEmpty() || !rule.network.isNullOrBlank() -> listOf(base())
            else -> emptyList()
        }
    }

    private fun coreRule(rule: RulesetItem): JsonObject = JsonObject().apply {
        addProperty("type", "field")
        // Blank port and blank network are left out rather than written empty.
        rule.port?.trim()?.takeIf { it.isNotEmpty() }?.let { addProperty("port", it) }
        rule.protocol?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }
            ?.let { add("protocol", stringArray(it)) }
        rule.network?.trim()?.takeIf { it.isNotEmpty() }?.let { addProperty("network", it) }
        // A blank outbound tag falls back to proxy, the tag of the single-server outbound.
        addProperty("outboundTag", rule.outboundTag.ifBlank { "proxy" })
    }

    // ─── Outbounds ────────────────────────────────────────────────────────────

    /** The outbound for a standard profile, or null for a custom one or one without address and port. */
    private fun buildOutbound(profile: ProfileItem, tag: String): JsonObject? {
        // Brackets around an IPv6 literal are removed, so "[2001:db8::1]" becomes 2001:db8::1. The
        // wireguard endpoint adds them back.
        val address = profile.server?.trim()?.removePrefix("[")?.removeSuffix("]").orEmpty()
        // A port that isn't a plain integer, e.g. "443a", makes the whole outbound null.
        val port = profile.serverPort?.trim()?.toIntOrNull()
        if (address.isEmpty() || port == null) return null
        val outbound = JsonObject()
        outbound.addProperty("tag", tag)
        val settings = JsonObject()
        // Declared var because wireguard and hysteria2 replace the transport built from the
        // profile's fields.
        var stream: JsonObject? = streamSettings(profile)
        when (profile.configType) {
            EConfigType.VMESS, EConfigType.VLESS -> {
                val user = JsonObject().apply {
                    addProperty("id", profile.password.orEmpty())
                    if (profile.configType == EConfigType.VMESS) {
                        // alterId is fixed at 0. A blank method falls back to auto for vmess and
                        // to none for vless.
                        addProperty("alterId", 0)
                        addProperty("security", profile.method?.ifBlank { null } ?: "auto")
                    } else {
                        addProperty("encryption", profile.method?.ifBlank { null } ?: "none")
                        profile.flow?.ifBlank { null }?.let { addProperty("flow", it) }
                    }
                    addProperty("level", USER_LEVEL)
                }
                settings.add("vnext", JsonArray().apply {
                    add(server(address, port).apply { add("users", JsonArray().apply { add(user) }) })
                })
            }
            EConfigType.TROJAN, EConfigType.SHADOWSOCKS -> {
                settings.add("servers", JsonArray().apply {
                    add(server(address, port).apply {
                        if (profile.configType == EConfigType.SHADOWSOCKS) addProperty("method", profile.method.orEmpty())
                        addProperty("password", profile.password.orEmpty())
                        addProperty("level", USER_LEVEL)
                    })
                })
            }
            EConfigType.SOCKS, EConfigType.HTTP -> {
                settings.add("servers", JsonArray().apply {
                    add(server(address, port).apply {
                        // Credentials are written only with a non-blank username; a password on
                        // its own is dropped.
                        if (!profile.username.isNullOrBlank()) {
                            add("users", JsonArray().apply {
                                add(JsonObject().apply {
                                    addProperty("user", profile.username)
                                    addProperty("pass", profile.password.orEmpty())
                                    addProperty("level", USER_LEVEL)
                                })
                            })
                        }
                    })
                })
            }
            EConfigType.WIREGUARD -> {
                settings.addProperty("secretKey", profile.secretKey.orEmpty())
                settings.add("address", stringArray(splitList(profile.localAddress).ifEmpty { listOf("172.16.0.2/32") }))
                settings.add("peers", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("publicKey", profile.publicKey.orEmpty())
                        profile.preSharedKey?.ifBlank { null }?.let { addProperty("preSharedKey", it) }
                        // Example: address 2001:db8::1 with port 51820 gives [2001:db8::1]:51820,
                        // while a host name or IPv4 address is used bare.
                        addProperty("endpoint", (if (address.contains(':')) "[$address]" else address) + ":$port")
                    })
                })
                // Non-numeric parts are skipped, so "1, 2, x" gives [1, 2]. If no part parses,
                // reserved is omitted.
                splitList(profile.reserved).mapNotNull { it.toIntOrNull() }.takeIf { it.isNotEmpty() }?.let { bytes ->
                    settings.add("reserved", JsonArray().apply { bytes.forEach { add(it) } })
                }
                settings.addProperty("mtu", profile.mtu ?: 1420)
                // The empty stream drops any transport and security that the profile's fields set;
                // only sockopt is added below.
                stream = JsonObject()
            }
            EConfigType.HYSTERIA2 -> {
                settings.add("servers", JsonArray().apply {
                    add(server(address, port).apply {
                        addProperty("password", profile.password.orEmpty())
                        profile.obfsPassword?.ifBlank { null }?.let { obfs ->
                            add("obfs", JsonObject().apply {
                                addProperty("type", "salamander")
                                addProperty("password", obfs)
                            })
                        }
                        profile.portHopping?.ifBlank { null }?.let { addProperty("ports", it) }
                        profile.portHoppingInterval?.ifBlank { null }?.let { addProperty("hopInterval", it) }
                        profile.bandwidthUp?.ifBlank { null }?.let { addProperty("up", it) }
                        profile.bandwidthDown?.ifBlank { null }?.let { addProperty("down", it) }
                    })
                })
                // hysteria2 always uses TLS here, whatever the profile's security field holds. A
                // pin list "a,b" becomes two entries.
                stream = JsonObject().apply {
                    addProperty("network", "hysteria2")
                    addProperty("security", "tls")
                    add("tlsSettings", tlsSettings(profile).apply {
                        profile.pinSHA256?.ifBlank { null }?.let {
                            add("pinnedPeerCertificateChainSha256", stringArray(splitList(it)))
                        }
                    })
                }
            }
            // Neither public builder lets a custom profile reach this point: one returns early and
            // the other filters them out. Returning null keeps that true for any caller.
            EConfigType.CUSTOM -> return null
        }
        outbound.addProperty("protocol", protocolName(profile.configType))
        outbound.add("settings", settings)
        // sockopt is added to every outbound, including wireguard's otherwise empty stream.
        val outboundStream = stream ?: JsonObject()
        outboundStream.add("sockopt", JsonObject().apply {
            // Unset or unknown values give AsIs.
            addProperty("domainStrategy", when (setting("pref_outbound_domain_resolve_method", "0")) {
                "1" -> "UseIP"
                "2" -> "UseIPv4"
                "3" -> "UseIPv6"
                else -> "AsIs"
            })
        })
        outbound.add("streamSettings", outboundStream)
        outbound.add("mux", mux(profile))
        return outbound
    }

    private fun protocolName(type: EConfigType): String = when (type) {
        EConfigType.VMESS -> "vmess"
        EConfigType.VLESS -> "vless"
        EConfigType.TROJAN -> "trojan"
        EConfigType.SHADOWSOCKS -> "shadowsocks"
        EConfigType.SOCKS -> "socks"
        EConfigType.HTTP -> "http"
        EConfigType.WIREGUARD -> "wireguard"
        EConfigType.HYSTERIA2 -> "hysteria2"
        // custom is listed so that the when covers every type; buildOutbound returns before using
        // it.
        EConfigType.CUSTOM -> "custom"
    }

    private fun server(address: String, port: Int): JsonObject = JsonObject().apply {
        addProperty("address", address)
        addProperty("port", port)
    }

    /** Mux per `pref_mux_enabled` (default on), never for a vless flow, wireguard or hysteria2. */
    private fun mux(profile: ProfileItem): JsonObject {
        // Example: vless with a flow gives {enabled false}, while vmess with the setting on gives
        // {enabled true, concurrency 8}.
        val enabled = MmkvManager.decodeSettingsBool("pref_mux_enabled", true) &&
            profile.configType != EConfigType.WIREGUARD && profile.configType != EConfigType.HYSTERIA2 &&
            !(profile.configType == EConfigType.VLESS && !profile.flow.isNullOrBlank())
        return JsonObject().apply {
            addProperty("enabled", enabled)
            if (enabled) addProperty("concurrency", 8)
        }
    }

    /** Transport (tcp, ws, grpc, xhttp, httpupgrade, kcp) and security (tls, reality) of a standard profile. */
    private fun streamSettings(profile: ProfileItem): JsonObject {
        val stream = JsonObject()
        // A blank network falls back to tcp. A network not handled below, e.g. quic, gets only
        // this field.
        val network = profile.network?.trim()?.ifBlank { null } ?: "tcp"
        val host = profile.host?.trim().orEmpty()
        val path = profile.path?.trim().orEmpty()
        stream.addProperty("network", network)
        when (network) {
            "tcp", "raw" -> if (profile.headerType == "http") {
                // Only tcp or raw with an http header type gets tcpSettings; otherwise no
                // tcpSettings is written.
                stream.add("tcpSettings", JsonObject().apply {
                    add("header", JsonObject().apply {
                        addProperty("type", "http")
                        add("request", JsonObject().apply {
                            // Path "/a,/b" gives two request paths, and no path gives ["/"]. Host
                            // splits the same way and may yield an empty list.
                            add("path", stringArray(splitList(path).ifEmpty { listOf("/") }))
                            add("headers", JsonObject().apply { add("Host", stringArray(splitList(host))) })
                        })
                    })
                })
            }
            "ws" -> stream.add("wsSettings", JsonObject().apply {
                addProperty("path", path.ifEmpty { "/" })
                if (host.isNotEmpty()) add("headers", JsonObject().apply { addProperty("Host", host) })
            })
            "httpupgrade" -> stream.add("httpupgradeSettings", JsonObject().apply {
                addProperty("path", path.ifEmpty { "/" })
                if (host.isNotEmpty()) addProperty("host", host)
            })
            "xhttp", "splithttp" -> stream.add("xhttpSettings", JsonObject().apply {
                addProperty("path", path.ifEmpty { "/" })
                if (host.isNotEmpty()) addProperty("host", host)
                addProperty("mode", profile.xhttpMode?.ifBlank { null } ?: "auto")
                // extra is added only when parseString returns a value for the stored text.
                JsonUtil.parseString(profile.xhttpExtra)?.let { add("extra", it) }
            })
            "grpc" -> stream.add("grpcSettings", JsonObject().apply {
                addProperty("serviceName", profile.serviceName.orEmpty())
                // Only the exact mode "multi" turns multiMode on.
                addProperty("multiMode", profile.mode == "multi")
            })
            "kcp" -> stream.add("kcpSettings", JsonObject().apply {
                add("header", JsonObject().apply { addProperty("type", profile.headerType?.ifBlank { null } ?: "none") })
            })
        }
        // Security other than tls or reality, including none or blank, writes no security field.
        when (profile.security?.trim()) {
            "tls" -> {
                stream.addProperty("security", "tls")
                stream.add("tlsSettings", tlsSettings(profile))
            }
            "reality" -> {
                stream.addProperty("security", "reality")
                stream.add("realitySettings", JsonObject().apply {
                    // reality takes serverName from sniOf as well, and writes it even when empty,
                    // unlike tlsSettings.
                    addProperty("serverName", sniOf(profile))
                    addProperty("fingerprint", profile.fingerPrint?.ifBlank { null } ?: "chrome")
                    addProperty("publicKey", profile.publicKey.orEmpty())
                    addProperty("shortId", profile.shortId.orEmpty())
                    addProperty("spiderX", profile.spiderX.orEmpty())
                    profile.mldsa65Verify?.ifBlank { null }?.let { addProperty("mldsa65Verify", it) }
                    addProperty("show", false)
                })
            }
        }
        return stream
    }

    /** TLS with the profile's SNI, ALPN and fingerprint; insecure per `pref_allow_insecure` or the profile. */
    private fun tlsSettings(profile: ProfileItem): JsonObject = JsonObject().apply {
        // Either the global setting or the profile's own flag turns verification off; a profile
        // cannot turn it back on against the setting.
        val allowInsecure = MmkvManager.decodeSettingsBool("pref_allow_insecure", false) || profile.insecure == true
        addProperty("allowInsecure", allowInsecure)
        sniOf(profile).takeIf { it.isNotEmpty() }?.let { addProperty("serverName", it) }
        splitList(profile.alpn).takeIf { it.isNotEmpty() }?.let { add("alpn", stringArray(it)) }
        // A blank fingerprint is omitted here, whereas reality falls back to chrome.
        profile.fingerPrint?.ifBlank { null }?.let { addProperty("fingerprint", it) }
    }

    /** The SNI, else the first host header, else nothing. */
    private fun sniOf(profile: ProfileItem): String =
        profile.sni?.trim()?.ifBlank { null } ?: splitList(profile.host).firstOrNull().orEmpty()
}
