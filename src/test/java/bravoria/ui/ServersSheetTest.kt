/*
 * Opens MainActivity's servers bottom sheet and drives its list of stored profiles: searching,
 * filtering, selecting, and each row's share and delete menu. The list only creates rows once it
 * has been measured and laid out, so row lookups go through a helper that forces a fixed-size
 * layout after idling the main looper. Profiles are written into MmkvManager before the sheet
 * opens, and results are checked in the store, the clipboard and the dialogs.
 */
package bravoria.ui

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravoria.R
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.dto.SubscriptionItem
import bravoria.fmt.VmessFmt
import bravoria.handler.MmkvManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ServersSheetTest {
    /**
     * One valid id is used as the password of every test profile.
     */
    private val uuid = "b831381d-6324-4d53-ad4f-8cda48b30811"

    /**
     * Runs all tasks already posted to the main looper, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The sheet is a dialog, and its list is found inside the latest dialog after the main looper
     * has run.
     */
    private fun openSheet(): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showServersSheet()
        idle()
        return activity to ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_servers_dashboard)
    }

    /** Lays the list out and returns its rows by shown name. */
    private fun rows(list: RecyclerView): Map<String, View> {
        // Forces a 1080 by 2000 exact layout, since a RecyclerView that is never laid out creates
        // no child rows; rows with the same name would collapse into one map entry.
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when there is none.
     */
    private fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** Opens the row menu of [row] and clicks [action] in it. */
    private fun menuAction(row: View, action: Int) {
        // Idling after each click lets the popup appear and then lets the action run.
        row.findViewById<View>(R.id.iv_menu).performClick()
        idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(action).performClick()
        idle()
    }

    @Test
    fun searchFilterAndSelect() {
        // Only Beta belongs to this subscription, which has bravoriaEnabled set; Alpha has no
        // subscription.
        MmkvManager.encodeSubscription("sub", SubscriptionItem(remarks = "B", url = "https://example.org/s", bravoriaEnabled = true))
        MmkvManager.encodeServerConfig("", ProfileItem(EConfigType.VMESS, remarks = "Alpha", server = "1.1.1.1", serverPort = "443", password = uuid))
        val beta = MmkvManager.encodeServerConfig("", ProfileItem(EConfigType.VLESS, subscriptionId = "sub", remarks = "Beta", server = "2.2.2.2", serverPort = "443", password = uuid))
        val (activity, list) = openSheet()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(setOf("Alpha", "Beta"), rows(list).keys)

        // The search "alp" is expected to match Alpha, so the filter ignores case.
        dialog.findViewById<EditText>(R.id.et_server_search).setText("alp")
        assertEquals(setOf("Alpha"), rows(list).keys)
        dialog.findViewById<EditText>(R.id.et_server_search).setText("")
        // The filter chip is found by its label, and it keeps only servers from a subscription
        // with bravoriaEnabled set.
        findText(dialog.window!!.decorView, activity.getString(R.string.dashboard_filter_bravoria))!!.performClick()
        assertEquals(setOf("Beta"), rows(list).keys)

        // Tapping a row selects that server, closes the sheet, clears the activity's adapter
        // reference and updates the dashboard name.
        rows(list).getValue("Beta").performClick()
        idle()
        assertEquals(beta, MmkvManager.getSelectServer())
        assertFalse(dialog.isShowing)
        assertEquals(null, activity.serversBottomSheetAdapter)
        assertEquals("Beta", activity.findViewById<TextView>(R.id.tv_selected_config_name).text.toString())
    }

    @Test
    fun rowMenuSharesAndDeletes() {
        val profile = ProfileItem(EConfigType.VMESS, remarks = "Alpha", server = "1.1.1.1", serverPort = "443", password = uuid, method = "auto", network = "tcp")
        val alpha = MmkvManager.encodeServerConfig("", profile)
        MmkvManager.encodeServerConfig("", ProfileItem(EConfigType.CUSTOM, remarks = "Json"))
        val (activity, list) = openSheet()

        // A custom JSON profile offers only one share option.
        menuAction(rows(list).getValue("Json"), R.id.action_share)
        assertEquals(1, ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.container_options).childCount)
        ShadowDialog.getLatestDialog().dismiss()

        menuAction(rows(list).getValue("Alpha"), R.id.action_share)
        // The second option copies a vmess link to the clipboard, and that link parses back to the
        // same name, host, port and id.
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.container_options).getChildAt(1).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        val shared = VmessFmt.parse(link)!!
        assertEquals(listOf("Alpha", "1.1.1.1", "443", uuid), listOf(shared.remarks, shared.server, shared.serverPort, shared.password))

        menuAction(rows(list).getValue("Alpha"), R.id.action_share)
        // The first option shows a dialog with a QR bitmap.
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.container_options).getChildAt(0).performClick()
        idle()
        val qr = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.iv_qcode).drawable as BitmapDrawable
        assertNotNull(qr.bitmap)
        ShadowDialog.getLatestDialog().dismiss()

        menuAction(rows(list).getValue("Alpha"), R.id.action_delete)
        // Delete asks for confirmation; once confirmed, the guid leaves the stored list and the
        // open sheet drops its row.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete).performClick()
        assertFalse(alpha in MmkvManager.decodeServerList())
        assertEquals(setOf("Json"), rows(list).keys)
    }
}
