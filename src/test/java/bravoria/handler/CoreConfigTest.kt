/*
 * Robolectric tests that store settings, rules and profiles through MmkvManager and
 * RoutingRuleManager, then ask V2rayConfigManager for the core config and inspect its JSON. Each
 * config call reads whatever is stored at that moment, so the order of steps inside a test
 * matters. The last test builds an intelligent-selection profile through AngConfigManager and
 * checks both the stored profile and its config.
 */
package bravoria.handler

import org.robolectric.RuntimeEnvironment
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.dto.RulesetItem
import bravoria.util.JsonUtil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings and routing rules in the generated config; intelligent selection. */
@RunWith(RobolectricTestRunner::class)
class CoreConfigTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the key the profile is stored under, which config and decodeServerConfig take as
     * guid.
     */
    private fun store(profile: ProfileItem) = MmkvManager.encodeServerConfig("", profile)

    private fun config(guid: String): JsonObject {
        // Fails the test if generation reports a failed status, then parses the content; content
        // that is not a JSON object makes the !! throw.
        val result = V2rayConfigManager.getV2rayConfig(app, guid)
        assertTrue(result.status)
        return JsonUtil.parseString(result.content)!!
    }

    /**
     * The routing rules as a list of objects, in config order.
     */
    private fun JsonObject.rules() = getAsJsonObject("routing").getAsJsonArray("rules").map { it.asJsonObject }

    @Test
    fun settingsAndRoutingRulesReachTheConfig() {
        // Every setting is stored as a string, including numbers and booleans.
        mapOf(
            "pref_socks_port" to "11080", "pref_remote_dns" to "127.0.0.53", "pref_domestic_dns" to "127.0.0.54",
            "pref_dns_hosts" to "example.org:127.0.0.9", "pref_core_loglevel" to "debug",
            "pref_sniffing_enabled" to "false", "pref_mux_enabled" to "false", "pref_allow_insecure" to "true",
            "pref_outbound_domain_resolve_method" to "2",
        ).forEach { (key, value) -> MmkvManager.encodeSettings(key, value) }
        // The third rule is saved disabled.
        RoutingRuleManager.saveRules(listOf(
            RulesetItem(remarks = "lan", domain = listOf("domain:lan.example"), outboundTag = "direct"),
            RulesetItem(remarks = "ads", ip = listOf("127.9.0.0/16"), port = "443", outboundTag = "block"),
            RulesetItem(remarks = "off", domain = listOf("off.example"), enabled = false),
        ))
        RoutingRuleManager.setDomainStrategy("IPIfNonMatch")
        val guid = store(ProfileItem(EConfigType.VLESS, remarks = "v", server = "a.example", serverPort = "443",
            password = "uuid", network = "ws", path = "/ws", host = "cdn.example", security = "tls", sni = "sni.example"))

        val json = config(guid)
        assertEquals("v", json.get("remarks").asString)
        assertEquals("debug", json.getAsJsonObject("log").get("loglevel").asString)
        val inbound = json.getAsJsonArray("inbounds")[0].asJsonObject
        // The socks port setting becomes the first inbound, bound to loopback.
        assertEquals(11080, inbound.get("port").asInt)
        assertEquals("127.0.0.1", inbound.get("listen").asString)
        assertFalse(inbound.getAsJsonObject("sniffing").get("enabled").asBoolean)
        val dns = json.getAsJsonObject("dns")
        assertEquals("127.0.0.9", dns.getAsJsonObject("hosts").get("example.org").asString)
        val servers = dns.getAsJsonArray("servers")
        // The remote DNS comes first as a bare string; the domestic DNS follows as an object with
        // an address.
        assertEquals("127.0.0.53", servers[0].asString)
        assertEquals("127.0.0.54", servers[1].asJsonObject.get("address").asString)
        // The proxy outbound comes first, followed by direct and block.
        val proxy = json.getAsJsonArray("outbounds")[0].asJsonObject
        assertEquals("proxy", proxy.get("tag").asString)
        assertFalse(proxy.getAsJsonObject("mux").get("enabled").asBoolean)
        val stream = proxy.getAsJsonObject("streamSettings")
        assertEquals("/ws", stream.getAsJsonObject("wsSettings").get("path").asString)
        assertEquals("sni.example", stream.getAsJsonObject("tlsSettings").get("serverName").asString)
        assertTrue(stream.getAsJsonObject("tlsSettings").get("allowInsecure").asBoolean)
        // Resolve method "2" shows up as UseIPv4 on the proxy's sockopt.
        assertEquals("UseIPv4", stream.getAsJsonObject("sockopt").get("domainStrategy").asString)
        assertEquals(listOf("proxy", "direct", "block"), json.getAsJsonArray("outbounds").map { it.asJsonObject.get("tag").asString })
        assertEquals("IPIfNonMatch", json.getAsJsonObject("routing").get("domainStrategy").asString)
        val rules = json.rules()
        // The lan and ads rules come first, in their saved order, and a third rule goes to proxy.
        assertEquals(listOf("direct", "block", "proxy"), rules.map { it.get("outboundTag").asString })
        assertEquals("domain:lan.example", rules[0].getAsJsonArray("domain")[0].asString)
        assertEquals("443", rules[1].get("port").asString)

        // Without local DNS there is only the socks inbound.
        assertEquals(1, json.getAsJsonArray("inbounds").size())

        // Local DNS: an inbound on its port whose queries the first rule sends to the core's DNS; fake DNS first in the DNS.
        listOf("pref_local_dns_enabled" to "true", "pref_local_dns_port" to "10999", "pref_fake_dns_enabled" to "true")
            .forEach { (key, value) -> MmkvManager.encodeSettings(key, value) }
        // Generated again after the DNS settings change, from the same stored profile.
        val withDns = config(guid)
        // Local DNS adds a second inbound: a dokodemo-door on the chosen port that forwards to the
        // remote DNS address.
        val dnsIn = withDns.getAsJsonArray("inbounds")[1].asJsonObject
        assertEquals(listOf("dokodemo-door", "10999", "127.0.0.53"), listOf(dnsIn.get("protocol").asString, dnsIn.get("port").asString,
            dnsIn.getAsJsonObject("settings").get("address").asString))
        // The first routing rule matches that inbound's tag, so DNS traffic is routed before any
        // user rule.
        assertEquals(dnsIn.get("tag"), withDns.rules()[0].getAsJsonArray("inboundTag")[0])
        val dnsOut = withDns.getAsJsonArray("outbounds").last().asJsonObject
        // That rule targets the last outbound, which uses the dns protocol.
        assertEquals(listOf(withDns.rules()[0].get("outboundTag").asString, "dns"), listOf(dnsOut.get("tag").asString, dnsOut.get("protocol").asString))
        // Fake DNS puts fakedns at the head of the DNS servers, adds it to sniffing's destOverride
        // and adds a top-level fakedns block.
        assertEquals("fakedns", withDns.getAsJsonObject("dns").getAsJsonArray("servers")[0].asString)
        assertTrue(withDns.getAsJsonArray("inbounds")[0].asJsonObject.getAsJsonObject("sniffing").getAsJsonArray("destOverride").any { it.asString == "fakedns" })
        assertTrue(withDns.has("fakedns"))

        // In GLOBAL mode the user rules drop out, leaving only the DNS rule (tag dns-out) and a
        // rule to proxy.
        MmkvManager.encodeSettings("pref_mode", "GLOBAL")
        assertEquals(listOf("dns-out", "proxy"), config(guid).rules().map { it.get("outboundTag").asString })
    }

    @Test
    fun routingRulesRoundTripThroughStorage() {
        val first = RulesetItem(remarks = "a", domain = listOf("domain:a.example"), outboundTag = "direct", locked = true)
        val second = RulesetItem(remarks = "b", ip = listOf("127.8.0.0/16"), protocol = listOf("bittorrent"), network = "tcp")
        // Index -1 appends the rule and returns its new index: 0, then 1.
        assertEquals(0, RoutingRuleManager.saveRule(-1, first))
        assertEquals(1, RoutingRuleManager.saveRule(-1, second))
        // A non-negative index replaces the rule at that position.
        RoutingRuleManager.saveRule(1, second.copy(enabled = false))
        assertEquals(listOf(first, second.copy(enabled = false)), RoutingRuleManager.loadRules())
        // The first rule, saved with locked = true, is not removed and the call returns false; the
        // unlocked rule is removed.
        assertFalse(RoutingRuleManager.removeRule(0))
        assertTrue(RoutingRuleManager.removeRule(1))
        assertEquals(listOf(first), RoutingRuleManager.loadRules())
    }

    @Test
    fun intelligentSelectionStoresBalancedCustomServer() {
        // Method "1" shows up below as a leastPing balancer, and the delay test URL becomes the
        // observatory's probe URL.
        MmkvManager.encodeSettings("pref_intelligent_selection_method", "1")
        MmkvManager.encodeSettings("pref_delay_test_url", "http://127.0.0.1/probe")
        val guids = listOf(
            store(ProfileItem(EConfigType.TROJAN, remarks = "t", server = "t.example", serverPort = "443", password = "p")),
            store(ProfileItem(EConfigType.VMESS, remarks = "m", server = "m.example", serverPort = "8443", password = "id")),
        )

        // Builds one CUSTOM profile from the stored guids under subscription "sub-1" and returns
        // its key.
        val key = AngConfigManager.createIntelligentSelection(app, guids, "sub-1")!!
        val profile = MmkvManager.decodeServerConfig(key)!!
        assertEquals(EConfigType.CUSTOM, profile.configType)
        assertEquals("sub-1", profile.subscriptionId)
        // Each source server gets a numbered proxy tag, followed by direct and block. The
        // profile's server comes from the first source.
        assertEquals(listOf("proxy-1", "proxy-2", "direct", "block"), profile.allOutboundTags)
        assertEquals("t.example", profile.server)
        val raw = config(key)
        // The second proxy outbound keeps the VMess server's port 8443.
        assertEquals("8443", raw.getAsJsonArray("outbounds")[1].asJsonObject.getAsJsonObject("settings")
            .getAsJsonArray("vnext")[0].asJsonObject.get("port").asString)
        val balancer = raw.getAsJsonObject("routing").getAsJsonArray("balancers")[0].asJsonObject
        assertEquals("leastPing", balancer.getAsJsonObject("strategy").get("type").asString)
        assertEquals("http://127.0.0.1/probe", raw.getAsJsonObject("observatory").get("probeUrl").asString)
        // A list holding only an unknown guid gives null.
        assertEquals(null, AngConfigManager.createIntelligentSelection(app, listOf("missing"), "sub-1"))
    }
}
