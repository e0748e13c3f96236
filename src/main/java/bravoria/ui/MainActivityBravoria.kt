/*
 * Drives the dashboard card for a Bravoria subscription. It resolves the selected profile's stored
 * subscription and fills in the tariff, expiry, auto-renew, server and note labels, then draws one
 * chip per server group. bindBravoriaCard wires the click listeners once, and updateBravoriaCard
 * is then called with each selection to show or hide both cards. Fetching and switching server
 * groups run on the IO dispatcher. They are gated by activity-level state:
 * isRefreshingBravoriaServerGroups and isSwitchingBravoriaServerGroup block a second start while
 * set, and bravoriaGroupsRequested limits automatic group fetches to one per subscription id.
 */
package bravoria.ui

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bravoria.R
import bravoria.dto.SubscriptionItem
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager
import bravoria.util.Utils
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The selected server's subscription: its id and item. */
private fun MainActivity.selectedSubscription(): Pair<String, SubscriptionItem>? {
    // Returns null when no profile is selected or when its subscription id has no stored
    // subscription.
    val profile = selectedProfile() ?: return null
    return MmkvManager.decodeSubscription(profile.subscriptionId)?.let { profile.subscriptionId to it }
}

/**
 * Same pair, but only when isBravoria accepts the item; otherwise null, which the click handlers
 * below treat as "do nothing".
 */
private fun MainActivity.selectedBravoriaSubscription(): Pair<String, SubscriptionItem>? =
    selectedSubscription()?.takeIf { isBravoria(it.second) }

internal fun MainActivity.bindBravoriaCard() {
    val tab = binding.connectionsLayout
    tab.ivBravoriaExpand.setOnClickListener {
        // The expanded state is read from the content's own visibility, so no separate flag is
        // kept; the arrow turns 180 degrees over 200 ms.
        val expand = tab.layoutBravoriaSubscriptionContent.visibility != View.VISIBLE
        tab.layoutBravoriaSubscriptionContent.visibility = if (expand) View.VISIBLE else View.GONE
        tab.ivBravoriaExpand.animate().rotation(if (expand) 180f else 0f).setDuration(200).start()
    }
    tab.btnProfilePage.setOnClickListener {
        // Opens only for a Bravoria subscription that has a profile page URL.
        selectedBravoriaSubscription()?.second?.profileWebPageUrl?.let { Utils.openUri(this, it) }
    }
    tab.btnHeaderSupportUrl.setOnClickListener {
        // Works for any selected subscription, Bravoria or not, matching updateBravoriaCard, which
        // sets this button's visibility before its Bravoria check.
        selectedSubscription()?.second?.supportUrl?.let { Utils.openUri(this, it) }
    }
    tab.btnBravoriaRefresh.setOnClickListener {
        // A non-Bravoria selection makes the button do nothing.
        val (subscriptionId, subscription) = selectedBravoriaSubscription() ?: return@setOnClickListener
        refreshSelectedSubscription()
        // force = true lets this call pass the once-per-subscription guard in
        // refreshBravoriaServerGroups.
        refreshBravoriaServerGroups(subscriptionId, subscription, force = true)
    }
}

/**
 * Fills the Bravoria card and its server groups for the selected subscription, or hides them when
 * the selection is not a Bravoria one.
 */
