/*
 * Drives MainActivity's connection tab against a local page that answers 204, which serves as the
 * delay test URL. A click on the power button starts the service and a second click stops it. The
 * assertions poll the status, timer and test texts with waitUntil because they update
 * asynchronously. The second test holds a port open while the VPN path starts, to check that a
 * bind failure comes back to the screen as a failure.
 */
package bravoria.ui

import bravoria.R
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.handler.MmkvManager
import bravoria.handler.V2RayServiceManager
import bravoria.util.Utils
import bravoria.waitUntil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.ServerSocket
import bravoria.service.V2RayVpnService
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** The home screen's power button, running state, speed line and connection test. */
@RunWith(RobolectricTestRunner::class)
class ConnectionTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built when the test instance is created, so each test gets its own server, which tearDown
     * stops.
     */
    private val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Length -1 sends a 204 with no body.
        createContext("/generate_204") { it.sendResponseHeaders(204, -1); it.close() }
        start()
    }

    @After
    fun tearDown() {
        V2RayServiceManager.stopVService(app)
        page.stop(0)
    }

    @Test
    fun powerButtonConnectsTestsAndDisconnects() {
        MmkvManager.encodeSettings("pref_mode", "PROXY")
        // Speed display is switched on, so the speed line must become visible once connected.
        MmkvManager.encodeSettings("pref_speed_enabled", "true")
        MmkvManager.encodeSettings("pref_socks_port", Utils.findFreePort(listOf(0)).toString())
        // The connection test probes this local page instead of any outside address.
        MmkvManager.encodeSettings("pref_delay_test_url", "http://127.0.0.1:${page.address.port}/generate_204")
        val guid = MmkvManager.encodeServerConfig("", ProfileItem(EConfigType.VLESS, remarks = "Home", server = "127.0.0.1", serverPort = "443", password = "id"))
        MmkvManager.setSelectServer(guid)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = activity.binding.connectionsLayout

        tab.connectionsFab.performClick()
        waitUntil { tab.tvProtectionStatus.text == app.getString(R.string.dashboard_status_protected) }
        assertEquals(true, activity.mainViewModel.isRunning.value)
        // The timer has to tick up to "00:00:01", showing that the connection clock runs.
        waitUntil { tab.tvConnectionTime.text == "00:00:01" }
        assertEquals(android.view.View.VISIBLE, tab.tvConnectionSpeed.visibility)

        tab.layoutTest.performClick()
        // The test is done once the text leaves the "testing" string.
        waitUntil { tab.tvTestState.text.toString() != app.getString(R.string.connection_test_testing) }
        val delay = MmkvManager.decodeServerAffiliationInfo(guid)!!.testDelayMillis
        assertTrue(delay > 0)
        // The delay saved for the selected profile is the value shown in the available message.
        assertEquals(app.getString(R.string.connection_test_available, delay), tab.tvTestState.text)

        tab.connectionsFab.performClick()
        waitUntil { tab.tvProtectionStatus.text == app.getString(R.string.dashboard_status_unprotected) }
        assertEquals(false, V2RayServiceManager.isRunning())
        tab.layoutTest.performClick()
        // With the service stopped, the test reports "not connected" right away, with no wait.
        assertEquals(app.getString(R.string.connection_not_connected), tab.tvTestState.text)
    }

    @Test
    fun vpnStartOnATakenPortIsReportedAsFailure() {
        // The SOCKS port stays taken for the whole block, so the VPN start cannot bind it.
        ServerSocket(0).use { taken ->
            MmkvManager.encodeSettings("pref_socks_port", taken.localPort.toString())
            MmkvManager.setSelectServer(MmkvManager.encodeServerConfig("", ProfileItem(EConfigType.VLESS, remarks = "V", server = "127.0.0.1", serverPort = "443", password = "id")))
            // A null prepare result means consent is already given, so the button takes the VPN
            // path.
            ShadowVpnService.setPrepareResult(null)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val tab = activity.binding.connectionsLayout
            tab.connectionsFab.performClick()
            // The screen shows "connecting" while the started service has not run yet.
            waitUntil { tab.tvProtectionStatus.text == app.getString(R.string.dashboard_status_connecting) }
            // Robolectric does not run the started service itself, so it is created and started
            // here, which is where the bind fails.
            Robolectric.buildService(V2RayVpnService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            waitUntil { tab.tvProtectionStatus.text == app.getString(R.string.dashboard_status_unprotected) }
            // The failure must show the failure toast and leave the view model not running.
            assertEquals(app.getString(R.string.toast_services_failure), ShadowToast.getTextOfLatestToast())
            assertEquals(false, activity.mainViewModel.isRunning.value)
        }
    }
}
