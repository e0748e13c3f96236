/*
 * Runs the home screen. onCreate binds the layout and connects the server list to the view model's
 * serverList. It also routes the service's running state, through isRunning, to the power button,
 * and then handles any section extras in the starting intent. onResume reloads the list and the
 * selected config every time the screen shows. The selected server lives in MmkvManager, so every
 * path that changes it also refreshes the lists and the selected-config panel and restarts a
 * running proxy. Network work runs on the IO dispatcher and returns to the main thread for UI
 * changes.
 */
package bravoria.ui

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import bravoria.R
import bravoria.databinding.ActivityMainBinding
import bravoria.dto.ProfileItem
import bravoria.dto.SubscriptionItem
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager
import bravoria.handler.SettingsManager
import bravoria.handler.V2RayServiceManager
import bravoria.util.SubscriptionDaysHelper
import bravoria.util.Utils
import bravoria.viewmodel.MainViewModel
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The home dashboard: the selected config, the power button, the import sheet, the Bravoria
 * subscription card, and the servers and routing sections reached from the bottom nav.
 */
class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding

    /**
     * Resolved on first access, not when the activity is constructed.
     */
    val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProducer(this),
        DefaultViewModelProviderFactoryProducer(this),
        ViewModelCreationExtrasProducer(null, this)
    )

    /** The adapter of the drawer's server list, [ActivityMainBinding.recyclerView]. */
    lateinit var adapter: ServersBottomSheetAdapter

    /** The adapter of the servers sheet while it is open. */
    var serversBottomSheetAdapter: ServersBottomSheetAdapter? = null

    /**
     * Set before a link refresh starts, so a second call skips while one is under way.
     */
    var isRefreshingSelectedSubscriptionLinks = false
    var isRefreshingBravoriaServerGroups = false
    var isSwitchingBravoriaServerGroup = false
    var currentFabAnimation: Animator? = null

    /** Subscriptions whose missing links, or server groups, were already asked for in this screen's life. */
    internal val backfilledSubscriptions = mutableSetOf<String>()
    internal val bravoriaGroupsRequested = mutableSetOf<String>()

    /** Ticks the connection time and speed while the proxy runs. */
    internal var connectionTicker: Job? = null

    /**
     * GetContent gives null when the picker is cancelled, so nothing is imported.
     */
    internal val importFileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { importFromFile(it) }
    }
    internal val importQrImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { importFromQrImage(it) }
    }
    /**
     * The proxy starts only when the user grants the VPN permission; a refusal does nothing.
     */
    internal val vpnPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) startProxy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.app_name)

        // Choosing a server in the drawer list goes through selectServer, and the selected row is
        // highlighted with a background.
        adapter = ServersBottomSheetAdapter(
            context = this,
            onServerSelected = { guid -> selectServer(guid) },
            onServerMenuClicked = { guid, anchor -> showServerActionMenu(guid, anchor) },
            highlightSelectionWithBackground = true
        )
        binding.recyclerView.adapter = adapter
        // There is one tab for "all" plus one per subscription, so 3 subscriptions mean 4 tabs.
        // Any other tab count rebuilds the tabs.
        mainViewModel.serverList.observe(this, FunctionObserver { servers ->
            if (binding.tabGroup.tabCount != MmkvManager.decodeSubscriptions().size + 1) initGroupTab()
            adapter.updateServers(servers)
            // The selection is read from storage on every update, so a change made elsewhere shows
            // on the next list update.
            adapter.setSelectedServer(MmkvManager.getSelectServer())
        })
        // Every post reaches the home, a failed start's repeated "stopped" too.
        V2RayServiceManager.runningState.observe(this, FunctionObserver { running -> mainViewModel.isRunning.value = running })
        // isRunning is the single source for the power button's state, and the service's state
        // only feeds it.
        mainViewModel.isRunning.observe(this, FunctionObserver { running -> applyRunningState(running) })

        attachDashboardBottomNav(DashboardNavSection.HOME)
        bindHomeNav()
        bindHomeActions()
        migrateSettings()
        handleDashboardIntent(intent)
        // The scanner at start is the import sheet's QR-code choice, offered once per launch.
        if (savedInstanceState == null && MmkvManager.decodeSettingsBool("pref_start_scan_immediate", false)) {
            importQrImageLauncher.launch("image/*")
        }
    }

    /** The list, its columns and the selected config are read again each time the home shows, edits included. */
    override fun onResume() {
        super.onResume()
        val columns = if (MmkvManager.decodeSettingsBool("pref_double_column_display", false)) 2 else 1
        // The layout manager is replaced only when the column count changes, for example from 1 to
        // 2 after double columns is switched on. Otherwise the existing manager and its scroll
        // position stay.
        if ((binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount != columns) {
            binding.recyclerView.layoutManager = GridLayoutManager(this, columns)
        }
        mainViewModel.reloadServerList()
        refreshServersDashboard()
        updateSelectedConfigDisplay()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent stores the newest intent as the activity's own, so later reads of intent see
        // it.
        setIntent(intent)
        handleDashboardIntent(intent)
    }

    /** Shows the section that the bottom nav asked for with its extras. */
    private fun handleDashboardIntent(intent: Intent?) {
        // An unknown or missing section changes nothing. The servers extra is checked separately,
        // so the sheet can open along with a section.
        when (intent?.getStringExtra("dashboard_section")) {
            "routing" -> showSection(routing = true)
            "settings" -> startActivityWithDashboardTransition(Intent(this, SettingsActivity::class.java))
            "home" -> showSection(routing = false)
        }
        if (intent?.getBooleanExtra("open_servers", false) == true) {
            // Removing the extra keeps the sheet from opening again when the stored intent is
            // handled later, for example after the screen is recreated.
            intent.removeExtra("open_servers")
            showServersSheet()
        }
    }

    /**
     * The home's own nav switches sections in place: the shared nav would restart this screen and
     * finish it.
     */
    private fun bindHomeNav() {
        val tab = binding.connectionsLayout
        tab.navHomeItem.setOnClickListener { showSection(routing = false) }
        tab.navServersItem.setOnClickListener { showServersSheet() }
        tab.navRoutingItem.setOnClickListener { showSection(routing = true) }
        tab.navSettingsItem.setOnClickListener {
            startActivityWithDashboardTransition(Intent(this, SettingsActivity::class.java))
        }
    }

    /** Shows the routing section or the home scroll, with the nav marking it. */
    private fun showSection(routing: Boolean) {
        if (routing) showRoutingOverview() else hideRoutingOverview()
        // bindHomeNav runs after attachDashboardBottomNav, so the home's own click handlers
        // replace the shared nav's.
        attachDashboardBottomNav(if (routing) DashboardNavSection.ROUTING else DashboardNavSection.HOME)
        bindHomeNav()
    }

    private fun bindHomeActions() {
        val tab = binding.connectionsLayout
        tab.btnImportConfig.setOnClickListener { showImportSheet() }
        tab.layoutSelectedConfig.setOnClickListener { showServersSheet() }
        tab.btnSelectedConfigVariant.setOnClickListener { showVariantPicker(it) }
        tab.btnRefreshSubscription.setOnClickListener { refreshSelectedSubscription() }
        tab.connectionsFab.setOnClickListener { onPowerClicked() }
        tab.layoutTest.setOnClickListener { testConnection() }
        bindBravoriaCard()
    }

    /** Selects a server from any list; a running proxy restarts on it. */
    internal fun selectServer(guid: String) {
        // Choosing the current server does nothing, so it never restarts the proxy.
        if (MmkvManager.getSelectServer() == guid) return
        MmkvManager.setSelectServer(guid)
        refreshServersDashboard()
        updateSelectedConfigDisplay()
        // The restart is a suspend call, so it runs in lifecycleScope. It does nothing when the
        // proxy is stopped.
        lifecycleScope.launch { restartVpnAfterProfileRefresh() }
    }

    /**
     * Null when nothing is selected or the selected guid has no stored config.
     */
    internal fun selectedProfile(): ProfileItem? = MmkvManager.getSelectServer()?.let { MmkvManager.decodeServerConfig(it) }

    /** Shows the selected server's name, details, protocol and days left, or that none is selected. */
    fun updateSelectedConfigDisplay() {
        val tab = binding.connectionsLayout
        // A selection whose server is gone (deleted, or replaced by a subscription refresh) moves
        // to the first stored server.
        val profile = selectedProfile() ?: MmkvManager.decodeServerList().firstOrNull()?.let { first ->
            MmkvManager.setSelectServer(first)
            // Example: if the selected server was deleted and the stored list starts with guid A,
            // A becomes the selection and is shown. With no servers stored at all, profile stays
            // null.
            MmkvManager.decodeServerConfig(first)
        }
        // A blank subscriptionId gives no subscription, which hides the refresh button and leaves
        // the card without one.
        val subscription = profile?.subscriptionId?.takeIf { it.isNotBlank() }?.let { MmkvManager.decodeSubscription(it) }
        if (profile == null) {
            tab.tvSelectedConfigName.text = getString(R.string.no_server_selected)
            tab.tvSelectedConfigDetails.text = getString(R.string.select_server)
            tab.tvProtocolValue.text = getString(R.string.dashboard_unknown_protocol)
            tab.tvSubscriptionDaysLeft.visibility = View.GONE
            tab.btnSelectedConfigVariant.visibility = View.GONE
            tab.btnRefreshSubscription.visibility = View.GONE
        } else {
            tab.tvSelectedConfigName.text = formatConfigVariantName(profile)
            // The details fall back to server and port joined by ":" with nulls dropped. For
            // example, "vpn.example" and 443 give "vpn.example:443", and a null port gives just
            // "vpn.example".
            tab.tvSelectedConfigDetails.text = subscription?.let { sub ->
                sub.profileTitle?.takeIf { it.isNotBlank() } ?: sub.remarks
            } ?: listOfNotNull(profile.server, profile.serverPort).joinToString(":")
            tab.tvProtocolValue.text = adapter.getLocalizedConfigTypeName(profile.configType)
            val daysLeft = SubscriptionDaysHelper.getDaysLeft(profile)
            if (daysLeft != null && daysLeft > 0) {
                // Zero or negative days hide the label. 1000 or more reads as "∞", so 1200 shows ∞
                // and 30 shows "30".
                tab.tvSubscriptionDaysLeft.text = getString(R.string.days_left, if (daysLeft >= 1000) "∞" else daysLeft.toString())
                tab.tvSubscriptionDaysLeft.visibility = View.VISIBLE
            } else {
                tab.tvSubscriptionDaysLeft.visibility = View.GONE
            }
            tab.btnSelectedConfigVariant.visibility = if (selectedVariants(profile).size > 1) View.VISIBLE else View.GONE
            tab.btnRefreshSubscription.visibility = if (subscription != null) View.VISIBLE else View.GONE
        }
        // The card gets the id and the subscription only when both exist; otherwise it gets null.
        val selectedSubscription = if (profile != null && subscription != null) profile.subscriptionId to subscription else null
        updateBravoriaCard(selectedSubscription)
        if (selectedSubscription != null) refreshSelectedSubscriptionLinksIfNeeded(selectedSubscription.first, selectedSubscription.second)
    }

    /** Asks the server once for a selected subscription's profile page and support links when it lacks them. */
    private fun refreshSelectedSubscriptionLinksIfNeeded(subscriptionId: String, subscription: SubscriptionItem) {
        val linksMissing = subscription.profileWebPageUrl.isNullOrBlank() || subscription.supportUrl.isNullOrBlank()
        // Passes only when a link is missing, no refresh is running, and this id was not tried
        // before. add is checked last, so an id is recorded only when the other checks pass, and a
        // repeated id makes add return false.
        if (!linksMissing || isRefreshingSelectedSubscriptionLinks || !backfilledSubscriptions.add(subscriptionId)) return
        isRefreshingSelectedSubscriptionLinks = true
        lifecycleScope.launch(Dispatchers.IO) {
            refreshSelectedSubscriptionMetadataIfNeeded(subscriptionId, subscription, this@MainActivity)
        }
    }

    /** The name a config variant goes by: the Telegram label, its remarks, its server, or a generic label. */
    fun formatConfigVariantName(profile: ProfileItem): String {
        // The telegram check comes first, so that variant shows the fixed label whatever else its
        // remarks hold.
        if (profile.remarks.contains("telegram", ignoreCase = true)) {
            return getString(R.string.dashboard_config_variant_telegram)
        }
        return profile.remarks.takeUnless { it.isBlank() }
            ?: profile.server?.takeUnless { it.isBlank() }
            ?: getString(R.string.dashboard_config_variant_default)
    }

    /**
     * The variants the selected config can switch between: the servers of its subscription, or
     * for a Bravoria subscription those of every subscription with its URL.
     */
    private fun selectedVariants(profile: ProfileItem): List<Pair<String, ProfileItem>> {
        // A config that belongs to no subscription has no variants.
        val subId = profile.subscriptionId.takeIf { it.isNotBlank() } ?: return emptyList()
        val subscription = MmkvManager.decodeSubscription(subId)
        // Example: two subscriptions that isBravoria accepts and whose URLs match apart from
        // surrounding spaces form one family, so their servers are offered together.
        val family = if (subscription != null && isBravoria(subscription)) {
            MmkvManager.decodeSubscriptions()
                .filter { (_, sub) -> isBravoria(sub) && sub.url.trim() == subscription.url.trim() }
                .map { it.first }
        } else {
            listOf(subId)
        }
        val servers = MmkvManager.decodeServers().filter { it.second.subscriptionId in family }
        // false sorts before true, so variants whose remarks mention telegram go last.
        val telegramLast = compareBy<Any?> {
            @Suppress("UNCHECKED_CAST")
            (it as Pair<String, ProfileItem>).second.remarks.contains("telegram", ignoreCase = true)
        }
        // With several subscriptions in the family, ties are then broken by the position of each
        // server's subscription in the family.
        val order: Comparator<Any?> = if (family.size > 1) {
            DisplayGroupConfigComparator<Pair<String, ProfileItem>>(
                telegramLast.thenBy { family.indexOf((it as Pair<*, *>).second.let { p -> (p as ProfileItem).subscriptionId }) },
                this
            )
        } else {
            SubscriptionConfigComparator<Pair<String, ProfileItem>>(telegramLast, this)
        }
        return servers.sortedWith(order)
    }

    /** Lists the selected config's variants, the selected one checked; choosing one selects it. */
    private fun showVariantPicker(anchor: View) {
        val profile = selectedProfile() ?: return
        val variants = selectedVariants(profile)
        // Fewer than two variants leaves nothing to switch to.
        if (variants.size < 2) return
        // -1 when the current selection is not among the variants.
        val selected = variants.indexOfFirst { it.first == MmkvManager.getSelectServer() }
        showSelectionPopup(anchor, variants.map { formatConfigVariantName(it.second) }, selected) { index ->
            selectServer(variants[index].first)
        }
    }

    /** Runs the import of [server] off the main thread with the progress bar shown. */
    fun performImportBatchConfig(server: String) {
        // The progress bar is shown on the main thread before the import moves to IO.
        binding.pbWaiting.show()
        lifecycleScope.launch(Dispatchers.IO) {
            importBatchConfig(server)
        }
    }

    /**
     * Asks whether a Bravoria subscription being imported replaces the one already stored; keeping
     * the stored one drops the import.
     */
    fun showBravoriaSubscriptionConflictDialog(existingSubscriptionId: String, server: String) {
        // Only the replace button starts work, on IO with the progress bar shown.
        AlertDialog.Builder(this)
            .setTitle(R.string.bravoria_subscription_conflict_title)
            .setMessage(R.string.bravoria_subscription_conflict_message)
            .setPositiveButton(R.string.bravoria_subscription_replace) { _, _ ->
                binding.pbWaiting.show()
                lifecycleScope.launch(Dispatchers.IO) {
                    replaceBravoriaSubscription(existingSubscriptionId, this@MainActivity, server)
                }
            }
            .setNegativeButton(R.string.bravoria_subscription_keep, null)
            .show()
    }

    /**
     * Selects the first server of a subscription whose URL is a line of the imported text.
     * Returns whether the selection changed.
     */
    fun trySelectImportedSubscription(server: String?): Boolean {
        // Example: pasted text with one valid subscription URL on its own line among share links
        // yields that one URL. Text with none returns false at once.
        val urls = server?.lines()?.map { it.trim() }?.filter { Utils.isValidSubUrl(it) }.orEmpty()
        if (urls.isEmpty()) return false
        val subIds = MmkvManager.decodeSubscriptions().filter { it.second.url.trim() in urls }.map { it.first }
        // "First" follows the stored server order, not the order of the subscriptions.
        val first = MmkvManager.decodeServerList().firstOrNull { guid ->
            MmkvManager.decodeServerConfig(guid)?.subscriptionId in subIds
        } ?: return false
        // A server that is already selected counts as no change.
        if (first == MmkvManager.getSelectServer()) return false
        MmkvManager.setSelectServer(first)
        return true
    }

    /** One tab per subscription group, "all" first; choosing one filters the server list. */
    fun initGroupTab() {
        // Old listeners are removed first, so rebuilding the tabs, which marks the current one as
        // selected, does not reload the list midway.
        binding.tabGroup.clearOnTabSelectedListeners()
        binding.tabGroup.removeAllTabs()
        val groups = listOf("" to getString(R.string.filter_config_all)) +
            MmkvManager.decodeSubscriptions().map { (id, sub) -> id to sub.remarks }
        // If the filter points at a subscription that no longer exists, it falls back to "", which
        // is all.
        if (groups.none { it.first == mainViewModel.subscriptionId }) mainViewModel.subscriptionId = ""
        groups.forEach { (id, name) ->
            val tab = binding.tabGroup.newTab().setText(name).setTag(id)
            binding.tabGroup.addTab(tab, id == mainViewModel.subscriptionId)
        }
        binding.tabGroup.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag holds the subscription id, or "" for the all tab, and the list reloads
                // filtered by it.
                mainViewModel.subscriptionId = tab.tag as String
                mainViewModel.reloadServerList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    /** Refreshes the servers sheet, if open, and the drawer list with the stored servers and selection. */
    fun refreshServersDashboard() {
        val selected = MmkvManager.getSelectServer()
        // The sheet adapter exists only while the sheet is open. Here the drawer list gets only
        // the new selection, since its items come from serverList.
        serversBottomSheetAdapter?.let { sheetAdapter ->
            sheetAdapter.updateServers(MmkvManager.decodeServers())
            sheetAdapter.setSelectedServer(selected)
        }
        adapter.setSelectedServer(selected)
    }

    /** Refreshes the selected config's subscription from its URL. */
    internal fun refreshSelectedSubscription() {
        val profile = selectedProfile() ?: return
        // Without a stored subscription nothing happens and no progress bar shows.
        val subscription = MmkvManager.decodeSubscription(profile.subscriptionId) ?: return
        binding.pbWaiting.show()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Both the success and the failure path hide the progress bar and report on the
                // main thread.
                val count = AngConfigManager.updateConfigViaSub(profile.subscriptionId to subscription)
                withContext(Dispatchers.Main) {
                    binding.pbWaiting.hide()
                    RefreshSelectedProfileResult(count, this@MainActivity)()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    binding.pbWaiting.hide()
                    RefreshSelectedProfileFailure(e, this@MainActivity)()
                }
            }
        }
    }

    /** Restarts the running proxy so it uses the refreshed profile; nothing when it is stopped. */
    suspend fun restartVpnAfterProfileRefresh() {
        // A null or false running state does nothing.
        if (mainViewModel.isRunning.value != true) return
        V2RayServiceManager.restartVService(this)
    }

    /** The message for a failed import, by the kind of failure. */
    fun getImportErrorMessage(e: Exception): String {
        // The two IOException subclasses are tested before IOException itself, otherwise they
        // would get the generic network message.
        return getString(
            when (e) {
                is SocketTimeoutException -> R.string.toast_import_error_timeout
                is UnknownHostException -> R.string.toast_import_error_host
                is IOException -> R.string.toast_import_error_network
                is JsonParseException -> R.string.toast_import_error_json
                is IllegalArgumentException -> R.string.toast_import_error_format
                else -> R.string.toast_import_error_unknown
            }
        )
    }

    /** Copies settings that only the preference screens' store holds into MMKV, once, off the main thread. */
    private fun migrateSettings() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The copy runs on IO, and its result goes to showMigrationResult on the main thread.
            val migrated = SettingsManager.migrateSettings(applicationContext)
            withContext(Dispatchers.Main) { showMigrationResult(migrated) }
        }
    }

    /**
     * Example: bravoriaEnabled null with bravoriaMode "Subscription" counts, because the match
     * ignores case. With both unset, the subscription does not count.
     */
    internal fun isBravoria(subscription: SubscriptionItem): Boolean =
        subscription.bravoriaEnabled == true || subscription.bravoriaMode.equals("subscription", ignoreCase = true)
}
