/*
 * Runs each import format through AngConfigManager.importBatchConfig: share links of every
 * protocol, a base64 bundle, custom JSON (one object or an array) and a WireGuard config file.
 * MmkvManager is read back afterwards to check what each import stored. The first value of the
 * returned Triple is the imported count, and negative values act as codes; -2 marks a line already
 * stored.
 */
package bravoria.handler

import bravoria.dto.EConfigType
import bravoria.fmt.VlessFmt
import bravoria.util.JsonUtil
import bravoria.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The kinds of text one import takes, straight through AngConfigManager.importBatchConfig. */
@RunWith(RobolectricTestRunner::class)
class ImportTest {
    /**
     * One link per supported scheme. The "hysteria2" and "hy2" schemes both give HYSTERIA2, and
     * the ss and socks credentials are passed through Utils.encode.
     */
    private val links = listOf(
        "vmess://" + Utils.encode("""{"v":"2","ps":"VM","add":"vm.example.org","port":443,"id":"b831381d-6324-4d53-ad4f-8cda48b30811","net":"tcp","tls":"tls"}"""),
        "vless://b831381d-6324-4d53-ad4f-8cda48b30811@vl.example.org:443?encryption=none&security=tls&type=tcp#VL",
        "trojan://secret@tr.example.org:443?sni=tr.example.org#TR",
        "ss://" + Utils.encode("aes-256-gcm:secret") + "@ss.example.org:8388#SS",
        "socks://" + Utils.encode("user:pass") + "@so.example.org:1080#SO",
        "wireguard://yAnz5TF%2B1XXJte14tji3zlMNq%2BhdgRD8QnmPozc3nWo%3D@wg.example.org:51820?publickey=xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg%3D&address=10.0.0.2/32#WG",
        "hysteria2://letmein@hy.example.org:443?sni=hy.example.org#HY",
        "hy2://letmein@hy2.example.org:443#HY2",
    )

    /**
     * Reads profiles in list order; the !! fails the test if a listed guid has no stored config.
     */
    private fun storedTypes() = MmkvManager.decodeServerList().map { MmkvManager.decodeServerConfig(it)!!.configType }

    @Test
    fun importsShareLinksOfEveryProtocolAndSkipsDuplicates() {
        // Eight lines give eight profiles, and the other two counts stay 0 for bare links.
        assertEquals(Triple(8, 0, 0), AngConfigManager.importBatchConfig(links.joinToString("\n"), "", true))
        assertEquals(
            listOf(EConfigType.VMESS, EConfigType.VLESS, EConfigType.TROJAN, EConfigType.SHADOWSOCKS, EConfigType.SOCKS,
                EConfigType.WIREGUARD, EConfigType.HYSTERIA2, EConfigType.HYSTERIA2),
            storedTypes()
        )
        // One line that is already stored is reported as a duplicate, not imported again.
        assertEquals(-2, AngConfigManager.importBatchConfig(links[1], "", true).first)
        assertEquals(8, MmkvManager.decodeServerList().size)
    }

    @Test
    fun importsALinkWhoseOnlyCopyIsAnUnlistedStoredConfig() {
        // A config is written under a guid that is not in the server list; importing the same link
        // must add one listed profile and remove this unlisted copy.
        MmkvManager.profileFullStorageAccess.encode("orphan", JsonUtil.toJson(VlessFmt.parse(links[1])!!))
        assertEquals(1, AngConfigManager.importBatchConfig(links[1], "", true).first)
        assertEquals(listOf(EConfigType.VLESS), storedTypes())
        assertEquals(null, MmkvManager.decodeServerConfig("orphan"))
    }

    @Test
    fun importsBase64BundleCustomJsonAndWireguardFile() {
        // All three links are encoded together as one string, and the import is expected to decode
        // it and import each line.
        assertEquals(3, AngConfigManager.importBatchConfig(Utils.encode(links.take(3).joinToString("\n")), "", true).first)

        // Each %s pair fills in remarks and address, and the outbounds are kept in the order
        // proxy, direct.
        val json = """{"remarks":"%s","inbounds":[],"outbounds":[{"tag":"proxy","protocol":"vless","settings":{"vnext":
            [{"address":"%s","port":443,"users":[{"id":"b831381d-6324-4d53-ad4f-8cda48b30811"}]}]}},
            {"tag":"direct","protocol":"freedom"}],"routing":{}}"""
        assertEquals(1, AngConfigManager.importBatchConfig(json.format("One", "one.example.org"), "", true).first)
        val array = "[" + json.format("Two", "two.example.org") + "," + json.format("Three", "three.example.org") + "]"
        // A JSON array imports each element as its own custom profile, here two.
        assertEquals(2, AngConfigManager.importBatchConfig(array, "", true).first)
        val custom = MmkvManager.decodeServerList().map { MmkvManager.decodeServerConfig(it)!! }.filter { it.configType == EConfigType.CUSTOM }
        assertEquals(setOf("One", "Two", "Three"), custom.map { it.remarks }.toSet())
        // allOutboundTags follows the order of the outbounds in the JSON.
        assertEquals(listOf("proxy", "direct"), custom.first().allOutboundTags)

        // trimIndent strips the shared indentation, so each section header and key starts its own
        // line.
        val conf = """
            [Interface]
            PrivateKey = yAnz5TF+1XXJte14tji3zlMNq+hdgRD8QnmPozc3nWo=
            Address = 10.0.0.9/32
            [Peer]
            PublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=
            Endpoint = wgconf.example.org:51820
        """.trimIndent()
        assertEquals(1, AngConfigManager.importBatchConfig(conf, "", true).first)
        // After the earlier imports, the profile from the file is expected at the head of the
        // list.
        assertEquals(EConfigType.WIREGUARD, storedTypes().first())
    }

    @Test
    fun importsNothingFromEmptyOrGarbageText() {
        assertEquals(Triple(0, 0, 0), AngConfigManager.importBatchConfig("", "", true))
        assertEquals(Triple(0, 0, 0), AngConfigManager.importBatchConfig("hello world\nnot://a link", "", true))
        // Section headers alone are not enough: a file whose keys are unusable imports nothing.
        assertEquals(0, AngConfigManager.importBatchConfig("[Interface]\nPrivateKey = x\n[Peer]\nPublicKey = y", "", true).first)
        assertEquals(0, MmkvManager.decodeServerList().size)
    }
}
