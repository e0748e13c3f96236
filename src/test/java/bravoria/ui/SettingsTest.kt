/*
 * Robolectric tests that click through the settings screens and check each value in the default
 * SharedPreferences, through MmkvManager and SettingsManager, and in the row text. start() records
 * every controller so that resetNightMode can destroy all the activities after each test. open()
 * builds a SettingsDetailActivity for the section named by the preference_file extra. Edits and
 * list choices open popup windows, which popup() waits for and choose() searches by label.
 */
package bravoria.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import bravoria.R
import bravoria.handler.MmkvManager
import bravoria.handler.SettingsManager
import bravoria.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The settings hub and its detail screens store what the user sets, where the app reads it. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private val controllers = mutableListOf<ActivityController<out android.app.Activity>>()

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so the
     * returned screen is laid out and clickable; the controller is kept for teardown.
     */
    private fun <T : android.app.Activity> start(controller: ActivityController<T>): T = controller.setup().also { controllers += it }.get()

    private fun open(section: String): SettingsDetailActivity = start(Robolectric.buildActivity(
        SettingsDetailActivity::class.java,
        Intent(app, SettingsDetailActivity::class.java).putExtra("preference_file", section)
    ))

    private fun popup(): View {
        // The click may show its popup later, so this waits until the newest popup window the app
        // shadow tracks is showing, then hands back its content view.
        waitUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        return shadowOf(app).latestPopupWindow.contentView
    }

    /** Clicks a row, then picks the entry with [label] from the list popup that opens. */
    private fun choose(activity: SettingsDetailActivity, rowId: Int, label: String) {
        activity.findViewById<View>(rowId).performClick()
        // first throws NoSuchElementException when no entry's text equals the label, which fails
        // the test instead of clicking a wrong entry.
        val items = popup().findViewById<ViewGroup>(R.id.popup_selector_container)
        (0 until items.childCount).map { items.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.selector_item_text).text == label }.performClick()
    }

    @Test
    fun hubOpensEachSection() {
        val hub = start(Robolectric.buildActivity(SettingsActivity::class.java))
        hub.findViewById<View>(R.id.pref_vpn_details).performClick()
        val started = shadowOf(hub).nextStartedActivity
        assertEquals(SettingsDetailActivity::class.java.name, started.component?.className)
        assertEquals("pref_vpn", started.getStringExtra("preference_file"))
    }

    @Test
    fun switchesAndTextValuesReachBothStores() {
        val general = open("pref_general")
        // The mux switch is taken to start on, so one click must turn it off; both reads default
        // to true, so a value never written also fails.
        general.findViewById<View>(R.id.pref_mux_enabled).performClick()
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_mux_enabled", true))
        assertFalse(MmkvManager.decodeSettingsBool("pref_mux_enabled", true))

        val core = open("pref_core")
        assertEquals("10808", core.findViewById<TextView>(R.id.tv_socks_port_value).text)
        core.findViewById<View>(R.id.pref_socks_port).performClick()
        val input = popup().findViewById<EditText>(R.id.popup_input_edit_text)
        input.setText("1234")
        // IME_ACTION_DONE submits the field as the keyboard's done key would; afterwards the row
        // shows 1234 and SettingsManager returns it as the Int 1234.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("1234", core.findViewById<TextView>(R.id.tv_socks_port_value).text)
        assertEquals(1234, SettingsManager.getSocksPort())
        choose(core, R.id.pref_core_loglevel, app.getString(R.string.log_level_debug))
        // The popup lists the localized label, while the store keeps the code "debug".
        assertEquals("debug", MmkvManager.decodeSettingsString("pref_core_loglevel"))
    }

    @Test
    fun listPopupsSetModeLanguageAndNightMode() {
        // commit() writes synchronously, so the seeded GLOBAL is stored before the screen reads it
        // to show the mode_global label.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_mode", "GLOBAL").commit()
        val advanced = open("pref_advanced")
        assertEquals(app.getString(R.string.mode_global), advanced.findViewById<TextView>(R.id.tv_mode_value).text)
        choose(advanced, R.id.pref_mode, app.getString(R.string.mode_proxy))
        assertEquals("PROXY", MmkvManager.decodeSettingsString("pref_mode"))
        assertEquals(app.getString(R.string.mode_proxy), advanced.findViewById<TextView>(R.id.tv_mode_value).text)

        val ui = open("pref_ui")
        choose(ui, R.id.pref_language, app.getString(R.string.language_russian))
        assertEquals("ru", MmkvManager.decodeSettingsString("pref_language"))
        // The language choice starts a new detail activity for the same section; that intent is
        // built into an activity so the relaunched screen's language row title can be checked in
        // Russian.
        val restarted = shadowOf(ui).nextStartedActivity
        assertEquals("pref_ui", restarted.getStringExtra("preference_file"))
        val russian = start(Robolectric.buildActivity(SettingsDetailActivity::class.java, restarted))
        assertEquals("Язык", (russian.findViewById<ViewGroup>(R.id.pref_language).getChildAt(0) as TextView).text)

        // Last: a night mode change recreates every open screen.
        choose(russian, R.id.pref_ui_mode_night, russian.getString(R.string.ui_mode_dark))
        // Dark is stored as "2", and AppCompatDelegate's static default becomes MODE_NIGHT_YES.
        assertEquals("2", MmkvManager.decodeSettingsString("pref_ui_mode_night"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @After
    fun resetNightMode() {
        controllers.forEach { it.pause().stop().destroy() }
        // The default night mode is static, so without this reset dark mode would carry into later
        // tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
