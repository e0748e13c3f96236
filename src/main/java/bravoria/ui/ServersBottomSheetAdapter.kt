/*
 * Feeds a RecyclerView list of server profiles, folding profiles that share a subscription (or,
 * for bravoria subscriptions, a subscription URL) into one row with an expandable list of
 * variants. updateServers, setSearchQuery and setFilterMode store their input and call
 * applyFilter, which rebuilds the visible list from allServers: first collapsing groups and hiding
 * some telegram variants, then filtering by search text and mode. onBindViewHolder reads that list
 * and the shared selection and expanded-group state to draw each row. Clicks either toggle a
 * group's dropdown or report a guid through the constructor callbacks. Grouping is recomputed on
 * demand from allServers and the stored subscriptions rather than cached.
 */
package bravoria.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import bravoria.R
import bravoria.databinding.ItemServerBottomSheetBinding
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.handler.MmkvManager
import bravoria.util.SubscriptionDaysHelper

/**
 * onServerSelected receives the guid of a tapped ungrouped row, and also of a tapped variant when
 * onVariantSelected is null. onServerMenuClicked gets the guid plus the tapped menu view.
 * showSubscriptionDays controls the days-left label, and highlightSelectionWithBackground swaps
 * the selection indicator for a selected background.
 */
class ServersBottomSheetAdapter(
    private val context: Context,
    private val onServerSelected: (String) -> Unit,
    private val onVariantSelected: ((String) -> Unit)? = null,
    private val onServerMenuClicked: (String, View) -> Unit,
    private val showSubscriptionDays: Boolean = true,
    private val highlightSelectionWithBackground: Boolean = false
) : RecyclerView.Adapter<ServersBottomSheetAdapter.ServerViewHolder>() {
    
    class ServerViewHolder(val binding: ItemServerBottomSheetBinding) : RecyclerView.ViewHolder(binding.root)
    
    // Хранение серверов с GUID
    private val allServers = mutableListOf<Pair<String, ProfileItem>>() // Все серверы (для фильтрации)
    /**
     * Positions passed to onBindViewHolder index this list, and only applyFilter rebuilds it.
     */
    private val servers = mutableListOf<Pair<String, ProfileItem>>() // Отфильтрованные серверы
    /**
     * May name a member of a group, in which case the whole group row counts as selected; set from
     * outside or by tapping a dropdown variant.
     */
    private var selectedServerGuid: String? = null
    /**
     * Key of the group whose variant dropdown is open; at most one group is expanded at a time,
     * and null means none.
     */
    private var expandedGroupKey: String? = null
    private var currentQuery: String = ""
    private var currentFilterMode: FilterMode = FilterMode.ALL

    enum class FilterMode {
        ALL,
        BRAVORIA
    }

    /**
     * Replaces the whole list but keeps the selection and expanded key, so an open dropdown stays
     * open if its key still exists.
     */
    fun updateServers(newServers: List<Pair<String, ProfileItem>>) {
        Log.d("ServersBottomSheetAdapter", "Updating servers: ${newServers.size} servers")
        allServers.clear()
        allServers.addAll(newServers)
        applyFilter()
    }
    
    fun setSelectedServer(guid: String?) {
        Log.d("ServersBottomSheetAdapter", "Setting selected server: $guid")
        selectedServerGuid = guid
        // Rebinds every row because the selection changes which group row is marked and which
        // variant carries a check. The visible list is not rebuilt here, so representatives chosen
        // at the last applyFilter pass stay until the next one.
        notifyDataSetChanged()
    }
    
    fun setSearchQuery(query: String) {
        // Stored trimmed; lowercasing happens only when applyFilter runs.
        currentQuery = query.trim()
        applyFilter()
    }

    fun setFilterMode(filterMode: FilterMode) {
        // Skips the rebuild when the mode is unchanged; setSearchQuery has no such guard.
        if (currentFilterMode == filterMode) return
        currentFilterMode = filterMode
        applyFilter()
    }
    
    private fun applyFilter() {
        val normalizedQuery = currentQuery.lowercase()

        // Collapsing runs before filtering, so each group is tested once through its
        // representative row, and matchesProfileQuery then looks inside all of the group's
        // members. A query of "de" keeps a group whose shown name lacks it if any member's remarks
        // or server contain it.
        servers.clear()
        servers.addAll(
            buildVisibleEntries()
                .filter { (_, profile) ->
                    matchesProfileQuery(profile, normalizedQuery) &&
                        when (currentFilterMode) {
                            FilterMode.ALL -> true
                            // For a group row this tests the representative's subscription;
                            // members of a bravoria URL group are all bravoria and plain groups
                            // share one ID, so any member would give the same answer.
                            FilterMode.BRAVORIA -> isBravoriaSubscription(profile.subscriptionId)
                        }
                }
        )
        notifyDataSetChanged()
    }

    /**
     * Keeps allServers order: a group appears at the position of its first member, whichever
     * member is chosen to represent it.
     */
    private fun buildVisibleEntries(): List<Pair<String, ProfileItem>> {
        val result = mutableListOf<Pair<String, ProfileItem>>()
        val handledGroups = mutableSetOf<String>()

        for ((guid, profile) in allServers) {
            val groupKey = getCollapseGroupKey(profile)
            if (groupKey != null) {
                // add returns false for an already seen key, so later members of the same group
                // add nothing.
                if (handledGroups.add(groupKey)) {
                    getRepresentativeForGroup(groupKey)?.let(result::add)
                }
                continue
            }

            // Two profiles with the same subscription ID are always grouped unless the
            // subscription is bravoria with a blank URL, so in practice this hides variants only in
            // that case.
            if (shouldHideTelegramVariant(guid, profile)) continue
            result.add(guid to profile)
        }

        return result
    }

    /**
     * Returns the key that folds several profiles into one row, or null for a blank subscription
     * ID or a subscription with a single profile. Bravoria profiles are grouped by subscription URL
     * across different subscription IDs, and other profiles by subscription ID. For example, three
     * profiles from two bravoria subscriptions that share URL "u" all get "bravoria:u". Each call
     * scans allServers and decodes subscriptions, so callers that loop over allServers repeat that
     * scan per item.
     */
    private fun getCollapseGroupKey(profile: ProfileItem): String? {
        val subId = profile.subscriptionId.takeIf { it.isNotBlank() } ?: return null
        val subscription = MmkvManager.decodeSubscription(subId)
        // The same bravoria test appears at three other places in this class; change them together
        // or grouping, filtering and naming will disagree.
        val isBravoria = subscription?.bravoriaEnabled == true || subscription?.bravoriaMode.equals("subscription", ignoreCase = true)

        return if (isBravoria) {
            val bravoriaUrl = subscription?.url?.trim().orEmpty()
            if (bravoriaUrl.isBlank()) {
                null
            } else {
                // Counts profiles, not subscriptions: two profiles in one bravoria subscription
                // with URL "u" give a count of 2 and form a group, while a lone profile gives 1
                // and stays ungrouped.
                val linkedBravoriaCount = allServers.count { (_, item) ->
                    val linkedSubId = item.subscriptionId.takeIf { it.isNotBlank() } ?: return@count false
                    val linkedSub = MmkvManager.decodeSubscription(linkedSubId) ?: return@count false
                    val linkedIsBravoria = linkedSub.bravoriaEnabled == true || linkedSub.bravoriaMode.equals("subscription", ignoreCase = true)
                    linkedIsBravoria && linkedSub.url?.trim() == bravoriaUrl
                }
                if (linkedBravoriaCount > 1) "bravoria:$bravoriaUrl" else null
            }
        } else {
            // Exact match on the untrimmed ID; a count of 1 means the profile is alone and gets no
            // key.
            val plainSubscriptionCount = allServers.count { (_, item) -> item.subscriptionId == subId }
            if (plainSubscriptionCount > 1) "subscription:$subId" else null
        }
    }

    /**
     * Hides a profile whose remarks contain "telegram" when its subscription also has a
     * non-telegram profile, unless it is the selected one. With "Main" and "Telegram proxy" in
     * subscription s, only "Main" is listed; if "Telegram proxy" is selected both are listed. A
     * blank subscription ID is never hidden.
     */
    private fun shouldHideTelegramVariant(guid: String, profile: ProfileItem): Boolean {
        if (!isTelegramOnlyProfile(profile)) return false
        if (guid == selectedServerGuid) return false

        val subId = profile.subscriptionId.takeIf { it.isNotBlank() } ?: return false
        return allServers.any { (_, item) ->
            item.subscriptionId == subId && !isTelegramOnlyProfile(item)
        }
    }

    /**
     * Matches the word anywhere in the remarks, ignoring case, so "MyTELEGRAMnode" also counts.
     */
    private fun isTelegramOnlyProfile(profile: ProfileItem): Boolean {
        return profile.remarks.contains("telegram", ignoreCase = true)
    }

    /**
     * Null or blank IDs, and IDs with no stored subscription, are not bravoria.
     */
    private fun isBravoriaSubscription(subId: String?): Boolean {
        val subscriptionId = subId?.takeIf { it.isNotBlank() } ?: return false
        val subscription = MmkvManager.decodeSubscription(subscriptionId)
        return subscription?.bravoriaEnabled == true || subscription?.bravoriaMode.equals("subscription", ignoreCase = true)
    }

    private fun shouldCollapseSubscription(subId: String?): Boolean {
        val profile = allServers.firstOrNull { (_, item) -> item.subscriptionId == subId }?.second ?: return false
        return getCollapseGroupKey(profile) != null
    }

    private fun getRepresentativeForGroup(groupKey: String): Pair<String, ProfileItem>? {
        val groupEntries = allServers.filter { (_, item) -> getCollapseGroupKey(item) == groupKey }

        if (groupEntries.isEmpty()) return null

        // When the selected guid belongs to the group, that member is returned, so the row shows
        // the chosen variant.
        groupEntries.firstOrNull { (guid, _) -> guid == selectedServerGuid }?.let { return it }

        // Otherwise non-telegram members sort first (false before true), then by lowercased
        // remarks: "Telegram A", "beta" and "Alpha" yield "Alpha".
        return groupEntries.sortedWith(
            compareBy<Pair<String, ProfileItem>> { (_, item) -> isTelegramOnlyProfile(item) }
                .thenBy { (_, item) -> item.remarks.lowercase() }
        ).firstOrNull()
    }

    /**
     * Looks for the selected member directly, then falls back to the representative; since the
     * representative already prefers the selected member, both paths give the same profile.
     */
    private fun getActiveProfileForGroup(groupKey: String): ProfileItem? {
        return allServers.firstOrNull { (guid, item) ->
            guid == selectedServerGuid && getCollapseGroupKey(item) == groupKey
        }?.second ?: getRepresentativeForGroup(groupKey)?.second
    }

    private fun matchesProfileQuery(profile: ProfileItem, normalizedQuery: String): Boolean {
        // A blank query keeps every row, which covers a query of only spaces since it was trimmed.
        if (normalizedQuery.isBlank()) return true

        val groupKey = getCollapseGroupKey(profile)
        if (groupKey != null) {
            val displayName = getGroupDisplayName(profile).lowercase()
            if (displayName.contains(normalizedQuery)) return true

            // Searches every member of the group, including members not shown on the row, in both
            // remarks and server address.
            return allServers.any { (_, item) ->
                val itemGroupKey = getCollapseGroupKey(item)
                itemGroupKey == groupKey && (
                    item.remarks.orEmpty().lowercase().contains(normalizedQuery) ||
                        item.server.orEmpty().lowercase().contains(normalizedQuery)
                    )
            }
        }

        val name = profile.remarks.orEmpty().lowercase()
        val address = profile.server.orEmpty().lowercase()
        return name.contains(normalizedQuery) || address.contains(normalizedQuery)
    }

    /**
     * Gates both the dropdown arrow and whether a row tap toggles the dropdown instead of
     * selecting.
     */
    private fun hasSwitchableVariants(profile: ProfileItem): Boolean {
        val groupKey = getCollapseGroupKey(profile) ?: return false
        return allServers.count { (_, item) -> getCollapseGroupKey(item) == groupKey } > 1
    }

    private fun toggleVariantDropdown(profile: ProfileItem) {
        val groupKey = getCollapseGroupKey(profile) ?: return
        // Tapping the open group closes it; tapping another group moves the single expanded slot
        // to it.
        expandedGroupKey = if (expandedGroupKey == groupKey) null else groupKey
        notifyDataSetChanged()
    }

    /**
     * Same order as the representative fallback but without promoting the selected member, so the
     * dropdown order does not move when the selection changes.
     */
    private fun getVariantsForGroup(groupKey: String): List<Pair<String, ProfileItem>> {
        return allServers
            .filter { (_, item) -> getCollapseGroupKey(item) == groupKey }
            .sortedWith(
                compareBy<Pair<String, ProfileItem>> { (_, item) -> isTelegramOnlyProfile(item) }
                    .thenBy { (_, item) -> item.remarks.lowercase() }
            )
    }

    /**
     * A group row counts as selected when the selected guid belongs to any of its members, not
     * only the row's own guid.
     */
    private fun isSelectedEntry(guid: String, profile: ProfileItem): Boolean {
        val groupKey = getCollapseGroupKey(profile)
        return if (groupKey != null) {
            allServers.any { (storedGuid, storedProfile) ->
                storedGuid == selectedServerGuid && getCollapseGroupKey(storedProfile) == groupKey
            }
        } else {
            guid == selectedServerGuid
        }
    }

    private fun getGroupDisplayName(profile: ProfileItem): String {
        // A blank subscription ID falls back to the profile remarks without a lookup.
        val subId = profile.subscriptionId.takeIf { it.isNotBlank() } ?: return profile.remarks
        val subscription = MmkvManager.decodeSubscription(subId)
        val isBravoria = subscription?.bravoriaEnabled == true || subscription?.bravoriaMode.equals("subscription", ignoreCase = true)

        return if (isBravoria) {
            context.getString(R.string.app_name)
        } else {
            // Fallback order is the profile title, then the subscription remarks unless they are
            // "import sub", then the profile's own remarks. Bravoria groups always show the app
            // name.
            subscription?.profileTitle?.takeIf { it.isNotBlank() }
                ?: subscription?.remarks?.takeIf { it.isNotBlank() && !it.equals("import sub", true) }
                ?: profile.remarks
        }
    }

    private fun getDisplayName(profile: ProfileItem): String {
        return if (getCollapseGroupKey(profile) != null) {
            getGroupDisplayName(profile)
        } else {
            profile.remarks
        }
    }

    private fun getDisplayType(profile: ProfileItem): String {
        val groupKey = getCollapseGroupKey(profile)
        if (groupKey != null) {
            val activeProfile = getActiveProfileForGroup(groupKey) ?: profile
            val groupDisplayName = getGroupDisplayName(profile)
            val remarks = activeProfile.remarks.takeUnless { it.isNullOrBlank() || it.equals(groupDisplayName, true) }
            // Telegram-only variants with their own remarks show a fixed telegram label instead of
            // those remarks.
            if (remarks != null && isTelegramOnlyProfile(activeProfile)) {
                return context.getString(R.string.dashboard_config_variant_telegram)
            }
            return remarks ?: activeProfile.server?.takeUnless { it.isNullOrBlank() } ?: getLocalizedConfigTypeName(activeProfile.configType)
        }
        return getLocalizedConfigTypeName(profile.configType)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        val binding = ItemServerBottomSheetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ServerViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val (guid, profile) = servers[position]
        val isSelected = isSelectedEntry(guid, profile)
        
        Log.d("ServersBottomSheetAdapter", "Binding server: ${profile.remarks}, selected: $isSelected")
        
        holder.binding.tvName.text = getDisplayName(profile)
        holder.binding.tvType.text = getDisplayType(profile)
        // Group rows may need two lines for the variant text; plain rows show the protocol name
        // only.
        holder.binding.tvType.maxLines = if (getCollapseGroupKey(profile) != null) 2 else 1
        val groupKey = getCollapseGroupKey(profile)
        // Group rows hide the address because the row stands for several servers; both branches
        // set visibility since holders are reused.
        if (groupKey != null) {
            holder.binding.tvAddress.visibility = View.GONE
        } else {
            holder.binding.tvAddress.visibility = View.VISIBLE
            holder.binding.tvAddress.text = getAddress(profile)
        }
        
        // Отображаем результат теста соединения
        val aff = MmkvManager.decodeServerAffiliationInfo(guid)
        holder.binding.tvTestResult.text = aff?.testDelayString ?: ""
        // A negative delay is drawn in the red ping color; a missing record leaves empty text in
        // the normal color.
        if ((aff?.testDelayMillis ?: 0L) < 0L) {
            holder.binding.tvTestResult.setTextColor(ContextCompat.getColor(context, R.color.colorPingRed))
        } else {
            holder.binding.tvTestResult.setTextColor(ContextCompat.getColor(context, R.color.colorPing))
        }

        if (showSubscriptionDays) {
            // Отображаем количество оставшихся дней подписки
            val daysLeft = SubscriptionDaysHelper.getDaysLeft(profile)
            // Zero, negative or null day counts hide the label.
            if (daysLeft != null && daysLeft > 0) {
                // 999 prints as "999", while 1000 or more prints as "∞".
                val daysText = if (daysLeft >= 1000) "∞" else daysLeft.toString()
                holder.binding.tvDaysLeft.text = context.getString(R.string.days_left, daysText)
                holder.binding.tvDaysLeft.visibility = View.VISIBLE
            } else {
                holder.binding.tvDaysLeft.visibility = View.GONE
            }
        } else {
            holder.binding.tvDaysLeft.visibility = View.GONE
        }
        
        // Показываем/скрываем индикатор выбора
        holder.binding.layoutIndicator.visibility = when {
            // INVISIBLE keeps the indicator's space on unselected rows so rows stay aligned; GONE
            // removes it when the background carries the selection.
            highlightSelectionWithBackground -> View.GONE // Скрываем индикатор, если выделение только фоном
            isSelected -> View.VISIBLE
            else -> View.INVISIBLE
        }
        
        if (highlightSelectionWithBackground) {
            holder.binding.itemBg.setBackgroundResource(
                if (isSelected) R.drawable.server_item_background_selected
                else R.drawable.server_item_background
            )
        } else {
            // Set explicitly so a recycled holder does not keep a selected background.
            holder.binding.itemBg.setBackgroundResource(R.drawable.server_item_background)
        }
        
        // Обработчики кликов
        holder.binding.root.setOnClickListener {
            Log.d("ServersBottomSheetAdapter", "Server clicked: $guid")
            // A group with variants opens its dropdown on tap instead of reporting a guid;
            // selection then happens inside the dropdown.
            if (hasSwitchableVariants(profile)) {
                toggleVariantDropdown(profile)
            } else {
                onServerSelected(guid)
            }
        }

        val variantSwitchVisible = hasSwitchableVariants(profile)
        // Only the group stored in expandedGroupKey shows its dropdown; the value is captured at
        // bind time and reused by the listener below.
        val dropdownExpanded = variantSwitchVisible && groupKey == expandedGroupKey
        holder.binding.ivVariantSwitch.visibility = if (variantSwitchVisible) View.VISIBLE else View.GONE
        holder.binding.ivVariantSwitch.rotation = if (dropdownExpanded) 90f else 0f
        holder.binding.ivVariantSwitch.setOnClickListener { switchButton ->
            val targetRotation = if (dropdownExpanded) 0f else 90f
            // The toggle below calls notifyDataSetChanged, whose rebind sets the rotation to the
            // same 0 or 90 degree end value this animation targets.
            switchButton.animate()
                .rotation(targetRotation)
                .setDuration(220L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()

            if (variantSwitchVisible && groupKey != null) {
                toggleVariantDropdown(profile)
            }
        }

        // Runs on every bind, so an expanded dropdown is rebuilt and animated again on each
        // notifyDataSetChanged.
        bindVariantDropdown(
            container = holder.binding.layoutVariantDropdown,
            groupKey = groupKey,
            expanded = dropdownExpanded
        )
        
        holder.binding.ivMenu.setOnClickListener { view ->
            onServerMenuClicked(guid, view)
        }
    }
    
    override fun getItemCount(): Int = servers.size
    
    /**
     * Types not listed here show their raw enum name.
     */
    internal fun getLocalizedConfigTypeName(configType: EConfigType): String {
        return when (configType) {
            EConfigType.VMESS -> context.getString(R.string.config_type_vmess)
            EConfigType.CUSTOM -> context.getString(R.string.config_type_custom)
            EConfigType.SHADOWSOCKS -> context.getString(R.string.config_type_shadowsocks)
            EConfigType.SOCKS -> context.getString(R.string.config_type_socks)
            EConfigType.VLESS -> context.getString(R.string.config_type_vless)
            EConfigType.TROJAN -> context.getString(R.string.config_type_trojan)
            EConfigType.WIREGUARD -> context.getString(R.string.config_type_wireguard)
            EConfigType.HTTP -> context.getString(R.string.config_type_http)
            else -> configType.name
        }
    }
    
    private fun getAddress(profile: ProfileItem): String {
        val addr = profile.server?.let {
            if (it.contains(":")) {
                it.split(":").take(2).joinToString(":").plus(":***")
            } else {
                it.split(".").dropLast(1).joinToString(".").plus(".***")
            }
        } ?: return ""
        // For example "192.168.1.*** : 443".
        return "$addr : ${profile.serverPort}"
    }

    private fun bindVariantDropdown(container: LinearLayout, groupKey: String?, expanded: Boolean) {
        // Clears rows left in this recycled container by a previous bind before anything else.
        container.removeAllViews()

        if (!expanded || groupKey == null) {
            container.visibility = View.GONE
            return
        }

        val entries = getVariantsForGroup(groupKey)
        if (entries.isEmpty()) {
            container.visibility = View.GONE
            return
        }

        val inflater = LayoutInflater.from(context)
        // Rows are inflated fresh each time, so only the selected one needs its background and
        // colors changed.
        entries.forEach { (guid, profile) ->
            val item = inflater.inflate(R.layout.item_server_variant_dropdown, container, false)
            val root = item.findViewById<View>(R.id.variant_item_root)
            val title = item.findViewById<TextView>(R.id.variant_item_title)
            val subtitle = item.findViewById<TextView>(R.id.variant_item_subtitle)
            val check = item.findViewById<ImageView>(R.id.variant_item_check)

            val isSelected = guid == selectedServerGuid
            title.text = getVariantTitle(profile)
            subtitle.text = getVariantSubtitle(profile)
            check.visibility = if (isSelected) View.VISIBLE else View.GONE
            if (isSelected) {
                root.setBackgroundResource(R.drawable.popup_config_variant_item_selected_background)
                title.setTextColor(ContextCompat.getColor(context, R.color.accent_primary))
                subtitle.setTextColor(ContextCompat.getColor(context, R.color.accent_primary))
            }

            root.setOnClickListener {
                // Selection is set locally first so the check mark and highlight move at once
                // before the callback runs; getRepresentativeForGroup also reads this guid for the
                // group row.
                selectedServerGuid = guid
                notifyDataSetChanged()
                (onVariantSelected ?: onServerSelected).invoke(guid)
            }

            container.addView(item)
        }

        container.visibility = View.VISIBLE
        // Starts transparent and 12 pixels up, then fades and slides into place over 240 ms.
        container.alpha = 0f
        container.translationY = -12f
        container.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(240L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun getVariantTitle(profile: ProfileItem): String {
        // Falls back from remarks to server to a default label.
        return profile.remarks.takeUnless { it.isNullOrBlank() }
            ?: profile.server?.takeUnless { it.isNullOrBlank() }
            ?: context.getString(R.string.dashboard_config_variant_default)
    }

    private fun getVariantSubtitle(profile: ProfileItem): String {
        val type = if (isTelegramOnlyProfile(profile)) {
            context.getString(R.string.dashboard_config_variant_telegram)
        } else {
            getLocalizedConfigTypeName(profile.configType)
        }
        val server = profile.server
        return if (!server.isNullOrBlank() && !isTelegramOnlyProfile(profile)) {
            "$type / $server"
        } else {
            type
        }
    }
}
