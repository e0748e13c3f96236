/*
 * Unit tests for the share-link formats. Each parser turns a link into a ProfileItem, and each
 * toUri turns a profile back into a link. The tests check round trips, decoded fields and the
 * rejection of malformed input. They also cover WireGuard config files, custom JSON configs and
 * the native Hysteria2 config.
 */
package bravoria.fmt

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.util.Utils

class FmtTest {
    /** Parses [link], checks that sharing it and parsing again gives the same profile, returns it. */
    private fun roundTrip(link: String, parse: (String) -> ProfileItem?, toUri: (ProfileItem) -> String): ProfileItem {
        // A parse that returns null fails here, with the link in the message.
        val profile = parse(link) ?: throw AssertionError("not parsed: $link")
        // toUri returns only the part after the scheme, so the config type's protocolScheme is
        // prefixed before reparsing. Equality covers the whole ProfileItem.
        assertEquals(profile, parse(profile.configType.protocolScheme + toUri(profile)))
        return profile
    }

    @Test
    fun shareLinksRoundTrip() {
        // port is a JSON number, yet serverPort reads back as the string "443". The path keeps its
        // query part, and id lands in password.
        val vmessJson = """{"v":"2","ps":"HK 01","add":"hk.example.com","port":443,"id":"b831381d-6324-4d53-ad4f-8cda48b30811",
            "aid":"0","scy":"auto","net":"ws","type":"none","host":"cdn.example.com","path":"/ray?ed=2048","tls":"tls",
            "sni":"cdn.example.com","alpn":"h2,http/1.1","fp":"chrome"}"""
        // The link body is the JSON base64-encoded with Utils.encode.
        val vmess = roundTrip("vmess://" + Utils.encode(vmessJson), VmessFmt::parse, VmessFmt::toUri)
        assertEquals(
            listOf("HK 01", "hk.example.com", "443", "b831381d-6324-4d53-ad4f-8cda48b30811", "ws", "/ray?ed=2048", "tls", "chrome"),
            with(vmess) { listOf(remarks, server, serverPort, password, network, path, security, fingerPrint) },
        )

        // One link combines a bracketed IPv6 host, a percent-encoded spx and remarks, and the
        // reality parameters.
        val vless = roundTrip(
            "vless://b831381d-6324-4d53-ad4f-8cda48b30811@[2001:db8::1]:8443?encryption=none&flow=xtls-rprx-vision" +
                "&security=reality&sni=www.microsoft.com&fp=chrome&pbk=Z84J2IelR9ch3k8VtlVhhs5ycBUlXA7wHBWcBrjqnAw" +
                "&sid=6ba85179e30d4fc2&spx=%2F&type=grpc&serviceName=grpc-svc&mode=multi#JP%20Reality%20%F0%9F%9A%80",
            VlessFmt::parse, VlessFmt::toUri,
        )
        // The brackets are stripped from the stored host.
        assertEquals("2001:db8::1", vless.server)
        // Percent escapes in the fragment decode as UTF-8, including multi-byte sequences.
        assertEquals("JP Reality \uD83D\uDE80", vless.remarks)
        assertEquals(listOf("reality", "xtls-rprx-vision", "6ba85179e30d4fc2", "/", "grpc-svc", "multi"),
            listOf(vless.security, vless.flow, vless.shortId, vless.spiderX, vless.serviceName, vless.mode))

        // In the password, %40 decodes to @ while + stays a literal plus; in the fragment, +
        // becomes a space. No security parameter is given, yet security reads tls.
        val trojan = roundTrip("trojan://p%40ss+w0rd@tr.example.org:443?sni=tr.example.org&type=ws&path=%2Fws#US+1",
            TrojanFmt::parse, TrojanFmt::toUri)
        assertEquals(listOf("p@ss+w0rd", "tls", "ws", "/ws", "US 1"),
            listOf(trojan.password, trojan.security, trojan.network, trojan.path, trojan.remarks))

        // URL-safe base64 of method:password. The password holds / and ?, which would break the
        // link if left unencoded.
        val ssUser = Base64.getUrlEncoder().encodeToString("chacha20-ietf-poly1305:s3cr3t/pass?".toByteArray())
        val ss = roundTrip("ss://$ssUser@1.2.3.4:8388#SS%20node", ShadowsocksFmt::parse, ShadowsocksFmt::toUri)
        assertEquals(listOf("chacha20-ietf-poly1305", "s3cr3t/pass?", "1.2.3.4", "8388", "SS node"),
            listOf(ss.method, ss.password, ss.server, ss.serverPort, ss.remarks))
        // Older form, with the whole method:password@host:port base64-encoded. The password
        // contains both : and @, and the expected values require splitting user from host at the
        // last @ and method from password at the first :.
        val legacy = ShadowsocksFmt.parse("ss://" + Utils.encode("aes-256-gcm:p@ss:word@[2001:db8::2]:443") + "#old")
        assertEquals(listOf("aes-256-gcm", "p@ss:word", "2001:db8::2", "443", "old"),
            listOf(legacy?.method, legacy?.password, legacy?.server, legacy?.serverPort, legacy?.remarks))

        // The user info is base64 of user:password, and the space in the password survives.
        val socks = roundTrip("socks://" + Utils.encode("user:pa ss") + "@10.0.0.1:1080#lan", SocksFmt::parse, SocksFmt::toUri)
        assertEquals(listOf("user", "pa ss"), listOf(socks.username, socks.password))
        // Without user info, username stays null through the round trip.
        assertNull(roundTrip("socks://10.0.0.1:1080", SocksFmt::parse, SocksFmt::toUri).username)

        // The keys are percent-encoded in the link, and reserved and address are comma-separated
        // lists.
        val wg = roundTrip(
            "wireguard://yAnz5TF%2B1XXJte14tji3zlMNq%2BhdgRD8QnmPozc3nWo%3D@wg.example.net:51820" +
                "?publickey=xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg%3D&reserved=1,2,3" +
                "&address=10.0.0.2/32,fd00::2/128&mtu=1420#wg",
            WireguardFmt::parse, WireguardFmt::toUri,
        )
        // The secret key is the percent-decoded user info.
        assertEquals("yAdz6WE+6PBPyr45drg4oaBEd+gdtTF5MylEthg9sHm=", wg.secretKey)
        // mtu is compared as the Int 1420; the other fields are compared as strings.
        assertEquals(listOf("xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=", "1,2,3", "10.0.0.2/32,fd00::2/128", 1420),
            listOf(wg.publicKey, wg.reserved, wg.localAddress, wg.mtu))

        // An hy2 link with insecure=1, obfs settings, a pin and a port range in mport.
        val hy2 = roundTrip(
            "hy2://letmein@hy.example.com:443?sni=real.example.com&insecure=1&obfs=salamander&obfs-password=gawrgura" +
                "&pinSHA256=deadbeef&mport=20000-30000#hy",
            Hysteria2Fmt::parse, Hysteria2Fmt::toUri,
        )
        // The short hy2 scheme still yields the HYSTERIA2 type.
        assertEquals(EConfigType.HYSTERIA2, hy2.configType)
        // insecure=1 becomes true, and mport is stored as portHopping.
        assertEquals(listOf("letmein", "real.example.com", true, "gawrgura", "deadbeef", "20000-30000"),
            listOf(hy2.password, hy2.sni, hy2.insecure, hy2.obfsPassword, hy2.pinSHA256, hy2.portHopping))
    }

