package bravoria.ui

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bravoria.R
import bravoria.databinding.ActivityMainBinding
import bravoria.dto.ProfileItem
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager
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

    var isRefreshingSelectedSubscriptionLinks = false
    var isRefreshingBravoriaServerGroups = false
    var isSwitchingBravoriaServerGroup = false
    var currentFabAnimation: Animator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.app_name)

        adapter = ServersBottomSheetAdapter(
            context = this,
            onServerSelected = { guid -> selectServer(guid) },
            onServerMenuClicked = { _, _ -> },
            highlightSelectionWithBackground = true
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        mainViewModel.serverList.observe(this, FunctionObserver { servers ->
            adapter.updateServers(servers)
            adapter.setSelectedServer(MmkvManager.getSelectServer())
        })

        attachDashboardBottomNav(DashboardNavSection.HOME)
        initGroupTab()
        mainViewModel.reloadServerList()
        updateSelectedConfigDisplay()
        handleDashboardIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleDashboardIntent(intent)
    }

    /** Shows the section that the bottom nav asked for with its extras. */
    private fun handleDashboardIntent(intent: Intent?) {
        when (intent?.getStringExtra("dashboard_section")) {
            "settings" -> startActivityNoAnimation(Intent(this, SettingsActivity::class.java))
        }
    }

    private fun selectServer(guid: String) {
        MmkvManager.setSelectServer(guid)
        refreshServersDashboard()
        updateSelectedConfigDisplay()
    }

    /** Shows the selected server's name, details, protocol and days left, or that none is selected. */
    fun updateSelectedConfigDisplay() {
        val tab = binding.connectionsLayout
        val guid = MmkvManager.getSelectServer()
        val profile = guid?.let { MmkvManager.decodeServerConfig(it) }
        if (profile == null) {
            tab.tvSelectedConfigName.text = getString(R.string.no_server_selected)
            tab.tvSelectedConfigDetails.text = getString(R.string.select_server)
            tab.tvProtocolValue.text = getString(R.string.dashboard_unknown_protocol)
            tab.tvSubscriptionDaysLeft.visibility = View.GONE
            return
        }
        tab.tvSelectedConfigName.text = formatConfigVariantName(profile)
        tab.tvSelectedConfigDetails.text = listOfNotNull(profile.server, profile.serverPort).joinToString(":")
        tab.tvProtocolValue.text = profile.configType.name
        val daysLeft = bravoria.util.SubscriptionDaysHelper.getDaysLeft(profile)
        if (daysLeft != null) {
            tab.tvSubscriptionDaysLeft.text = getString(R.string.days_left, if (daysLeft >= 1000) "∞" else daysLeft.toString())
            tab.tvSubscriptionDaysLeft.visibility = View.VISIBLE
        } else {
            tab.tvSubscriptionDaysLeft.visibility = View.GONE
        }
    }

    /** The name a config variant goes by: its remarks, else its server, else a generic label. */
    fun formatConfigVariantName(profile: ProfileItem): String {
        return profile.remarks.takeUnless { it.isBlank() }
            ?: profile.server?.takeUnless { it.isBlank() }
            ?: getString(R.string.dashboard_config_variant_default)
    }

    /** Runs the import of [server] off the main thread with the progress bar shown. */
    fun performImportBatchConfig(server: String) {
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
        AlertDialog.Builder(this)
            .setTitle(R.string.bravoria_subscription_conflict_title)
            .setMessage(R.string.bravoria_subscription_conflict_message)
            .setPositiveButton(R.string.bravoria_subscription_replace) { _, _ ->
                binding.pbWaiting.show()
                lifecycleScope.launch(Dispatchers.IO) {
                    showBravoriaSubscriptionConflictDialog(existingSubscriptionId, this@MainActivity, server)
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
        val urls = server?.lines()?.map { it.trim() }?.filter { Utils.isValidSubUrl(it) }.orEmpty()
        if (urls.isEmpty()) return false
        val subIds = MmkvManager.decodeSubscriptions().filter { it.second.url.trim() in urls }.map { it.first }
        val first = MmkvManager.decodeServerList().firstOrNull { guid ->
            MmkvManager.decodeServerConfig(guid)?.subscriptionId in subIds
        } ?: return false
        if (first == MmkvManager.getSelectServer()) return false
        MmkvManager.setSelectServer(first)
        return true
    }

    /** One tab per subscription group, "all" first; choosing one filters the server list. */
    fun initGroupTab() {
        binding.tabGroup.clearOnTabSelectedListeners()
        binding.tabGroup.removeAllTabs()
        val groups = listOf("" to getString(R.string.filter_config_all)) +
            MmkvManager.decodeSubscriptions().map { (id, sub) -> id to sub.remarks }
        groups.forEach { (id, name) ->
            val tab = binding.tabGroup.newTab().setText(name).setTag(id)
            binding.tabGroup.addTab(tab, id == mainViewModel.subscriptionId)
        }
        binding.tabGroup.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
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
        serversBottomSheetAdapter?.let { sheetAdapter ->
            sheetAdapter.updateServers(MmkvManager.decodeServerList().mapNotNull { guid ->
                MmkvManager.decodeServerConfig(guid)?.let { guid to it }
            })
            sheetAdapter.setSelectedServer(selected)
        }
        adapter.setSelectedServer(selected)
    }

    /** Restarts the running proxy so it uses the refreshed profile; nothing when it is stopped. */
    suspend fun restartVpnAfterProfileRefresh() {
        if (mainViewModel.isRunning.value != true) return
        bravoria.handler.V2RayServiceManager.restartVService(this)
    }

    /** The message for a failed import, by the kind of failure. */
    fun getImportErrorMessage(e: Exception): String {
        return getString(
            when (e) {
                is SocketTimeoutException -> R.string.toast_import_error_timeout
                is UnknownHostException -> R.string.toast_import_error_host
                is IOException -> R.string.toast_import_error_network
                is com.google.gson.JsonParseException -> R.string.toast_import_error_json
                is IllegalArgumentException -> R.string.toast_import_error_format
                else -> R.string.toast_import_error_unknown
            }
        )
    }
}
