/*
 * Runs MainActivity under Robolectric against a subscription gateway that is started before each
 * test and closed after it, so every subscription URL a test imports is served locally. Each test
 * first seeds state, either directly through MmkvManager or through AngConfigManager imports, and
 * only then builds the activity, because the dashboard reads that state at start. The test then
 * acts through views, dialogs, popups and simulated activity results. It reads the outcome back
 * from MmkvManager, from toasts and from view state. Work that finishes asynchronously is awaited
 * with waitUntil on a concrete condition, so each later assertion relies on that condition having
 * been reached.
 */
package bravoria.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import bravoria.R
import bravoria.TestGateway
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.dto.SubscriptionItem
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager
import bravoria.util.QRCodeDecoder
import bravoria.waitUntil
import gateway.SubscriptionGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Instant
import java.util.Base64

/** The home dashboard as a user drives it: start, import, selection, Bravoria card, migration. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Recreated in setUp for every test; one test also closes it partway through so that a later
     * refresh fails.
     */
    private lateinit var gateway: SubscriptionGateway
    /**
     * A getter rather than a stored value, so it always returns the application Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        gateway = TestGateway.start()
    }

    @After
    fun tearDown() = gateway.close()

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist
     * when this returns, as do any dialogs or activity launches made at start.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Maps each stored guid to its remarks in list order; the !! fails the test if a listed guid
     * has no stored config.
     */
    private fun servers() = MmkvManager.decodeServerList().map { MmkvManager.decodeServerConfig(it)!!.remarks }

    /**
     * The import button opens a dialog, and the chosen option is then looked up by id on the
     * latest dialog, so no other dialog may open between the two steps.
     */
    private fun openImportSheetAndClick(activity: MainActivity, buttonId: Int) {
        activity.binding.connectionsLayout.btnImportConfig.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(buttonId).performClick()
    }

    /**
     * Takes the pending startActivityForResult request (the picker) and answers it with RESULT_OK
     * and a file URI, which the activity then reads as the picked content; the request is null,
     * and the test fails, if nothing was started.
     */
    private fun pickFile(activity: MainActivity, content: File) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(content)))
    }

    /**
     * With an empty store the dashboard shows the placeholder name and the unprotected status,
     * keeps the bottom navigation visible and hides the subscription card.
     */
    @Test
    fun startsOnHomeWithNothingSelected() {
        val tab = start().binding.connectionsLayout
        assertEquals(app.getString(R.string.no_server_selected), tab.tvSelectedConfigName.text)
        assertEquals(app.getString(R.string.dashboard_status_unprotected), tab.tvProtectionStatus.text)
        assertEquals(View.VISIBLE, tab.dashboardBottomNav.visibility)
        assertEquals(View.GONE, tab.layoutBravoriaSubscriptionCard.visibility)
    }

    @Test
    fun hidesDaysLeftOfAnExpiredSubscription() {
        // expireAt lies three days in the past, in epoch seconds, so the selected server belongs
        // to an expired subscription.
        MmkvManager.encodeSubscription("expired", SubscriptionItem(remarks = "Old", expireAt = Instant.now().minusSeconds(3 * 86_400L).epochSecond))
        // The guid returned by encodeServerConfig is selected, so the dashboard resolves its
        // subscription at start.
        MmkvManager.setSelectServer(MmkvManager.encodeServerConfig("", ProfileItem(EConfigType.VLESS, subscriptionId = "expired", remarks = "E")))
        assertEquals(View.GONE, start().binding.connectionsLayout.tvSubscriptionDaysLeft.visibility)
    }

    @Test
    fun importsFromClipboardManualEntryAndFile() {
        val activity = start()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, TestGateway.vless("one.example.org", "One")))
        openImportSheetAndClick(activity, R.id.btn_clipboard)
        // The clipboard import completes asynchronously, so the store is read only after the
        // success toast appears.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_config_imported_success) }
        assertEquals(listOf("One"), servers())
        // On an empty list the first imported server also becomes the selection shown on the
        // dashboard.
        assertEquals("One", activity.binding.connectionsLayout.tvSelectedConfigName.text)

        openImportSheetAndClick(activity, R.id.btn_manual)
        val manual = ShadowDialog.getLatestDialog()
        manual.findViewById<EditText>(R.id.et_config_url).setText("trojan://secret@two.example.org:443")
        manual.findViewById<EditText>(R.id.et_config_name).setText("Named by hand")
        manual.findViewById<View>(R.id.btn_add_manual).performClick()
        // The name typed in the dialog is what is stored as remarks.
        waitUntil { "Named by hand" in servers() }
        openImportSheetAndClick(activity, R.id.btn_manual)
        // The vmess JSON carries its own name, "In link", but the name typed below is the one
        // expected in the store, so the dialog's name overrides the name inside the link.
        val vmessJson = """{"v":"2","ps":"In link","add":"v.example.org","port":"443","id":"b831381d-6324-4d53-ad4f-8cda48b30811"}"""
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_config_url).setText("vmess://" + Base64.getEncoder().encodeToString(vmessJson.toByteArray()))
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_config_name).setText("Vmess by hand")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_add_manual).performClick()
        waitUntil { "Vmess by hand" in servers() }

        openImportSheetAndClick(activity, R.id.btn_file)
        // A file with no recognizable link is expected to end in the incorrect-protocol toast and
        // add nothing.
        pickFile(activity, File.createTempFile("config", ".txt").apply { writeText("garbage that is no link") })
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_incorrect_protocol) }
        // With an empty clip the toast is read at once without waiting, so that check is expected
        // to happen synchronously on click.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""))
        openImportSheetAndClick(activity, R.id.btn_clipboard)
        assertEquals(app.getString(R.string.toast_none_data_clipboard), ShadowToast.getTextOfLatestToast())
        // Three servers: one from the clipboard and two entered by hand; the bad file and the
        // empty clipboard added none.
        assertEquals(3, servers().size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun importsFromQrCodePicture() {
        val activity = start()
        val picture = File.createTempFile("qrcode", ".png")
        picture.outputStream().use {
            // A 300 px QR code holding one vless link is written as a PNG and then returned
            // through the picker.
            QRCodeDecoder.createQRCode(TestGateway.vless("qr.example.org", "From QR"), 300)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        openImportSheetAndClick(activity, R.id.btn_qr_code)
        pickFile(activity, picture)
        // Equality with a one-element list shows the picture added exactly that server and nothing
        // else.
        waitUntil { servers() == listOf("From QR") }
    }

    @Test
    fun opensTheQrCodeImportAtStartOnceWhenSet() {
        // The setting is stored before the activity is built, because it is read at start.
        MmkvManager.encodeSettings("pref_start_scan_immediate", "true")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("image/*", shadowOf(controller.get()).nextStartedActivityForResult.intent.type)
        // After recreate no new picker request is pending, so the scan opens only once and not on
        // every creation.
        controller.recreate()
        assertEquals(null, shadowOf(controller.get()).nextStartedActivityForResult)
    }

    @Test
    fun asksBeforeReplacingAnotherBravoriaSubscription() {
        // The first subscription is imported before the activity starts, so it already exists when
        // the second one arrives.
        val first = gateway.add(TestGateway.UUID, TestGateway.bravoria())
        AngConfigManager.importBatchConfig(first, "", true)
        val activity = start()
        // A different key yields a second URL from the same gateway, for a subscription of the
        // same kind.
        val second = gateway.add("99999999-2222-3333-4444-555555555555", TestGateway.bravoria())

        // Importing the second subscription opens a confirmation dialog asynchronously instead of
        // replacing the first.
        activity.importConfigText(second)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button leaves the stored subscriptions unchanged: only the first URL
        // remains.
        assertEquals(setOf(first), MmkvManager.decodeSubscriptions().map { it.second.url }.toSet())

        activity.importConfigText(second)
        // The same import asks again, because the previous refusal is not remembered.
        waitUntil { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).isShowing }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // After the positive button the first subscription is gone and only the second one is
        // stored.
        waitUntil { MmkvManager.decodeSubscriptions().map { it.second.url }.toSet() == setOf(second) }
    }

    @Test
    fun switchesBetweenVariantsOfTheSelectedSubscription() {
        // Three servers in one group, imported in the order Beta, Alpha, Telegram.
        val url = gateway.add("plain", SubscriptionGateway.Subscription(listOf(SubscriptionGateway.Group("all", "All", listOf(
            TestGateway.vless("b.example.org", "Beta"), TestGateway.vless("a.example.org", "Alpha"), TestGateway.vless("t.example.org", "Telegram"))))))
        AngConfigManager.importBatchConfig(url, "", true)
        // Selecting any server of the subscription is enough to show the variant button for it.
        MmkvManager.setSelectServer(MmkvManager.decodeServerList().first())
        val activity = start()
        val tab = activity.binding.connectionsLayout
        assertEquals(View.VISIBLE, tab.btnSelectedConfigVariant.visibility)

        tab.btnSelectedConfigVariant.performClick()
        waitUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val items = shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.ViewGroup>(R.id.popup_selector_container)
        val labels = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.selector_item_text).text.toString() }
        // The popup lists the entries in this order, which differs from import order, and shows
        // the Telegram entry under its own label instead of its remarks.
        assertEquals(listOf("Alpha", "Beta", app.getString(R.string.dashboard_config_variant_telegram)), labels)
        // Picking a variant updates both the label on the dashboard and the persisted selection.
        items.getChildAt(0).performClick()
        assertEquals("Alpha", tab.tvSelectedConfigName.text)
        assertEquals("Alpha", MmkvManager.decodeServerConfig(MmkvManager.getSelectServer()!!)!!.remarks)
    }

    @Test
    fun drawerListShowsOneTabPerSubscriptionGroup() {
        val url = gateway.add("plain", SubscriptionGateway.Subscription(listOf(SubscriptionGateway.Group("all", "All", listOf(
            TestGateway.vless("p1.example.org", "P1"), TestGateway.vless("p2.example.org", "P2"))))))
        AngConfigManager.importBatchConfig(url, "", true)
        AngConfigManager.importBatchConfig(TestGateway.vless("single.example.org", "Single"), "", true)
        // The column setting is stored before start, because the grid's span count is fixed when
        // the list is built.
        MmkvManager.encodeSettings("pref_double_column_display", "true")
        val activity = start()
        assertEquals(2, (activity.binding.recyclerView.layoutManager as GridLayoutManager).spanCount)
        val tabs = activity.binding.tabGroup
        // One tab for all servers, then one tab per subscription; the server imported as a single
        // link adds no tab of its own.
        assertEquals(listOf(app.getString(R.string.filter_config_all), "import sub"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // The subscription's two servers fold into one row with a variant dropdown, beside the single one.
        assertEquals(2, activity.binding.recyclerView.adapter!!.itemCount)

        // Selecting the subscription's tab sets the view model's subscriptionId to the only stored
        // subscription and narrows the list to its one folded row.
        tabs.getTabAt(1)!!.select()
        assertEquals(MmkvManager.decodeSubscriptions().single().first, activity.mainViewModel.subscriptionId)
        assertEquals(1, activity.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun showsBravoriaCardAndSwitchesServerGroup() {
        AngConfigManager.importBatchConfig(gateway.add(TestGateway.UUID, TestGateway.bravoria()), "", true)
        // Selecting a server from the primary Bravoria subscription is what makes the card appear.
        val primary = AngConfigManager.findExistingBravoriaPrimarySubscription()!!.first
        MmkvManager.setSelectServer(MmkvManager.decodeServerList().first { MmkvManager.decodeServerConfig(it)!!.subscriptionId == primary })
        val activity = start()
        val tab = activity.binding.connectionsLayout
        assertEquals(View.VISIBLE, tab.layoutBravoriaSubscriptionCard.visibility)
        assertEquals("Plus", tab.tvBravoriaTariffValue.text)
        assertEquals(app.getString(R.string.dashboard_bravoria_autorenew_on), tab.tvBravoriaAutorenewValue.text)
        // The test expects the gateway's subscription to have 11 days left, which is rendered
        // through the days-left suffix string.
        assertTrue(tab.tvBravoriaExpiryValue.text.contains(app.getString(R.string.dashboard_bravoria_days_left_suffix, "11")))

        // Both buttons start a view intent from the application context, which is checked through
        // its data URL.
        tab.btnProfilePage.performClick()
        assertEquals("https://profile.example.org", shadowOf(app).nextStartedActivity.dataString)
        tab.btnHeaderSupportUrl.performClick()
        assertEquals("https://support.example.org", shadowOf(app).nextStartedActivity.dataString)
        // Only a change of the content's visibility is asserted, so the test holds whichever state
        // the card starts in.
        val collapsed = tab.layoutBravoriaSubscriptionContent.visibility
        tab.ivBravoriaExpand.performClick()
        assertTrue(collapsed != tab.layoutBravoriaSubscriptionContent.visibility)

        // The group chips load asynchronously; the second chip is the other group.
        waitUntil { tab.layoutBravoriaServerGroupsChips.childCount == 2 }
        (tab.layoutBravoriaServerGroupsChips.getChildAt(1) as TextView).performClick()
        // The switch runs in the background, and the flag is cleared when it ends, so the
        // assertions below see its final result.
        waitUntil { !activity.isSwitchingBravoriaServerGroup }
        // Switching records the new group on the gateway, moves the selection to that group's
        // server, and names the group in the status line.
        assertEquals("de", gateway.activeGroup(TestGateway.UUID))
        assertEquals("DE", tab.tvSelectedConfigName.text)
        assertEquals(app.getString(R.string.dashboard_bravoria_groups_current, "Germany"), tab.tvBravoriaServerGroupsStatus.text)

        // The first refresh succeeds against the running gateway; once the gateway is closed, the
        // same button leads to the failure toast.
        tab.btnRefreshSubscription.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_profile_updated_simple) }
        gateway.close()
        tab.btnRefreshSubscription.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_profile_update_failed) }
    }

    @Test
    fun bottomNavReachesEachSection() {
        val settings = Robolectric.buildActivity(SettingsDetailActivity::class.java,
            Intent(app, SettingsDetailActivity::class.java).putExtra("preference_file", "pref_general")).setup().get()
        // In settings the servers item is expected to go back to MainActivity with open_servers
        // set and to finish the settings screen.
        settings.findViewById<View>(R.id.nav_servers_item).performClick()
        val toHome = shadowOf(settings).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toHome.component?.className)
        assertTrue(toHome.getBooleanExtra("open_servers", false))
        assertTrue(settings.isFinishing)

        val controller = Robolectric.buildActivity(MainActivity::class.java, toHome).setup()
        val tab = controller.get().binding.connectionsLayout
        // Opening MainActivity with open_servers shows the servers list as a bottom sheet.
        assertTrue(ShadowDialog.getLatestDialog() is com.google.android.material.bottomsheet.BottomSheetDialog)
        val marked = app.getColor(R.color.accent_primary)
        val nav = controller.get().findViewById<View>(R.id.dashboard_bottom_nav)
        // A 48 px bottom system bar inset is applied to the navigation bar, and the height it
        // produces is recorded.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(nav, insets)
        val insetHeight = nav.layoutParams.height
        // A new intent followed by a second dispatch of the same insets must leave the height
        // unchanged, so the inset is not added twice.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("dashboard_section", "routing"))
        ViewCompat.dispatchApplyWindowInsets(nav, insets)
        assertEquals(insetHeight, nav.layoutParams.height)
        assertEquals(View.VISIBLE, tab.dashboardSecondaryContainer.visibility)
        // The routing label takes the accent color and the home label falls back to the secondary
        // text color.
        assertEquals(listOf(marked, app.getColor(R.color.text_secondary)), listOf(tab.navRoutingLabel.currentTextColor, tab.navHomeLabel.currentTextColor))
        tab.navHomeItem.performClick()
        assertEquals(View.GONE, tab.dashboardSecondaryContainer.visibility)
        assertEquals(marked, tab.navHomeLabel.currentTextColor)
        tab.navRoutingItem.performClick()
        assertEquals(marked, tab.navRoutingLabel.currentTextColor)
        // Settings is not a dashboard section; its item launches SettingsActivity.
        tab.navSettingsItem.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun migratesPreferenceOnlySettingsOnce() {
        // commit writes synchronously, so the old preference exists before the activity starts and
        // migrates it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_socks_port", "1090").commit()
        start()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.migration_success) }
        assertEquals("1090", MmkvManager.decodeSettingsString("pref_socks_port"))
        // The toast record is cleared so that the second start can be checked for the absence of a
        // toast.
        ShadowToast.reset()
        start()
        // There is no condition to wait for when nothing should happen, so the test sleeps and
        // then drains the main looper before asserting that no toast appeared.
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // The migration leaves a marker key in the settings store, and the second start skips the
        // migration because of it.
        assertNotNull(MmkvManager.decodeSettingsString("settings_migrated"))
    }
}
