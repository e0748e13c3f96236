/*
 * Shows one of six settings groups, picked by the string extra under EXTRA_PREFERENCE_FILE, and
 * binds that group's layout to the default SharedPreferences. Checkbox rows write booleans,
 * free-text rows open an input popup, and list rows open a selection popup; each accepted change
 * is written to SharedPreferences and then passed to MmkvManager.encodeSettings as a string. Text
 * rows show a localized label from getDisplayValue, or a fallback from getDefaultValue while
 * nothing non-empty is stored. Some keys trigger extra work after the write: rescheduling
 * SubscriptionUpdater, restarting for a language change, or applying night mode through
 * SettingsManager. onCreate must load sharedPreferences before any setup method runs, because
 * every binder reads it at once.
 */
package bravoria.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import bravoria.R
import bravoria.handler.MmkvManager
import bravoria.handler.SettingsManager
import bravoria.handler.V2rayConfigManager
import bravoria.receiver.SubscriptionUpdater
import bravoria.viewmodel.SettingsViewModel

/**
 * Every setup path ends in findViewById with safe calls, so a row missing from the current layout
 * is skipped rather than failing.
 */
class SettingsDetailActivity : BaseActivity() {

    /**
     * Assigned at the end of onCreate, after the layout and all bindings exist, so its observer
     * never fires before the views are set up.
     */
    private lateinit var settingsViewModel: SettingsViewModel
    /**
     * Lateinit: it is assigned in onCreate before the setup calls; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Keys edited as free text, by the id of the TextView that shows the value; one map serves
     * every layout, since ids absent from the current layout resolve to null and are skipped.
     */
    private val editableTextPreferences = mapOf(
        R.id.tv_local_dns_port_value to "pref_local_dns_port",
        R.id.tv_vpn_dns_value to "pref_vpn_dns",
        R.id.tv_hev_tunnel_rw_timeout_value to "pref_hev_tunnel_rw_timeout",
        R.id.tv_auto_update_interval_value to "pref_auto_update_interval",
        R.id.tv_socks_port_value to "pref_socks_port",
        R.id.tv_remote_dns_value to "pref_remote_dns",
        R.id.tv_domestic_dns_value to "pref_domestic_dns",
        R.id.tv_dns_hosts_value to "pref_dns_hosts",
        R.id.tv_delay_test_url_value to "pref_delay_test_url"
    )
    /**
     * Keys chosen from fixed lists; this map only drives the shown labels, while taps on these
     * rows are wired by bindListSetting in setupTextClickHandlers.
     */
    private val selectableTextPreferences = mapOf(
        R.id.tv_vpn_bypass_lan_value to "pref_vpn_bypass_lan",
        R.id.tv_vpn_interface_address_value to "pref_vpn_interface_address_config_index",
        R.id.tv_hev_tunnel_loglevel_value to "pref_hev_tunnel_loglevel",
        R.id.tv_language_value to "pref_language",
        R.id.tv_ui_mode_night_value to "pref_ui_mode_night",
        R.id.tv_core_loglevel_value to "pref_core_loglevel",
        R.id.tv_outbound_domain_resolve_method_value to "pref_outbound_domain_resolve_method",
        R.id.tv_intelligent_selection_method_value to "pref_intelligent_selection_method",
        R.id.tv_mode_value to "pref_mode"
    )

