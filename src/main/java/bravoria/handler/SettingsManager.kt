/*
 * Reads app-wide settings from MMKV, falling back to fixed defaults, and applies the language and
 * night mode. migrateSettings copies values from the default SharedPreferences into MMKV without
 * overwriting anything MMKV already holds. It then writes a flag that later calls check first and
 * return on.
 */
package bravoria.handler

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * Reads the settings the screens store in MMKV and applies the ones that act on the whole app.
 */
object SettingsManager {
    private const val DEFAULT_SOCKS_PORT = 10808
    private const val DEFAULT_LOCAL_DNS_PORT = 10853
    private const val KEY_SETTINGS_MIGRATED = "settings_migrated"

    /** The chosen language, or the system's for "auto" or none. */
    fun getLocale(): Locale {
        // orEmpty makes a missing value behave like an empty one, so both pick the system's first
        // locale.
        return when (val lang = MmkvManager.decodeSettingsString("pref_language").orEmpty()) {
            "", "auto" -> Resources.getSystem().configuration.locales[0]
            else -> Locale(lang)
        }
    }

    /**
     * A non-numeric stored value such as "abc" also falls back to 10808.
     */
    fun getSocksPort(): Int =
        MmkvManager.decodeSettingsString("pref_socks_port")?.toIntOrNull() ?: DEFAULT_SOCKS_PORT

    fun getLocalDnsPort(): Int =
        MmkvManager.decodeSettingsString("pref_local_dns_port")?.toIntOrNull() ?: DEFAULT_LOCAL_DNS_PORT

    /** The local inbound answers HTTP proxy requests on the SOCKS port too. */
    fun getHttpPort(): Int = getSocksPort()

    fun setNightMode() {
        // Any value other than "1" or "2", including none, follows the system.
        AppCompatDelegate.setDefaultNightMode(
            when (MmkvManager.decodeSettingsString("pref_ui_mode_night")) {
                "1" -> AppCompatDelegate.MODE_NIGHT_NO
                "2" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    /**
     * Copies, once, each setting that only the settings screens' SharedPreferences hold into MMKV.
     * Returns whether anything was copied.
     */
    fun migrateSettings(context: Context): Boolean {
        if (MmkvManager.decodeSettingsBool(KEY_SETTINGS_MIGRATED)) return false
        var copied = false
        // A key is skipped when its value is null or when MMKV already holds it as a string or a
        // string set, so no value MMKV has is replaced.
        PreferenceManager.getDefaultSharedPreferences(context).all.forEach { (key, value) ->
            if (value == null || MmkvManager.decodeSettingsString(key) != null || MmkvManager.decodeSettingsStringSet(key) != null) {
                return@forEach
            }
            if (value is Set<*>) {
                MmkvManager.encodeSettings(key, value.map { it.toString() }.toMutableSet())
            } else {
                // Values other than sets are stored as their text, e.g. Boolean true becomes
                // "true" and Int 5 becomes "5".
                MmkvManager.encodeSettings(key, value.toString())
            }
            copied = true
        }
        // The flag is written whether or not anything was copied.
        MmkvManager.encodeSettings(KEY_SETTINGS_MIGRATED, "true")
        return copied
    }
}
