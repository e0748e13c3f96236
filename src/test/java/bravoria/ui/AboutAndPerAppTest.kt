/*
 * Drives AboutActivity and PerAppProxyActivity through Robolectric, checking each action through
 * the clipboard, the started intents or the stored settings. The About checks need profiles to
 * exist first, and the per-app check needs an installed package before the screen loads its list.
 */
package bravoria.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import bravoria.R
import bravoria.TestGateway
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager
import bravoria.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The About screen and the per-app proxy list. */
@RunWith(RobolectricTestRunner::class)
class AboutAndPerAppTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aboutBacksUpLinksAndOpensItsPages() {
        // Two imported profiles give the backup something to copy.
        val links = listOf(TestGateway.vless("a.example.org", "A"), TestGateway.vless("b.example.org", "B"))
        AngConfigManager.importBatchConfig(links.joinToString("\n"), "", true)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(about.findViewById<android.widget.TextView>(R.id.tv_version).text.startsWith("v2.0"))

        about.findViewById<android.view.View>(R.id.layout_backup).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertEquals(2, clip.lines().count { it.startsWith("vless://") })

        about.findViewById<android.view.View>(R.id.layout_share).performClick()
        // Share opens a chooser, and privacy policy opens PrivacyPolicyActivity directly.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).nextStartedActivity.action)
        about.findViewById<android.view.View>(R.id.layout_privacy_policy).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)
        // The language is set before the policy screen is built, so its title comes out in
        // Russian.
        MmkvManager.encodeSettings("pref_language", "ru")
        assertEquals("Политика конфиденциальности", Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get().supportActionBar!!.title)
        about.findViewById<android.view.View>(R.id.layout_feedback).performClick()
        // The feedback page is started from the application context, so the application's shadow
        // is queried, not the activity's.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun perAppListStoresCheckedAppsAndModes() {
        // The ApplicationInfo gives the package a name, so the list has a row to show.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.example.browser"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.browser"; name = "Browser" }
        })
        val activity = Robolectric.buildActivity(PerAppProxyActivity::class.java).setup().get()
        // Switching these on writes pref_per_app_proxy and pref_bypass_apps, which are checked at
        // the end.
        activity.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_per_app_proxy).isChecked = true
        activity.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_bypass_apps).isChecked = true

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter is attached only after the app list has loaded, so the test polls for it.
        waitUntil { list.adapter != null }
        // Robolectric does not lay out views by itself; without this manual measure and layout the
        // list has no child row to click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Ticking the only row stores its package in the per-app set.
        list.getChildAt(0).findViewById<CheckBox>(R.id.check_box).performClick()
        assertEquals(setOf("org.example.browser"), MmkvManager.decodeSettingsStringSet("pref_per_app_proxy_set"))
        assertTrue(MmkvManager.decodeSettingsBool("pref_per_app_proxy"))
        assertTrue(MmkvManager.decodeSettingsBool("pref_bypass_apps"))
    }
}