internal fun MainActivity.updateBravoriaCard(selected: Pair<String, SubscriptionItem>?) {
    val tab = binding.connectionsLayout
    // Set before the Bravoria check, so the support button follows any subscription with a
    // non-blank supportUrl.
    tab.btnHeaderSupportUrl.visibility = if (selected?.second?.supportUrl.isNullOrBlank()) View.GONE else View.VISIBLE
    // A null selection or a non-Bravoria one hides both cards and returns early.
    val (subscriptionId, subscription) = selected?.takeIf { isBravoria(it.second) } ?: run {
        tab.layoutBravoriaSubscriptionCard.visibility = View.GONE
        tab.layoutBravoriaServerGroupsCard.visibility = View.GONE
        return
    }
    tab.layoutBravoriaSubscriptionCard.visibility = View.VISIBLE
    tab.tvBravoriaTariffValue.text = tariffLabel(subscription)
    tab.tvBravoriaExpiryValue.text = expiryLabel(subscription)
    // bravoriaAutorenew is a nullable Boolean; null shows the unknown text.
    tab.tvBravoriaAutorenewValue.text = when (subscription.bravoriaAutorenew) {
        true -> getString(R.string.dashboard_bravoria_autorenew_on)
        false -> getString(R.string.dashboard_bravoria_autorenew_off)
        null -> getString(R.string.dashboard_bravoria_unknown)
    }
    // First non-null of display name, name and group; unknown when all three are null.
    tab.tvBravoriaServerValue.text = subscription.bravoriaServerDisplay
        ?: subscription.bravoriaServerName
        ?: subscription.bravoriaServerGroup
        ?: getString(R.string.dashboard_bravoria_unknown)
    tab.tvBravoriaNoteValue.text = noteLabel(subscription)
    tab.btnProfilePage.visibility = if (subscription.profileWebPageUrl.isNullOrBlank()) View.GONE else View.VISIBLE

    tab.layoutBravoriaServerGroupsCard.visibility = View.VISIBLE
    // Chips are drawn from what is already stored; a non-forced fetch starts only when that list
    // is null or empty.
    showServerGroups(subscriptionId, subscription)
    if (subscription.bravoriaServerGroups.isNullOrEmpty()) {
        refreshBravoriaServerGroups(subscriptionId, subscription, force = false)
    }
}

/** Asks the gateway for the subscription's server groups, once per subscription unless forced. */
private fun MainActivity.refreshBravoriaServerGroups(subscriptionId: String, subscription: SubscriptionItem, force: Boolean) {
    // Short-circuit order matters: during a refresh it returns without recording the id; otherwise
    // add() records the id even for forced calls. For example, the first non-forced call for "s1"
    // proceeds, a later non-forced call for "s1" returns, and a forced call proceeds again.
    if (isRefreshingBravoriaServerGroups || (!bravoriaGroupsRequested.add(subscriptionId) && !force)) return
    isRefreshingBravoriaServerGroups = true
    binding.connectionsLayout.tvBravoriaServerGroupsStatus.text = getString(R.string.dashboard_bravoria_groups_loading)
    // The fetch object is built with the activity and invoked on the IO dispatcher.
    lifecycleScope.launch(Dispatchers.IO) {
        RefreshBravoriaServerGroupsIfNeeded(subscriptionId, subscription, force, this@refreshBravoriaServerGroups)()
    }
}

/**
 * Display name, then name, then the code matched case-insensitively (for example "PLUS" becomes
 * "plus"). An unmatched or null code gives the trial label when bravoriaIsTrial is true, else the
 * unknown text.
 */
private fun MainActivity.tariffLabel(subscription: SubscriptionItem): String {
    subscription.bravoriaTariffDisplay?.let { return it }
    subscription.bravoriaTariffName?.let { return it }
    val known = when (subscription.bravoriaTariffCode?.lowercase()) {
        "basic" -> R.string.dashboard_bravoria_basic_tariff
        "home" -> R.string.dashboard_bravoria_home_tariff
        "standard" -> R.string.dashboard_bravoria_standard_tariff
        "plus" -> R.string.dashboard_bravoria_plus_tariff
        "premium" -> R.string.dashboard_bravoria_premium_tariff
        "trial" -> R.string.dashboard_bravoria_trial_tariff
        else -> if (subscription.bravoriaIsTrial == true) R.string.dashboard_bravoria_trial_tariff else R.string.dashboard_bravoria_unknown
    }
    return getString(known)
}

