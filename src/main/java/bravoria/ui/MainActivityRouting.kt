/*
 * Shows the routing editor inside the dashboard's secondary container in place of the home scroll.
 * RoutingOverview reads and writes rules and the domain strategy through RoutingRuleManager and
 * reloads the full list after each change. RoutingRulesAdapter renders the rules and reports edit
 * taps and enable toggles by adapter position. WholeListLayoutManager makes the list lay out every
 * row inside the outer scroll. Each showRoutingOverview call builds a fresh section, and
 * hideRoutingOverview discards it.
 */
package bravoria.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import bravoria.R
import bravoria.databinding.DashboardRoutingOverviewBinding
import bravoria.databinding.ItemRecyclerRoutingSettingBinding
import bravoria.dto.RulesetItem
import bravoria.extension.toastError
import bravoria.extension.toastSuccessFast
import bravoria.handler.RoutingRuleManager

/**
 * Shows the routing section in place of the home scroll: the rules list, the rule editor and the
 * domain strategy (`dashboard_routing_overview` in `dashboard_secondary_container`).
 */
internal fun MainActivity.showRoutingOverview() {
    val tab = binding.connectionsLayout
    val container = tab.dashboardSecondaryContainer
    // Clears any earlier section so repeated calls never stack two of them.
    container.removeAllViews()
    // Inflated straight into the container (attach = true).
    val routing = DashboardRoutingOverviewBinding.inflate(layoutInflater, container, true)
    RoutingOverview(this, routing).bind()
    tab.dashboardHomeScroll.visibility = View.GONE
    container.visibility = View.VISIBLE
}

/** Closes the routing section and shows the home scroll again. */
internal fun MainActivity.hideRoutingOverview() {
    val tab = binding.connectionsLayout
    tab.dashboardSecondaryContainer.removeAllViews()
    tab.dashboardSecondaryContainer.visibility = View.GONE
    tab.dashboardHomeScroll.visibility = View.VISIBLE
}

/**
 * The routing section's behaviour. The editor holds the rule at [editing], or a new rule for -1;
 * every stored change restarts a running proxy so the core takes the new rules.
 */
private class RoutingOverview(
    private val activity: MainActivity,
    private val views: DashboardRoutingOverviewBinding
) {
    /**
     * -1 means the editor holds a new, unsaved rule.
     */
    private var editing = -1
    /**
     * Serves both as the spinner entries and as the stored values; the spinner index maps between
     * them.
     */
    private val outboundTags = activity.resources.getStringArray(R.array.outbound_tag)
    private val adapter = RoutingRulesAdapter(
        onEdit = { position -> edit(position) },
        onEnabledChanged = { position, enabled -> setEnabled(position, enabled) }
    )

    fun bind() {
        // The list and its listeners are wired only here, so bind() must run once after
        // construction.
        views.recyclerView.layoutManager = WholeListLayoutManager(activity)
        views.recyclerView.isNestedScrollingEnabled = false
        views.recyclerView.adapter = adapter
        views.spOutboundTag.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, outboundTags)
        addRuleButton()
        views.layoutLocked.setOnClickListener { views.chkLocked.toggle() }
        views.btnSaveRule.setOnClickListener { save() }
        views.btnDeleteRule.setOnClickListener { delete() }
        views.layoutDomainStrategy.setOnClickListener { chooseDomainStrategy() }
        showDomainStrategy()
        // Fills the list, then opens the editor on a blank new rule.
        reload()
        edit(-1)
    }

    /** The layout has no "add rule" view, so a button goes right below the list. */
    private fun addRuleButton() {
        // If the list's parent is not a ViewGroup, no button is added.
        val parent = views.recyclerView.parent as? ViewGroup ?: return
        val button = Button(activity).apply {
            text = activity.getString(R.string.routing_settings_add_rule)
            setOnClickListener {
                edit(-1)
                views.etRemarks.requestFocus()
            }
        }
        // Inserted at the index right after the list so it sits directly below it.
        parent.addView(
            button,
            parent.indexOfChild(views.recyclerView) + 1,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    private fun reload() {
        adapter.rules = RoutingRuleManager.loadRules()
    }

    private fun edit(position: Int) {
        // Reads storage rather than adapter.rules; any out-of-range position, including -1, gives
        // a blank rule with editing = -1 and delete disabled.
        val rule = RoutingRuleManager.loadRules().getOrNull(position)
        editing = if (rule == null) -1 else position
        val shown = rule ?: RulesetItem()
        views.etRemarks.setText(shown.remarks.orEmpty())
        views.etDomain.setText(shown.domain.orEmpty().joinToString(","))
        views.etIp.setText(shown.ip.orEmpty().joinToString(","))
        views.etPort.setText(shown.port.orEmpty())
        views.etProtocol.setText(shown.protocol.orEmpty().joinToString(","))
        views.etNetwork.setText(shown.network.orEmpty())
        // An outbound tag not in the array selects the first entry (indexOf's -1 becomes 0).
        views.spOutboundTag.setSelection(outboundTags.indexOf(shown.outboundTag).coerceAtLeast(0))
        views.chkLocked.isChecked = shown.locked == true
        views.btnDeleteRule.isEnabled = rule != null
    }

    /**
     * "a.com, b.com\n\n" gives [a.com, b.com]; text with no entries gives null rather than an
     * empty list.
     */
    private fun list(text: CharSequence?): List<String>? =
        text?.split(',', '\n')?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }

    private fun save() {
        // The previous rule is used only for its enabled flag, so saving an edit keeps the switch
        // as it was; new rules start enabled.
        val previous = RoutingRuleManager.loadRules().getOrNull(editing)
        // With nothing selected in the spinner (position -1), getOrNull gives null and the tag
        // falls back to "proxy".
        val rule = RulesetItem(
            remarks = views.etRemarks.text.toString().trim(),
            domain = list(views.etDomain.text),
            ip = list(views.etIp.text),
            port = views.etPort.text.toString().trim().ifEmpty { null },
            protocol = list(views.etProtocol.text),
            network = views.etNetwork.text.toString().trim().ifEmpty { null },
            outboundTag = outboundTags.getOrNull(views.spOutboundTag.selectedItemPosition) ?: "proxy",
            locked = views.chkLocked.isChecked,
            enabled = previous?.enabled ?: true,
        )
        // saveRule returns the rule's stored position, so after adding, the editor points at the
        // new rule and delete becomes available.
        editing = RoutingRuleManager.saveRule(editing, rule)
        views.btnDeleteRule.isEnabled = true
        reload()
        activity.toastSuccessFast(R.string.toast_success)
        applyToRunningProxy()
    }

    /** A locked rule stays: it must be unlocked and saved first. */
    private fun delete() {
        // A new, unsaved rule has nothing to delete.
        if (editing < 0) return
        if (!RoutingRuleManager.removeRule(editing)) {
            activity.toastError(R.string.toast_action_not_allowed)
            return
        }
        reload()
        // Positions shift after a removal, so the editor goes back to a blank new rule.
        edit(-1)
        applyToRunningProxy()
    }

    private fun setEnabled(position: Int, enabled: Boolean) {
        val rule = RoutingRuleManager.loadRules().getOrNull(position) ?: return
        // An unchanged value stores nothing and restarts nothing.
        if (rule.enabled == enabled) return
        RoutingRuleManager.saveRule(position, rule.copy(enabled = enabled))
        reload()
        applyToRunningProxy()
    }

    /**
     * Values without a known label are shown as stored.
     */
    private fun domainStrategyLabel(value: String): String = when (value) {
        "AsIs" -> activity.getString(R.string.routing_domain_strategy_asis)
        "IPIfNonMatch" -> activity.getString(R.string.routing_domain_strategy_ipifnonmatch)
        "IPOnDemand" -> activity.getString(R.string.routing_domain_strategy_ipondemand)
        else -> value
    }

    private fun showDomainStrategy() {
        views.tvDomainStrategySummary.text = domainStrategyLabel(RoutingRuleManager.getDomainStrategy())
    }

    private fun chooseDomainStrategy() {
        val values = activity.resources.getStringArray(R.array.routing_domain_strategy)
        val current = values.indexOf(RoutingRuleManager.getDomainStrategy())
        // indexOf gives -1 when the stored strategy is not in the array, so no item starts
        // checked; picking an item stores it, updates the summary and closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.routing_settings_domain_strategy)
            .setSingleChoiceItems(values.map { domainStrategyLabel(it) }.toTypedArray(), current) { dialog, which ->
                RoutingRuleManager.setDomainStrategy(values[which])
                showDomainStrategy()
                dialog.dismiss()
                applyToRunningProxy()
            }
            .show()
    }

    private fun applyToRunningProxy() {
        // Launched in the activity's lifecycle scope, so the restart is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch { activity.restartVpnAfterProfileRefresh() }
    }
}

