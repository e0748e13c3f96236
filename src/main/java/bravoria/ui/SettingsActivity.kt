/*
 * Runs the settings hub screen. On creation it starts the view model's preference listening and
 * observes its language flag, restarting the activity with the dashboard transition when that flag
 * turns true. It then binds each section row to the same detail activity, which gets a different
 * preference-file key for each row.
 */
package bravoria.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import bravoria.R
import bravoria.util.Utils
import bravoria.viewmodel.SettingsViewModel

class SettingsActivity : BaseActivity() {

    private val settingsViewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_custom)

        title = getString(R.string.title_settings)

        // This runs on every creation, including the one that follows a language restart.
        settingsViewModel.startListenPreferenceChange()

        // Only a true value restarts the activity; a false emission does nothing.
        settingsViewModel.languageChanged.observe(this) { changed ->
            if (changed) {
                restartActivityWithDashboardTransition()
            }
        }

        setupCustomClickHandlers()
    }

    private fun setupCustomClickHandlers() {
        // If the layout lacks a row, findViewById returns null and that row's handler is skipped.
        findViewById<View?>(R.id.pref_about)?.setOnClickListener {
            startActivityWithDashboardTransition(Intent(this, AboutActivity::class.java))
        }

        findViewById<View?>(R.id.pref_general_details)?.setOnClickListener {
            openSettingsSection(SettingsDetailActivity.PREF_GENERAL)
        }

        findViewById<View?>(R.id.pref_vpn_details)?.setOnClickListener {
            openSettingsSection(SettingsDetailActivity.PREF_VPN)
        }

        findViewById<View?>(R.id.pref_ui_details)?.setOnClickListener {
            openSettingsSection(SettingsDetailActivity.PREF_UI)
        }

        findViewById<View?>(R.id.pref_sub_details)?.setOnClickListener {
            openSettingsSection(SettingsDetailActivity.PREF_SUBSCRIPTION)
        }

        findViewById<View?>(R.id.pref_core_details)?.setOnClickListener {
            openSettingsSection(SettingsDetailActivity.PREF_CORE)
        }

        findViewById<View?>(R.id.pref_advanced_details)?.setOnClickListener {
            openSettingsSection(SettingsDetailActivity.PREF_ADVANCED)
        }
    }

    /**
     * The section key travels under EXTRA_PREFERENCE_FILE, so one detail activity serves all six
     * sections.
     */
    private fun openSettingsSection(preferenceFile: String) {
        startActivityWithDashboardTransition(
            Intent(this, SettingsDetailActivity::class.java)
                .putExtra(SettingsDetailActivity.EXTRA_PREFERENCE_FILE, preferenceFile)
        )
    }

    /**
     * The public signature with a View parameter matches what android:onClick in an XML layout
     * expects, although the view itself is unused.
     */
    fun onModeHelpClicked(view: View) {
        Utils.openUri(this, "https://docs.example/project/wiki/Mode")
    }
}
