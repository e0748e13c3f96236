/*
 * Opens each server editor for a stored profile by passing its guid as the guid extra, edits the
 * form, and presses the save menu item. Invalid input must keep the editor open. A valid save must
 * finish it and write the profile to MmkvManager, keeping fields the test never touched, such as
 * the subscription id and transport settings.
 */
package bravoria.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.EditText
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import bravoria.R
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.handler.MmkvManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServerEditorTest {
    /**
     * Builds the given editor activity with the guid extra and takes it through setup, so its form
     * is already filled from the stored profile.
     */
    private fun <T : Activity> start(type: Class<T>, guid: String): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("guid", guid)).setup().get()

    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    @Test
    fun vmessEditorSavesRemarksAndPort() {
        val guid = MmkvManager.encodeServerConfig("", ProfileItem(EConfigType.VMESS, subscriptionId = "sub", remarks = "Old",
            server = "h.example", serverPort = "443", password = "b831381d-6324-4d53-ad4f-8cda48b30811", method = "auto", network = "ws", path = "/ws"))
        val editor = start(ServerActivity::class.java, guid)
        assertEquals("Old", editor.field(R.id.et_remarks).text.toString())
        assertEquals("/ws", editor.field(R.id.et_path).text.toString())
        // The action bar is drawn in the theme's colorPrimary.
        val bar = TypedValue().also { editor.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true) }.data
        // The save icon is a GradientDrawable, and its fill must differ from the bar color so that
        // it stays visible.
        val save = (shadowOf(editor).optionsMenu.findItem(R.id.save_config).icon as GradientDrawable).color!!.defaultColor
        assertNotEquals(bar, save)

        // A non-numeric port makes the save fail, and the editor stays open.
        editor.field(R.id.et_port).setText("port")
        shadowOf(editor).clickMenuItem(R.id.save_config)
        assertFalse(editor.isFinishing)

        editor.field(R.id.et_remarks).setText("New")
        editor.field(R.id.et_port).setText("8443")
        shadowOf(editor).clickMenuItem(R.id.save_config)
        assertTrue(editor.isFinishing)
        val saved = MmkvManager.decodeServerConfig(guid)!!
        // The edited remarks and port are saved while subscriptionId, network, path and method
        // keep their stored values.
        assertEquals(listOf("New", "8443", "sub", "ws", "/ws", "auto"),
            listOf(saved.remarks, saved.serverPort, saved.subscriptionId, saved.network, saved.path, saved.method))
    }

    @Test
    fun customEditorRejectsInvalidJsonAndSavesValid() {
        val guid = MmkvManager.encodeServerConfig("", ProfileItem(EConfigType.CUSTOM, subscriptionId = "sub", remarks = "Mine"))
        // The custom profile's JSON is stored separately under the same guid, and the editor loads
        // it into the text view.
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\": []}")
        val editor = start(ServerCustomConfigActivity::class.java, guid)
        val text = editor.findViewById<TextProcessor>(R.id.editor)
        assertEquals("{\"outbounds\": []}", text.text.toString())

        // Malformed JSON is refused with the malformed-JSON toast, and the editor stays open.
        text.setText("{ not json")
        shadowOf(editor).clickMenuItem(R.id.save_config)
        assertFalse(editor.isFinishing)
        assertEquals(editor.getString(R.string.toast_malformed_josn), ShadowToast.getTextOfLatestToast())

        // Valid JSON saves; the profile's server is expected to come from the first outbound's
        // vnext address.
        val json = """{"outbounds": [{"protocol": "vless", "tag": "proxy", "settings": {"vnext": [{"address": "9.9.9.9", "port": 443}]}}]}"""
        text.setText(json)
        editor.field(R.id.et_remarks).setText("Edited")
        shadowOf(editor).clickMenuItem(R.id.save_config)
        assertTrue(editor.isFinishing)
        val saved = MmkvManager.decodeServerConfig(guid)!!
        assertEquals(listOf("Edited", "9.9.9.9", "sub"), listOf(saved.remarks, saved.server, saved.subscriptionId))
        // The raw text is stored exactly as typed, not reformatted.
        assertEquals(json, MmkvManager.decodeServerRaw(guid))
    }
}
