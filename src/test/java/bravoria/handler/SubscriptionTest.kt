/*
 * Tests subscriptions fetched from a TestGateway that is started fresh for each test. gateway.add
 * registers content under an id and returns its URL; re-adding the same id replaces what that URL
 * serves. importBatchConfig with that URL fetches the list and stores subscriptions and their
 * servers. The primary subscription and its telegram-only variant are told apart by configVariant.
 * serversOf maps a subscription id back to the remarks of the servers it owns, which is how each
 * test checks ownership after an import, switch, update or removal.
 */
package bravoria.handler

import android.app.AlarmManager
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import bravoria.R
import bravoria.TestGateway
import bravoria.ui.SettingsDetailActivity
import bravoria.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import gateway.SubscriptionGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** Subscriptions over HTTPS, the Bravoria metadata and server groups. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    /**
     * A getter, so each access reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var gateway: SubscriptionGateway

    @Before
    fun setUp() {
        gateway = TestGateway.start()
    }

    @After
    fun tearDown() = gateway.close()

    /**
     * mapNotNull skips listed guids that have no stored config.
     */
    private fun serversOf(subId: String) = MmkvManager.decodeServerList().mapNotNull { MmkvManager.decodeServerConfig(it) }
        .filter { it.subscriptionId == subId }.map { it.remarks }

    /**
     * The expected Triple (2, 1, 0) fixes what one import of this gateway content produces; the
     * URL is returned so tests can import it again.
     */
    private fun importBravoria(): String {
        val url = gateway.add(TestGateway.UUID, TestGateway.bravoria())
        assertEquals(Triple(2, 1, 0), AngConfigManager.importBatchConfig(url, "", true))
        return url
    }

    @Test
    fun importsSubscriptionWithHeadersMetadataAndTelegramVariant() {
        importBravoria()
        val subs = MmkvManager.decodeSubscriptions()
        // single fails unless exactly one stored subscription has each variant.
        val (primaryId, primary) = subs.single { it.second.configVariant == AngConfigManager.SUBSCRIPTION_VARIANT_DEFAULT }
        val (telegramId, telegram) = subs.single { it.second.configVariant == AngConfigManager.SUBSCRIPTION_VARIANT_TELEGRAM_ONLY }
        assertEquals("Bravoria VPN", primary.remarks)
        // Traffic totals and the expiry in epoch seconds must match what the gateway serves for
        // this UUID.
        assertEquals(listOf(100L, 200L, 3000L, TestGateway.expiry), listOf(primary.upload, primary.download, primary.total, primary.expireAt))
        // The same expiry is also stored as an ISO-8601 string built from the epoch seconds.
        assertEquals(Instant.ofEpochSecond(TestGateway.expiry).toString(), primary.bravoriaExpiryAt)
        assertEquals("Plus", primary.bravoriaTariffName)
        assertEquals(true, primary.bravoriaAutorenew)
        assertEquals("https://profile.example.org", primary.profileWebPageUrl)
        assertEquals("https://support.example.org", primary.supportUrl)
        assertEquals("nl", primary.bravoriaServerGroup)
        // Both variants point at one URL, and each owns a different server.
        assertEquals(primary.url, telegram.url)
        assertEquals(listOf("NL"), serversOf(primaryId))
        assertEquals(listOf("NL Telegram"), serversOf(telegramId))
    }

    @Test
    fun switchesServerGroupAndRefreshReflectsIt() {
        importBravoria()
        val (subId, sub) = AngConfigManager.findExistingBravoriaPrimarySubscription()!!
        val groups = AngConfigManager.refreshBravoriaServerGroups(subId, sub, force = true)!!
        // "nl" is reported active, which matches the bravoriaServerGroup stored at import.
        assertEquals(listOf("nl" to true, "de" to false), groups.map { it.code to it.isActive })

        // A freshly decoded subscription is passed in, not the copy taken before the refresh.
        val result = AngConfigManager.switchBravoriaServerGroup(subId, MmkvManager.decodeSubscription(subId)!!, "de")
        assertTrue(result.ok)
        // The switch must reach both the gateway and the stored subscription.
        assertEquals("de", gateway.activeGroup(TestGateway.UUID))
        assertEquals("de", MmkvManager.decodeSubscription(subId)!!.bravoriaServerGroup)
        assertEquals(2, AngConfigManager.updateConfigViaSub(subId to MmkvManager.decodeSubscription(subId)!!))
        // After the update, the subscription's servers come from the "de" group only.
        assertEquals(listOf("DE"), serversOf(subId))

        val unknown = AngConfigManager.switchBravoriaServerGroup(subId, MmkvManager.decodeSubscription(subId)!!, "xx")
        assertFalse(unknown.ok)
        // A group code the gateway does not know is refused with ok false and the reason code
        // "unknown_group".
        assertEquals("unknown_group", unknown.reasonCode)
    }

    @Test
    fun updatesAllAndRemovesLinkedVariants() {
        importBravoria()
        // This subscription has one group, one server and only a Profile-Title header, with none
        // of the Bravoria fields.
        val plainUrl = gateway.add("plain", SubscriptionGateway.Subscription(listOf(
            SubscriptionGateway.Group("all", "All", listOf(TestGateway.vless("plain.example.org", "Plain")))),
            headers = mapOf("Profile-Title" to "Plain list")))
        assertEquals(Triple(1, 1, 0), AngConfigManager.importBatchConfig(plainUrl, "", true))
        // The telegram-only variant is not refreshed on its own, and its server is already held by it
        // when its primary is refreshed: one new server each for the Bravoria and the plain one.
        assertEquals(2, AngConfigManager.updateConfigViaSubAll())

        val (primaryId, _) = AngConfigManager.findExistingBravoriaPrimarySubscription()!!
        // Removing the primary also removes its telegram-only variant and the servers of both, so
        // only the plain subscription and its server remain.
        AngConfigManager.removeSubscriptionWithLinkedVariants(primaryId)
        assertEquals(listOf(plainUrl to "Plain list"), MmkvManager.decodeSubscriptions().map { it.second.url to it.second.remarks })
        assertEquals(listOf("Plain"), MmkvManager.decodeServerList().map { MmkvManager.decodeServerConfig(it)!!.remarks })
    }

    @Test
    fun updatesSubscriptionsOnTheScheduleSet() {
        val url = gateway.add("auto", SubscriptionGateway.Subscription(listOf(
            SubscriptionGateway.Group("all", "All", listOf(TestGateway.vless("old.example.org", "Old"))))))
        AngConfigManager.importBatchConfig(url, "", true)
        val screen = Robolectric.buildActivity(SettingsDetailActivity::class.java,
            Intent(app, SettingsDetailActivity::class.java).putExtra("preference_file", "pref_subscription")).setup().get()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // No alarm exists until auto update is switched on.
        assertNull(alarms.peekNextScheduledAlarm())
        screen.findViewById<CompoundButton>(R.id.checkbox_auto_update_subscription).isChecked = true
        // The default interval is 1440 minutes, 1440 × 60000 = 86400000 ms.
        assertEquals(1440 * 60_000L, alarms.peekNextScheduledAlarm()!!.interval)
        screen.findViewById<View>(R.id.pref_auto_update_interval).performClick()
        // The interval editor opens in a popup window, so the test waits until one is showing.
        waitUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val input = shadowOf(app).latestPopupWindow.contentView.findViewById<EditText>(R.id.popup_input_edit_text)
        input.setText("60")
        // The IME done action commits the typed value.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // 60 minutes is stored as 3600000 ms, and exactly one alarm remains, so the new interval
        // replaces the old alarm.
        assertEquals(listOf(60 * 60_000L), alarms.scheduledAlarms.map { it.interval })

        gateway.add("auto", SubscriptionGateway.Subscription(listOf(
            SubscriptionGateway.Group("all", "All", listOf(TestGateway.vless("new.example.org", "New"))))))
        // Firing the alarm's PendingIntent runs the scheduled update, which must fetch the new
        // content now served under "auto".
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        waitUntil { "New" in MmkvManager.decodeServerList().map { MmkvManager.decodeServerConfig(it)!!.remarks } }

        screen.findViewById<CompoundButton>(R.id.checkbox_auto_update_subscription).isChecked = false
        // Switching auto update off cancels the alarm.
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun rejectsEmptyDuplicateAndInsecureSubscriptions() {
        // The only line here is not a link, so the import stores no servers and keeps no
        // subscription.
        val emptyUrl = gateway.add("empty", SubscriptionGateway.Subscription(listOf(
            SubscriptionGateway.Group("all", "All", listOf("not a link")))))
        assertEquals(Triple(0, 0, 0), AngConfigManager.importBatchConfig(emptyUrl, "", true))
        assertTrue(MmkvManager.decodeSubscriptions().isEmpty())

        val url = importBravoria()
        // Importing an already stored subscription URL is reported as -3.
        assertEquals(-3, AngConfigManager.importBatchConfig(url, "", true).first)
        // The same URL over plain http adds no subscription.
        assertEquals(0, AngConfigManager.importBatchConfig(url.replace("https://", "http://"), "", true).second)
    }

    @Test
    fun refreshesMetadataWithoutTouchingServers() {
        importBravoria()
        val (subId, sub) = AngConfigManager.findExistingBravoriaPrimarySubscription()!!
        // Both fields are cleared and saved, so the refresh has to fill them in again from the
        // gateway.
        sub.bravoriaTariffName = null
        sub.supportUrl = null
        MmkvManager.encodeSubscription(subId, sub)
        val serversBefore = MmkvManager.decodeServerList()

        val refreshed = AngConfigManager.refreshSubscriptionMetadataOnly(subId to sub)!!
        assertEquals("Plus", refreshed.bravoriaTariffName)
        assertEquals("https://support.example.org", MmkvManager.decodeSubscription(subId)!!.supportUrl)
        // The server list is compared as guids, so no profile may be added, removed or replaced.
        assertEquals(serversBefore, MmkvManager.decodeServerList())
        // Nothing listens at this address, and inspection is expected to return null.
        assertNull(AngConfigManager.inspectSubscriptionMeta("https://localhost:1/sub/none"))
    }
}
