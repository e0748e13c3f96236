/*
 * Opens MainActivity straight into the routing section and edits the rule list and the domain
 * strategy through that section's inline form. After every edit it reads the rules back from
 * RoutingRuleManager, so each assertion shows what was persisted rather than only what is on
 * screen.
 */
package bravoria.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import bravoria.R
import bravoria.databinding.DashboardRoutingOverviewBinding
import bravoria.databinding.ItemRecyclerRoutingSettingBinding
import bravoria.dto.RulesetItem
import bravoria.handler.RoutingRuleManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The routing section, reached through MainActivity's `dashboard_section=routing`. */
@RunWith(RobolectricTestRunner::class)
class RoutingOverviewTest {
    /**
     * Advances the main looper clock by 100 ms, so delayed posts run as well as immediate ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    @Test
    fun rulesAndDomainStrategyAreEditedInTheRoutingSection() {
        // A locked rule, used below to show that delete leaves it in place.
        val lan = RulesetItem(remarks = "lan", domain = listOf("domain:lan.example"), outboundTag = "direct", locked = true)
        RoutingRuleManager.saveRules(listOf(lan))
        val intent = Intent(Intent.ACTION_MAIN).putExtra("dashboard_section", "routing")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        val tab = activity.binding.connectionsLayout
        assertEquals(View.GONE, tab.dashboardHomeScroll.visibility)
        // The routing overview is the first child of the secondary container and is bound here to
        // reach its views.
        val views = DashboardRoutingOverviewBinding.bind(tab.dashboardSecondaryContainer.getChildAt(0))

        val row = ItemRecyclerRoutingSettingBinding.bind(views.recyclerView.getChildAt(0))
        assertEquals("lan", row.remarks.text.toString())
        assertEquals("domain:lan.example", row.domainIp.text.toString())
        assertEquals("direct", row.outboundTag.text.toString())
        assertEquals(View.VISIBLE, row.imgLocked.visibility)
        // Edit loads the row's rule into the form below the list.
        row.layoutEdit.performClick()
        assertEquals("domain:lan.example", views.etDomain.text.toString())
        assertEquals("direct", views.spOutboundTag.selectedItem)
        // Deleting while the locked rule is loaded changes nothing in the stored list.
        views.btnDeleteRule.performClick()
        assertEquals(listOf(lan), RoutingRuleManager.loadRules())

        // The add button has no id in use here, so it is found by its text among the list's
        // siblings.
        val parent = views.recyclerView.parent as ViewGroup
        val add = (0 until parent.childCount).map { parent.getChildAt(it) }
            .first { it is Button && it.text == activity.getString(R.string.routing_settings_add_rule) }
        add.performClick()
        views.etRemarks.setText("ads")
        // The comma-separated input with spaces is expected to be stored as two trimmed IP
        // entries.
        views.etIp.setText("127.9.0.0/16, 127.10.0.1")
        views.etPort.setText("443")
        // Spinner position 2 is expected to give the outbound tag block.
        views.spOutboundTag.setSelection(2)
        views.btnSaveRule.performClick()
        val ads = RulesetItem(remarks = "ads", ip = listOf("127.9.0.0/16", "127.10.0.1"), port = "443", outboundTag = "block")
        assertEquals(listOf(lan, ads), RoutingRuleManager.loadRules())
        // Lets the list bind the new second row before that row is accessed.
        idle()
        // Toggling the row's checkbox persists enabled = false for that rule.
        ItemRecyclerRoutingSettingBinding.bind(views.recyclerView.getChildAt(1)).chkEnable.performClick()
        assertEquals(false, RoutingRuleManager.loadRules()[1].enabled)
        // The form still holds the saved ads rule, so delete removes it and leaves only the locked
        // rule.
        views.btnDeleteRule.performClick()
        assertEquals(listOf(lan), RoutingRuleManager.loadRules())

        views.layoutDomainStrategy.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // List position 1 in the strategy dialog selects IPIfNonMatch, which is stored and shown
        // as the summary.
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals("IPIfNonMatch", RoutingRuleManager.getDomainStrategy())
        assertEquals(activity.getString(R.string.routing_domain_strategy_ipifnonmatch), views.tvDomainStrategySummary.text.toString())

        // Home hides the routing container and shows the dashboard scroll again.
        tab.navHomeItem.performClick()
        assertEquals(View.VISIBLE, tab.dashboardHomeScroll.visibility)
        assertEquals(View.GONE, tab.dashboardSecondaryContainer.visibility)
    }
}