/**
 * Lays out every row. The list sits inside the section's ScrollView, which measures it against the
 * height left on screen, so a plain LinearLayoutManager would stop filling at that height and
 * leave the rules below it out.
 */
private class WholeListLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Scrolling is left entirely to the outer ScrollView.
     */
    override fun canScrollVertically(): Boolean = false

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        extraLayoutSpace[0] = 0
        // Index 0 is the extra space at the start and index 1 at the end; the very large end value
        // keeps layout going past the visible height until every row is laid out.
        extraLayoutSpace[1] = Int.MAX_VALUE / 4
    }
}

/** Rows of `item_recycler_routing_setting`: remarks, domains and IPs, outbound tag, lock, enable switch. */
private class RoutingRulesAdapter(
    private val onEdit: (Int) -> Unit,
    private val onEnabledChanged: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<RoutingRulesAdapter.Holder>() {
    class Holder(val views: ItemRecyclerRoutingSettingBinding) : RecyclerView.ViewHolder(views.root)

    /**
     * Each assignment rebinds the whole list.
     */
    var rules: List<RulesetItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = rules.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemRecyclerRoutingSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val rule = rules[position]
        val views = holder.views
        views.remarks.text = rule.remarks.orEmpty()
        views.domainIp.text = (rule.domain.orEmpty() + rule.ip.orEmpty()).joinToString(", ")
        views.outboundTag.text = rule.outboundTag
        views.imgLocked.visibility = if (rule.locked == true) View.VISIBLE else View.GONE
        // The listener is detached before isChecked is set, so binding a recycled row does not
        // report a toggle.
        views.chkEnable.setOnCheckedChangeListener(null)
        views.chkEnable.isChecked = rule.enabled
        // bindingAdapterPosition is read when the event fires, so callers get the row's current
        // position.
        views.chkEnable.setOnCheckedChangeListener { _, checked -> onEnabledChanged(holder.bindingAdapterPosition, checked) }
        views.infoContainer.setOnClickListener { onEdit(holder.bindingAdapterPosition) }
        views.layoutEdit.setOnClickListener { onEdit(holder.bindingAdapterPosition) }
    }
}