    @Test
    fun hysteria2ParseRejectsOtherLines() {
        // Each line is also the assertion message, so a failure names it. The lines include an
        // empty one and a hysteria2 link with no host or password.
        for (line in listOf("https://example.com/sub?token=1", "just some text", """{"outbounds":[]}""", "", "hysteria2://:443")) {
            assertNull(line, Hysteria2Fmt.parse(line))
        }
    }

    @Test
    fun malformedLinksOfEachSchemeGiveNull() {
        // One malformed case per scheme: text that is not base64, JSON with no id, a vless link
        // with no user part, a port above 65535, an ss link with no host, an unclosed IPv6
        // bracket, and a WireGuard link with no publickey.
        assertNull(VmessFmt.parse("vmess://not base64!"))
        assertNull(VmessFmt.parse("vmess://" + Utils.encode("""{"add":"a.com","port":"443"}""")))
        assertNull(VlessFmt.parse("vless://a.com:443?type=tcp"))
        assertNull(TrojanFmt.parse("trojan://pw@a.com:99999"))
        assertNull(ShadowsocksFmt.parse("ss://" + Utils.encode("aes-256-gcm:pw")))
        assertNull(SocksFmt.parse("socks://" + Utils.encode("u:p") + "@[2001:db8::1"))
        assertNull(WireguardFmt.parse("wireguard://key@wg.example.net:51820?mtu=1420"))
    }

