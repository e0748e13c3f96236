/*
 * Checks V2RayServiceManager against a local HTTP server under Robolectric. setUp serves a fixed
 * page on a free loopback port, stores a SOCKS port and selects a VLESS profile aimed at
 * 127.0.0.1. Each test then writes the mode and other settings it needs through MmkvManager,
 * starts the service and checks running state, relayed bodies, the "proxy" traffic counters and
 * delay measurement. tearDown stops the service before the server, so a test that fails partway
 * does not leave the core running into the next test.
 */
package bravoria.handler

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.dto.RulesetItem
import bravoria.service.V2RayVpnService
import bravoria.util.HttpUtil
import bravoria.util.Utils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.io.IOException
import java.net.InetSocketAddress
import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.widget.CompoundButton
import bravoria.R
import bravoria.ui.SettingsDetailActivity
import tun2socks.TunForwarder
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast

/** Connecting and the connection test through the stand-in core. */
@RunWith(RobolectricTestRunner::class)
class CoreServiceTest {
    /**
     * Application context used for every start, stop and broadcast, and for reading string
     * resources.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private lateinit var pageUrl: String

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default;
        // the real port is read back from server.address below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/page") { exchange ->
            val body = "hello through the core".toByteArray()
            // The declared length matches the body, so the client reads exactly these 22 bytes,
            // which the proxy test compares as text.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        pageUrl = "http://127.0.0.1:${server.address.port}/page"
        // The settings store holds the port as a string; the core binds this port when it starts,
        // and the restart checks later depend on it.
        MmkvManager.encodeSettings("pref_socks_port", Utils.findFreePort(listOf(0)).toString())
        // The guid returned here is what gets selected; removing it later is what makes a start
        // fail in blockedDestinationIsClosedAndMissingServerFails.
        val guid = MmkvManager.encodeServerConfig(
            "", ProfileItem(EConfigType.VLESS, remarks = "test", server = "127.0.0.1", serverPort = "443", password = "id")
        )
        MmkvManager.setSelectServer(guid)
    }

    @After
    fun tearDown() {
        V2RayServiceManager.stopVService(app)
        server.stop(0)
    }

    /**
     * Runs everything posted to the main looper, so running-state updates and toasts become
     * visible to the assertions that follow.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Covers PROXY mode end to end: relaying, the counters, delay measurement, repeated restarts,
     * a failed restart and the reset after stopping.
     */
    @Test
    fun proxyModeRelaysCountsAndMeasures() {
        MmkvManager.encodeSettings("pref_mode", "PROXY")
        // PROXY mode needs no VPN consent, so the start is expected to succeed straight away.
        assertTrue(V2RayServiceManager.startVService(app))
        idle()
        assertEquals(true, V2RayServiceManager.runningState.value)

        // The request goes through the local HTTP proxy port, so an equal body proves the core
        // relayed it.
        val response = HttpUtil.getUrlResponseWithUserAgent(pageUrl, 5000, SettingsManager.getHttpPort())
        assertEquals("hello through the core", response.body)
        // The body is 22 bytes, but the status line and headers also come back through the proxy,
        // so downlink must be strictly greater than 22.
        assertTrue(V2RayServiceManager.queryStats("proxy", "downlink") > response.body.length)
        assertTrue(V2RayServiceManager.queryStats("proxy", "uplink") > 0)
        val before = V2RayServiceManager.queryStats("proxy", "downlink")
        // The delay probe also goes through the proxy outbound, so the downlink counter has to
        // grow past the value saved before it.
        assertTrue(V2RayServiceManager.measureDelay(pageUrl) > 0)
        assertTrue(V2RayServiceManager.queryStats("proxy", "downlink") > before)

        // Each restart binds the same port again; one onto a taken port is reported as a failed start.
        repeat(6) {
            // Six rounds on the same port mean a listener that stays bound after a restart would
            // show up as a failure in a later round.
            runBlocking { V2RayServiceManager.restartVService(app) }
            assertTrue(V2RayServiceManager.isRunning())
        }
        // The ServerSocket holds its port until the use block ends, so the restart inside it finds
        // the SOCKS port already taken.
        ServerSocket(0).use { taken ->
            MmkvManager.encodeSettings("pref_socks_port", taken.localPort.toString())
            runBlocking { V2RayServiceManager.restartVService(app) }
        }
        // The failure is reported through posted work, so the looper is drained before state and
        // toast are checked.
        idle()
        assertFalse(V2RayServiceManager.isRunning())
        assertEquals(app.getString(bravoria.R.string.toast_services_failure), ShadowToast.getTextOfLatestToast())

        V2RayServiceManager.stopVService(app)
        idle()
        assertEquals(false, V2RayServiceManager.runningState.value)
        // Once stopped, measureDelay reports -1 and the counters read 0, so stopping must clear
        // any values left from the earlier traffic.
        assertEquals(-1L, V2RayServiceManager.measureDelay(pageUrl))
        assertEquals(0L, V2RayServiceManager.queryStats("proxy", "downlink"))
    }

    /** The system hands back a tun (Robolectric's builder hands back none): a temporary file. */
    @Implements(VpnService.Builder::class)
    class ShadowTunBuilder {
        /**
         * Opens a new temporary file read-write on each call, so each VPN start gets its own
         * descriptor for the forwarder.
         */
        @Implementation
        fun establish(): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
    }