/** The expiry date with the days left, or unlimited when the subscription names none. */
private fun MainActivity.expiryLabel(subscription: SubscriptionItem): String {
    // Both values are epoch seconds; bravoriaExpiryUnix wins over expireAt.
    val expireSeconds = subscription.bravoriaExpiryUnix ?: subscription.expireAt
    if (expireSeconds == null || expireSeconds <= 0) return getString(R.string.dashboard_infinite)
    // The date is shown in the device's time zone.
    val date = DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(ZoneId.systemDefault())
        .format(Instant.ofEpochSecond(expireSeconds))
    // Adding one day minus 1 ms before floorDiv rounds up: 1.5 days left (129,600,000 ms) gives 2,
    // and 1 ms left gives 1. Past expiry gives zero or less, which is shown as 0.
    val daysLeft = Math.floorDiv(expireSeconds * 1000 - System.currentTimeMillis() + 86_399_999L, 86_400_000L)
    return date + " " + getString(R.string.dashboard_bravoria_days_left_suffix, daysLeft.coerceAtLeast(0).toString())
}

/**
 * The first matching case wins: telegram-only variant, then trial, then no expiry, else unknown.
 */
private fun MainActivity.noteLabel(subscription: SubscriptionItem): String = getString(
    when {
        subscription.configVariant == AngConfigManager.SUBSCRIPTION_VARIANT_TELEGRAM_ONLY -> R.string.dashboard_bravoria_note_telegram_only
        subscription.bravoriaIsTrial == true -> R.string.dashboard_bravoria_note_trial
        (subscription.bravoriaExpiryUnix ?: subscription.expireAt ?: 0L) <= 0L -> R.string.dashboard_bravoria_note_unlimited
        else -> R.string.dashboard_bravoria_unknown
    }
)

/** One chip per server group, the active one marked; choosing another switches to it. */
private fun MainActivity.showServerGroups(subscriptionId: String, subscription: SubscriptionItem) {
    val tab = binding.connectionsLayout
    val chips: GridLayout = tab.layoutBravoriaServerGroupsChips
    // A null group list is treated as empty.
    val groups = subscription.bravoriaServerGroups.orEmpty()
    // Called on every card update, so the old chips are cleared first.
    chips.removeAllViews()
    // Status priority: switching, then loading while no groups are stored, then empty, then the
    // active group's label, else the hint.
    tab.tvBravoriaServerGroupsStatus.text = when {
        isSwitchingBravoriaServerGroup -> getString(R.string.dashboard_bravoria_groups_switching)
        groups.isEmpty() && isRefreshingBravoriaServerGroups -> getString(R.string.dashboard_bravoria_groups_loading)
        groups.isEmpty() -> getString(R.string.dashboard_bravoria_groups_empty)
        else -> groups.firstOrNull { it.isActive }?.let { getString(R.string.dashboard_bravoria_groups_current, it.label) }
            ?: getString(R.string.dashboard_bravoria_groups_hint)
    }
    // 8 dp converted to pixels; chips use double padding horizontally.
    val padding = (8 * resources.displayMetrics.density).toInt()
    groups.forEach { group ->
        val chip = TextView(this).apply {
            text = group.label
            setPadding(padding * 2, padding, padding * 2, padding)
            setBackgroundResource(
                if (group.isActive) R.drawable.bravoria_server_group_chip_background_selected
                else R.drawable.bravoria_server_group_chip_background
            )
            setTextColor(ContextCompat.getColor(context, if (group.isActive) R.color.accent_primary else R.color.text_primary))
            alpha = if (group.available) 1f else 0.5f
            // An undefined position places chips in order; column weight 1 with width 0 makes
            // chips in a row share its width equally.
            layoutParams = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply {
                width = 0
                setMargins(padding / 2, padding / 2, padding / 2, padding / 2)
            }
            setOnClickListener {
                // Taps on the active group, on an unavailable group, or during a switch are
                // ignored.
                if (group.isActive || !group.available || isSwitchingBravoriaServerGroup) return@setOnClickListener
                // Set on the main thread before the IO launch, so a quick second tap is already
                // rejected.
                isSwitchingBravoriaServerGroup = true
                tab.tvBravoriaServerGroupsStatus.text = getString(R.string.dashboard_bravoria_groups_switching)
                lifecycleScope.launch(Dispatchers.IO) {
                    // Uses the subscription and group captured when the chips were drawn.
                    switchBravoriaServerGroup(subscriptionId, subscription, group)
                }
            }
        }
        chips.addView(chip)
    }
}