    /**
     * Null when the activity is started without the extra; onCreate then sets no layout and
     * updateTitle falls back to the general title.
     */
    private fun getPreferenceFile(): String? =
        intent.getStringExtra(EXTRA_PREFERENCE_FILE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads only the intent extra, so it can run before any layout is set.
        updateTitle()
        // Must come before the when below, because each setup method reads preferences
        // immediately.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // There is no else branch, so a missing or unknown extra sets no layout and every later
        // findViewById returns null.
        when (getPreferenceFile()) {

            PREF_GENERAL -> {
                setContentView(R.layout.activity_settings_general_custom)
                setupGeneralSettings()
            }

            PREF_VPN -> {
                setContentView(R.layout.activity_settings_vpn_custom)
                setupVpnSettings()
            }

            PREF_CORE -> {
                setContentView(R.layout.activity_settings_core_custom)
                setupCoreSettings()
            }

            PREF_ADVANCED -> {
                setContentView(R.layout.activity_settings_advanced_custom)
                setupAdvancedSettings()
            }
            PREF_UI -> {
                setContentView(R.layout.activity_settings_ui_custom)
                setupUiSettings()
            }
            PREF_SUBSCRIPTION -> {
                setContentView(R.layout.activity_settings_subscription_custom)
                setupSubscriptionSettings()
            }
        }

        attachDashboardBottomNav(DashboardNavSection.SETTINGS)

        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        // Starts the view model's preference listening; its languageChanged value is observed with
        // this activity as lifecycle owner.
        settingsViewModel.startListenPreferenceChange()
        settingsViewModel.languageChanged.observe(this) { changed ->
            if (changed) {
                // On a true value the title is re-resolved and the activity restarts so its layout
                // is inflated again.
                updateTitle()
                restartActivityWithDashboardTransition()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the title whenever the screen returns to the foreground, for example after
        // coming back from PerAppProxyActivity.
        updateTitle()
    }

    private fun updateTitle() {
        // Picks the title from the same extra that picked the layout; null or unknown values get
        // the general title.
        val titleRes = when (getPreferenceFile()) {
            PREF_GENERAL -> R.string.title_general_settings
            PREF_CORE -> R.string.title_core_settings
            PREF_VPN -> R.string.title_vpn_settings
            PREF_ADVANCED -> R.string.title_advanced_settings
            PREF_SUBSCRIPTION -> R.string.title_sub_setting
            PREF_UI -> R.string.title_ui_settings
            else -> R.string.title_general_settings
        }
        setTitle(getString(titleRes))
    }

    private fun setupGeneralSettings() {
        // The third argument is what the box shows when the key was never written; here sniffing
        // and mux start checked, the other two start unchecked.
        bindBooleanSetting(R.id.checkbox_sniffing_enabled, "pref_sniffing_enabled", true)
        bindBooleanSetting(R.id.checkbox_route_only_enabled, "pref_route_only_enabled", false)
        bindBooleanSetting(R.id.checkbox_is_booted, "pref_is_booted", false)
        bindBooleanSetting(R.id.checkbox_mux_enabled, "pref_mux_enabled", true)
        // Optional row; if this layout lacks it, the safe call leaves nothing bound.
        findViewById<View>(R.id.pref_app_selection)?.setOnClickListener {
            startActivity(Intent(this, PerAppProxyActivity::class.java))
            applyDashboardOpenTransition()
        }
    }

    private fun setupVpnSettings() {
        bindBooleanSetting(R.id.checkbox_prefer_ipv6, "pref_prefer_ipv6", false)
        bindBooleanSetting(R.id.checkbox_per_app_proxy, "pref_per_app_proxy", false)
        bindBooleanSetting(R.id.checkbox_local_dns_enabled, "pref_local_dns_enabled", false)
        bindBooleanSetting(R.id.checkbox_fake_dns_enabled, "pref_fake_dns_enabled", false)
        bindBooleanSetting(R.id.checkbox_append_http_proxy, "pref_append_http_proxy", false)
        bindBooleanSetting(R.id.checkbox_use_hev_tunnel, "pref_use_hev_tunnel", false)
        // Binds both text maps; keys whose views are not in the VPN layout are skipped.
        setupTextPreferences()
    }

    private fun setupUiSettings() {
        bindBooleanSetting(R.id.checkbox_speed_enabled, "pref_speed_enabled", false)
        bindBooleanSetting(R.id.checkbox_confirm_remove, "pref_confirm_remove", false)
        bindBooleanSetting(R.id.checkbox_start_scan_immediate, "pref_start_scan_immediate", false)
        bindBooleanSetting(R.id.checkbox_double_column_display, "pref_double_column_display", false)
        setupTextPreferences()
    }

    /**
     * Toggling auto-update here reschedules SubscriptionUpdater via the check in
     * bindBooleanSetting.
     */
    private fun setupSubscriptionSettings() {
        bindBooleanSetting(R.id.checkbox_auto_update_subscription, "pref_auto_update_subscription", false)
        setupTextPreferences()
    }

    private fun setupCoreSettings() {
        bindBooleanSetting(R.id.checkbox_proxy_sharing_enabled, "pref_proxy_sharing_enabled", false)
        bindBooleanSetting(R.id.checkbox_allow_insecure, "pref_allow_insecure", false)
        setupTextPreferences()
    }

    /**
     * This group has no checkboxes, only text and list rows.
     */
    private fun setupAdvancedSettings() {
        setupTextPreferences()
    }

    /**
     * Labels and value-view clicks are set first, then row clicks and list rows; the two steps
     * touch different views.
     */
    private fun setupTextPreferences() {
        updateTextValues()
        setupTextClickHandlers()
    }

    /**
     * Tapping the box's parent view toggles the box, which fires the same listener, so a row tap
     * and a box tap persist the same way.
     */
    private fun bindBooleanSetting(viewId: Int, prefKey: String, defaultValue: Boolean) {
        // Returns quietly when the id is not in the current layout.
        val checkBox = findViewById<CompoundButton>(viewId) ?: return
        // The stored value is applied before the listener is attached, so filling in the initial
        // state writes nothing and schedules nothing.
        checkBox.isChecked = sharedPreferences.getBoolean(prefKey, defaultValue)
        checkBox.setOnCheckedChangeListener { _, checked ->
            sharedPreferences.edit().putBoolean(prefKey, checked).apply()
            // The mirrored value is the text form, "true" or "false".
            MmkvManager.encodeSettings(prefKey, checked.toString())
            // Reschedules on either new state of the auto-update box; other keys cause no side
            // effect.
            if (prefKey == "pref_auto_update_subscription") SubscriptionUpdater.schedule(this)
        }
        (checkBox.parent as? View)?.setOnClickListener { checkBox.toggle() }
    }

    /**
     * An editable value opens the same popup from two places: its own TextView here, anchored on
     * itself, and its enclosing row in setupTextClickHandlers, anchored on the row.
     */
    private fun updateTextValues() {
        editableTextPreferences.forEach { (viewId, prefKey) ->
            findViewById<TextView>(viewId)?.let { textView ->
                textView.text = readPreferenceDisplayValue(prefKey)
                textView.setOnClickListener { showEditDialog(textView, prefKey, textView) }
            }
        }
        // List values get their label only; their popups are wired on the row ids in
        // setupTextClickHandlers.
        selectableTextPreferences.forEach { (viewId, prefKey) ->
            findViewById<TextView>(viewId)?.let { textView ->
                textView.text = readPreferenceDisplayValue(prefKey)
            }
        }
    }

    /**
     * A stored empty string counts as unset. Example: pref_socks_port never written shows "10808";
     * pref_vpn_dns has no fallback case and shows blank.
     */
    private fun readPreferenceDisplayValue(prefKey: String): String {
        val stored = sharedPreferences.getString(prefKey, "").orEmpty()
        return if (stored.isNotEmpty()) {
            getDisplayValue(prefKey, stored)
        } else {
            getDefaultValue(prefKey)
        }
    }

    /**
     * These fallbacks are for display and popup prefill only and are not written back. For
     * pref_ui_mode_night it returns the localized label, not the code "0".
     */
    private fun getDefaultValue(prefKey: String): String {
        return when (prefKey) {
            "pref_remote_dns" -> "1.1.1.1"
            "pref_hev_tunnel_rw_timeout" -> "300000"
            "pref_delay_test_url" -> V2rayConfigManager.DEFAULT_DELAY_TEST_URL
            "pref_local_dns_port" -> "10853"
            "pref_dns_hosts" -> ""
            "pref_auto_update_interval" -> "1440"
            "pref_domestic_dns" -> "223.5.5.5"
            "pref_ui_mode_night" -> getString(R.string.ui_mode_default)
            "pref_socks_port" -> "10808"
            else -> ""
        }
    }

    /**
     * Turns stored codes into localized labels; an unknown code, or a key not listed, is shown as
     * stored. Example: core level "warning" and tunnel level "warn" both map to the log_level_warn
     * label.
     */
    private fun getDisplayValue(prefKey: String, storedValue: String): String {
        return when (prefKey) {
            "pref_vpn_bypass_lan" -> when (storedValue) {
                "0" -> getString(R.string.vpn_bypass_disable)
                "1" -> getString(R.string.vpn_bypass_enable)
                "2" -> getString(R.string.vpn_bypass_ipv4_only)
                else -> storedValue
            }
            "pref_vpn_interface_address_config_index" -> when (storedValue) {
                "0" -> getString(R.string.vpn_interface_auto)
                "1" -> getString(R.string.vpn_interface_ipv4)
                "2" -> getString(R.string.vpn_interface_ipv6)
                else -> storedValue
            }
            "pref_hev_tunnel_loglevel" -> when (storedValue) {
                "none" -> getString(R.string.log_level_none)
                "error" -> getString(R.string.log_level_error)
                "warn" -> getString(R.string.log_level_warn)
                "info" -> getString(R.string.log_level_info)
                "debug" -> getString(R.string.log_level_debug)
                else -> storedValue
            }
            "pref_language" -> when (storedValue) {
                "en" -> getString(R.string.language_english)
                "ru" -> getString(R.string.language_russian)
                "auto" -> getString(R.string.language_auto)
                else -> storedValue
            }
            "pref_ui_mode_night" -> when (storedValue) {
                "0" -> getString(R.string.ui_mode_default)
                "1" -> getString(R.string.ui_mode_light)
                "2" -> getString(R.string.ui_mode_dark)
                else -> storedValue
            }
            "pref_core_loglevel" -> when (storedValue) {
                "debug" -> getString(R.string.log_level_debug)
                "info" -> getString(R.string.log_level_info)
                "warning" -> getString(R.string.log_level_warn)
                "error" -> getString(R.string.log_level_error)
                "none" -> getString(R.string.log_level_none)
                else -> storedValue
            }
            "pref_outbound_domain_resolve_method" -> when (storedValue) {
                "0" -> getString(R.string.outbound_resolve_asis)
                "1" -> getString(R.string.outbound_resolve_useip)
                "2" -> getString(R.string.outbound_resolve_useipv4)
                "3" -> getString(R.string.outbound_resolve_useipv6)
                else -> storedValue
            }
            "pref_intelligent_selection_method" -> when (storedValue) {
                "0" -> getString(R.string.intelligent_selection_disable)
                "1" -> getString(R.string.intelligent_selection_ping)
                "2" -> getString(R.string.intelligent_selection_tcp_ping)
                else -> storedValue
            }
            "pref_mode" -> when (storedValue) {
                "VPN" -> getString(R.string.mode_vpn)
                "PROXY" -> getString(R.string.mode_proxy)
                "GLOBAL" -> getString(R.string.mode_global)
                else -> storedValue
            }
            else -> storedValue
        }
    }

    /**
     * When the key is absent, the popup is prefilled with the label now shown, so a fallback such
     * as "10808" appears as the starting text.
     */
    private fun showEditDialog(anchorView: View, prefKey: String, textView: TextView) {
        val currentValue = sharedPreferences.getString(prefKey, textView.text.toString()).orEmpty()
        showTextInputPopup(
            anchorView,
            getTitleForPreference(prefKey),
            currentValue
        ) { newValue ->
            val oldValue = sharedPreferences.getString(prefKey, "").orEmpty()
            // oldValue defaults to "" rather than the shown fallback. Example: socks port never
            // stored, user confirms "10808" unchanged; "10808" differs from "", so it is written.
            if (newValue == oldValue) return@showTextInputPopup
            // Only the DNS hosts value may be cleared; empty input is ignored elsewhere
            if (newValue.isEmpty() && prefKey != "pref_dns_hosts") return@showTextInputPopup

            // apply() writes asynchronously to disk, but the new value is already visible to later
            // reads in this process.
            sharedPreferences.edit().putString(prefKey, newValue).apply()
            MmkvManager.encodeSettings(prefKey, newValue)
            // A new interval takes effect by rescheduling the updater right after the write.
            if (prefKey == "pref_auto_update_interval") SubscriptionUpdater.schedule(this)
            // Re-reads through readPreferenceDisplayValue so the label follows the same mapping
            // and fallback as the initial fill.
            textView.text = readPreferenceDisplayValue(prefKey)
        }
    }

    /**
     * Popup title per key; any key not listed gets the generic edit_value title.
     */
    private fun getTitleForPreference(prefKey: String): String {
        return when (prefKey) {
            "pref_local_dns_port"   -> getString(R.string.title_pref_local_dns_port)
            "pref_vpn_dns"          -> getString(R.string.title_pref_vpn_dns)
            "pref_hev_tunnel_rw_timeout" -> getString(R.string.title_pref_hev_tunnel_rw_timeout)
            "pref_auto_update_interval"  -> getString(R.string.title_pref_auto_update_interval)
            "pref_socks_port"       -> getString(R.string.title_pref_socks_port)
            "pref_remote_dns"       -> getString(R.string.title_pref_remote_dns)
            "pref_domestic_dns"     -> getString(R.string.title_pref_domestic_dns)
            "pref_dns_hosts"        -> getString(R.string.title_pref_dns_hosts)
            "pref_delay_test_url"   -> getString(R.string.title_pref_delay_test_url)
            "pref_vpn_bypass_lan"       -> getString(R.string.title_pref_vpn_bypass_lan)
            "pref_vpn_interface_address_config_index" -> getString(R.string.title_pref_vpn_interface_address)
            "pref_hev_tunnel_loglevel"  -> getString(R.string.title_pref_hev_tunnel_loglevel)
            "pref_language"             -> getString(R.string.title_language)
            "pref_core_loglevel"       -> getString(R.string.title_pref_core_loglevel)
            "pref_outbound_domain_resolve_method" -> getString(R.string.title_pref_outbound_domain_resolve_method)
            "pref_intelligent_selection_method" -> getString(R.string.title_pref_intelligent_selection_method)
            "pref_ui_mode_night"       -> getString(R.string.title_pref_ui_mode_night)
            "pref_mode"                 -> getString(R.string.title_pref_mode)
            else                                -> getString(R.string.edit_value)
        }
    }

    /**
     * Each handler looks up its value TextView at click time; if that view is missing from the
     * layout, no popup opens.
     */
    private fun setupTextClickHandlers() {
        findViewById<View>(R.id.pref_local_dns_port)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_local_dns_port_value)
                ?.let { showEditDialog(anchor, "pref_local_dns_port", it) }
        }
        findViewById<View>(R.id.pref_vpn_dns)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_vpn_dns_value)
                ?.let { showEditDialog(anchor, "pref_vpn_dns", it) }
        }
        findViewById<View>(R.id.pref_hev_tunnel_rw_timeout)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_hev_tunnel_rw_timeout_value)
                ?.let { showEditDialog(anchor, "pref_hev_tunnel_rw_timeout", it) }
        }
        findViewById<View>(R.id.pref_auto_update_interval)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_auto_update_interval_value)
                ?.let { showEditDialog(anchor, "pref_auto_update_interval", it) }
        }
        findViewById<View>(R.id.pref_socks_port)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_socks_port_value)
                ?.let { showEditDialog(anchor, "pref_socks_port", it) }
        }
        findViewById<View>(R.id.pref_remote_dns)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_remote_dns_value)
                ?.let { showEditDialog(anchor, "pref_remote_dns", it) }
        }
        findViewById<View>(R.id.pref_domestic_dns)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_domestic_dns_value)
                ?.let { showEditDialog(anchor, "pref_domestic_dns", it) }
        }
        findViewById<View>(R.id.pref_dns_hosts)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_dns_hosts_value)
                ?.let { showEditDialog(anchor, "pref_dns_hosts", it) }
        }
        findViewById<View>(R.id.pref_delay_test_url)?.setOnClickListener { anchor ->
            findViewById<TextView>(R.id.tv_delay_test_url_value)
                ?.let { showEditDialog(anchor, "pref_delay_test_url", it) }
        }
        // Each call pairs a label array with a value array at the same positions; the stored value
        // is the item from the second array.
        bindListSetting(R.id.pref_vpn_bypass_lan, "pref_vpn_bypass_lan", R.array.vpn_bypass_lan, R.array.vpn_bypass_lan_value)
        bindListSetting(R.id.pref_vpn_interface_address_config_index, "pref_vpn_interface_address_config_index", R.array.vpn_interface_address, R.array.vpn_interface_address_value)
        bindListSetting(R.id.pref_hev_tunnel_loglevel, "pref_hev_tunnel_loglevel", R.array.hev_tunnel_loglevel, R.array.hev_tunnel_loglevel_value)
        bindListSetting(R.id.pref_language, "pref_language", R.array.language_select, R.array.language_select_value)
        bindListSetting(R.id.pref_ui_mode_night, "pref_ui_mode_night", R.array.ui_mode_night, R.array.ui_mode_night_value)
        bindListSetting(R.id.pref_core_loglevel, "pref_core_loglevel", R.array.core_loglevel_display, R.array.core_loglevel)
        bindListSetting(R.id.pref_outbound_domain_resolve_method, "pref_outbound_domain_resolve_method", R.array.outbound_domain_resolve_method, R.array.outbound_domain_resolve_method_value)
        bindListSetting(R.id.pref_intelligent_selection_method, "pref_intelligent_selection_method", R.array.intelligent_selection_method, R.array.intelligent_selection_method_value)
        bindListSetting(R.id.pref_mode, "pref_mode", R.array.mode_entries, R.array.mode_value)
    }

    /**
     * No listener is set when the row is absent from the current layout.
     */
    private fun bindListSetting(viewId: Int, prefKey: String, entriesRes: Int, valuesRes: Int) {
        findViewById<View>(viewId)?.setOnClickListener { anchor ->
            showListDialog(anchor, prefKey, entriesRes, valuesRes)
        }
    }

    /**
     * Assumes values is non-empty and aligned with entries; values[0] is used as the default for
     * both the preselection and the change check.
     */
    private fun showListDialog(anchorView: View, prefKey: String, entriesRes: Int, valuesRes: Int) {
        val entries = resources.getStringArray(entriesRes)
        val values = resources.getStringArray(valuesRes)
        val current = sharedPreferences.getString(prefKey, values[0]) ?: values[0]
        // An unset key or a stored value absent from the array gives indexOf -1, which
        // coerceAtLeast turns into the first entry.
        val currentIndex = values.indexOf(current).coerceAtLeast(0)
        showSelectionPopup(
            anchorView,
            entries.toList(),
            currentIndex
        ) { index ->
            val value = values.getOrNull(index) ?: return@showSelectionPopup
            // Because the default is values[0], picking the first entry while the key is unset
            // counts as no change and nothing is written. Example: pref_mode unset, first entry
            // picked, nothing stored.
            val oldValue = sharedPreferences.getString(prefKey, values[0]) ?: values[0]
            if (value == oldValue) return@showSelectionPopup
            sharedPreferences.edit().putString(prefKey, value).apply()
            MmkvManager.encodeSettings(prefKey, value)
            // Updates the label straight from the chosen value, skipping a preference read.
            updateSpecificTextValue(prefKey, value)
            // A language pick restarts at once; a night-mode pick is applied after the new value
            // is written.
            if (prefKey == "pref_language") {
                restartActivityWithDashboardTransition()
            } else if (prefKey == "pref_ui_mode_night") {
                SettingsManager.setNightMode()
            }
        }
    }

    /**
     * Finds the TextView bound to prefKey in either map and sets its label through
     * getDisplayValue.
     */
    private fun updateSpecificTextValue(prefKey: String, value: String) {
        // Merging maps keyed by view id keeps every entry, because the two maps share no ids.
        val allTextPrefs = editableTextPreferences + selectableTextPreferences
        allTextPrefs.forEach { (viewId, key) ->
            if (key == prefKey) findViewById<TextView>(viewId)?.let { it.text = getDisplayValue(prefKey, value) }
        }
    }

    /**
     * The dashboard close transition is applied after super.finish() for every way this screen
     * closes.
     */
    override fun finish() {
        super.finish()
        applyDashboardCloseTransition()
    }

    /**
     * Callers put one of the PREF_ values under EXTRA_PREFERENCE_FILE; onCreate and updateTitle
     * both switch on it.
     */
    companion object {
        const val EXTRA_PREFERENCE_FILE = "preference_file"
        const val PREF_GENERAL = "pref_general"
        const val PREF_CORE = "pref_core"
        const val PREF_VPN = "pref_vpn"
        const val PREF_ADVANCED = "pref_advanced"
        const val PREF_SUBSCRIPTION = "pref_subscription"
        const val PREF_UI = "pref_ui"
    }
}