    /**
     * Covers VPN consent, the allowed and disallowed per-app lists, routes, the HTTP proxy and DNS
     * options, and the forwarder settings.
     */
    @Test
    @Config(shadows = [ShadowTunBuilder::class])
    fun vpnModeAppliesPerAppList() {
        // Only the browser is installed, so "org.example.missing" in the stored set is expected to
        // drop out of the applied lists.
        shadowOf(app.packageManager).installPackage(
            android.content.pm.PackageInfo().apply { packageName = "org.example.browser" }
        )
        MmkvManager.encodeSettings("pref_per_app_proxy", "true")
        MmkvManager.encodeSettings("pref_per_app_proxy_set", mutableSetOf("org.example.browser", "org.example.missing"))

        // A non-null prepare result means the user still has to consent, so the start must return
        // false; null then stands for consent already given.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        assertFalse(V2RayServiceManager.startVService(app))
        ShadowVpnService.setPrepareResult(null)

        // Robolectric does not run started services by itself, so the helper takes the intent the
        // manager sent and drives V2RayVpnService through create and startCommand.
        fun startService(): V2RayVpnService.AppliedTun {
            assertTrue(V2RayServiceManager.startVService(app))
            val intent = shadowOf(app).nextStartedService
            assertEquals(V2RayVpnService::class.java.name, intent.component?.className)
            Robolectric.buildService(V2RayVpnService::class.java, intent).create().startCommand(0, 1)
            assertTrue(V2RayServiceManager.isRunning())
            return V2RayVpnService.lastApplied!!
        }

        val allowedMode = startService()
        // With per-app mode on and bypass off, only installed apps from the set are allowed,
        // nothing is disallowed and all IPv4 traffic is routed.
        assertEquals(listOf("org.example.browser"), allowedMode.allowedApps)
        assertEquals(emptyList<String>(), allowedMode.disallowedApps)
        assertEquals(listOf("0.0.0.0/0"), allowedMode.routes)
        assertEquals(null, allowedMode.httpProxy)
        val tun2socks = V2RayVpnService.lastForwarder!!
        assertTrue(tun2socks.isRunning)
        // Before any checkbox is ticked, the first flag is false and the last three fields are
        // null; the socks port and the tun addresses must match what the service applied.
        assertEquals(TunForwarder.Settings(false, SettingsManager.getSocksPort(), 1500, allowedMode.addresses, null, null, null), tun2socks.settings)
        V2RayServiceManager.stopVService(app)
        assertFalse(V2RayServiceManager.isRunning())
        // Stopping the service must also stop the forwarder it started.
        assertFalse(tun2socks.isRunning)

        // The checkboxes are ticked through the settings screen, so its listeners are what write
        // the settings that the next start reads.
        val vpnScreen = Robolectric.buildActivity(SettingsDetailActivity::class.java,
            Intent(app, SettingsDetailActivity::class.java).putExtra("preference_file", "pref_vpn")).setup().get()
        listOf(R.id.checkbox_use_hev_tunnel, R.id.checkbox_local_dns_enabled, R.id.checkbox_append_http_proxy)
            .forEach { vpnScreen.findViewById<CompoundButton>(it).isChecked = true }
        MmkvManager.encodeSettings("pref_hev_tunnel_loglevel", "debug")
        val withSettings = startService()
        // With the HTTP proxy checkbox ticked, the tun carries the local HTTP port as its proxy.
        assertEquals("127.0.0.1:${SettingsManager.getHttpPort()}", withSettings.httpProxy)
        assertEquals(listOf("10.10.14.2"), withSettings.dnsServers)
        // The first flag turns true, and the log level is the "debug" value written just before
        // the start.
        assertEquals(TunForwarder.Settings(true, SettingsManager.getSocksPort(), 1500, withSettings.addresses, "debug", 300_000L, 10853),
            V2RayVpnService.lastForwarder!!.settings)
        V2RayServiceManager.stopVService(app)

        MmkvManager.encodeSettings("pref_bypass_apps", "true")
        val bypassMode = startService()
        assertEquals(emptyList<String>(), bypassMode.allowedApps)
        // In bypass mode the installed app moves to the disallowed list, and the app's own package
        // is appended after it.
        assertEquals(listOf("org.example.browser", app.packageName), bypassMode.disallowedApps)
    }

    /**
     * Checks that the boot broadcast starts the connection only after pref_is_booted is set to
     * "true".
     */
    @Test
    fun connectsOnBootOnlyWhenSet() {
        MmkvManager.encodeSettings("pref_mode", "PROXY")
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertFalse(V2RayServiceManager.isRunning())
        MmkvManager.encodeSettings("pref_is_booted", "true")
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertTrue(V2RayServiceManager.isRunning())
    }

    @Test
    fun blockedDestinationIsClosedAndMissingServerFails() {
        MmkvManager.encodeSettings("pref_mode", "PROXY")
        // This rule blocks exactly the page server's address and port, so both the page request
        // and the delay probe hit it.
        RoutingRuleManager.saveRules(listOf(RulesetItem(ip = listOf("127.0.0.1"), port = "${server.address.port}", outboundTag = "block")))
        assertTrue(V2RayServiceManager.startVService(app))
        val failed = runCatching { HttpUtil.getUrlResponseWithUserAgent(pageUrl, 5000, SettingsManager.getHttpPort()) }
        assertTrue(failed.exceptionOrNull() is IOException)
        // Nothing reaches the client, so the downlink counter stays at 0 and the delay probe
        // reports -1.
        assertEquals(0L, V2RayServiceManager.queryStats("proxy", "downlink"))
        assertEquals(-1L, V2RayServiceManager.measureDelay(pageUrl))

        V2RayServiceManager.stopVService(app)
        MmkvManager.removeServer(MmkvManager.getSelectServer()!!)
        // For a guid with no stored profile, getV2rayConfig returns a failed result carrying that
        // guid, and the start refuses.
        assertEquals(V2rayConfigManager.ConfigResult(false, "gone"), V2rayConfigManager.getV2rayConfig(app, "gone"))
        assertFalse(V2RayServiceManager.startVService(app))
    }
}