    @Test
    fun wireguardConfFile() {
        // An INI-style file with Interface and Peer sections; list values have spaces after their
        // commas.
        val conf = """
            [Interface]
            PrivateKey = yAnz5TF+1XXJte14tji3zlMNq+hdgRD8QnmPozc3nWo=
            Address = 10.0.0.2/32, fd00::2/128
            DNS = 1.1.1.1
            MTU = 1280

            [Peer]
            PublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=
            PresharedKey = FpCyhws9cxwWoV4xELtfJvjJN+zQVRPISllRWgeopVE=
            AllowedIPs = 0.0.0.0/0, ::/0
            Endpoint = [2001:db8::5]:51820
            Reserved = 1, 2, 3
        """.trimIndent()
        val wg = WireguardFmt.parseWireguardConfFile(conf)
        // The spaces in Address and Reserved are dropped when the values are joined. The bracketed
        // IPv6 endpoint splits into host and port, and MTU becomes an Int. DNS and AllowedIPs do
        // not appear in the expected profile.
        assertEquals(
            ProfileItem(
                configType = EConfigType.WIREGUARD, server = "2001:db8::5", serverPort = "51820",
                secretKey = "yAdz6WE+6PBPyr45drg4oaBEd+gdtTF5MylEthg9sHm=",
                publicKey = "xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=",
                preSharedKey = "FpCyhws9cxwWoV4xELtfJvjJN+zQVRPISllRWgeopVE=",
                localAddress = "10.0.0.2/32,fd00::2/128", reserved = "1,2,3", mtu = 1280,
            ),
            wg,
        )
        // The Interface section alone, with no peer, gives null.
        assertNull(WireguardFmt.parseWireguardConfFile(conf.substringBefore("[Peer]")))
    }

    @Test
    fun customConfig() {
        // The server comes from the first outbound that has vnext or servers. freedom has neither,
        // so the vless outbound supplies it. The untagged shadowsocks outbound is left out of
        // allOutboundTags.
        val json = """{"remarks":"my config","inbounds":[],"routing":{},"outbounds":[
            {"protocol":"freedom","tag":"direct"},
            {"protocol":"vless","tag":"proxy","settings":{"vnext":[{"address":"v.example.com","port":443}]}},
            {"protocol":"shadowsocks","settings":{"servers":[{"address":"s.example.com","port":8388}]}},
            {"protocol":"blackhole","tag":"block"}]}"""
        val custom = CustomFmt.parse(json)
        assertEquals(
            ProfileItem(EConfigType.CUSTOM, remarks = "my config", server = "v.example.com", serverPort = "443",
                allOutboundTags = listOf("direct", "proxy", "block")),
            custom,
        )
        // Input that is not JSON, and JSON without outbounds, both give null.
        assertNull(CustomFmt.parse("vless://not-json"))
        assertNull(CustomFmt.parse("""{"inbounds":[],"routing":{}}"""))
    }

    @Test
    fun hysteria2NativeConfig() {
        val profile = ProfileItem(
            EConfigType.HYSTERIA2, server = "2001:db8::9", serverPort = "443", password = "auth", sni = "hy.example.com",
            insecure = true, obfsPassword = "ob", pinSHA256 = "ab:cd", portHopping = "20000-30000",
            portHoppingInterval = "30", bandwidthUp = "50", bandwidthDown = "200 mbps",
        )
        // With a port range, the server uses the range instead of serverPort and brackets the IPv6
        // host. A bare bandwidth number gets " mbps" appended, while one that already has a unit
        // is kept. The hop interval gains an s suffix, and socks5 listens on the given port.
        val expected = """{"server":"[2001:db8::9]:20000-30000","auth":"auth",
            "tls":{"sni":"hy.example.com","insecure":true,"pinSHA256":"ab:cd"},
            "obfs":{"type":"salamander","salamander":{"password":"ob"}},"bandwidth":{"up":"50 mbps","down":"200 mbps"},
            "socks5":{"listen":"127.0.0.1:10808"},"transport":{"type":"udp","udp":{"hopInterval":"30s"}}}"""
        // Only whitespace around line breaks is removed, so spaces inside values such as "50 mbps"
        // stay and the expectation matches the compact output.
        assertEquals(expected.replace(Regex("\\s*\n\\s*"), ""), Hysteria2Fmt.toNativeConfig(profile, 10808).toString())
        // A minimal profile produces only the server, insecure false and the listener; empty
        // fields are left out.
        val plain = Hysteria2Fmt.toNativeConfig(ProfileItem(EConfigType.HYSTERIA2, server = "h.com", serverPort = "443"), 1080)
        assertEquals("""{"server":"h.com:443","tls":{"insecure":false},"socks5":{"listen":"127.0.0.1:1080"}}""", plain.toString())
        // A profile with no server gives null.
        assertNull(Hysteria2Fmt.toNativeConfig(ProfileItem(EConfigType.HYSTERIA2), 1080))
    }
}
