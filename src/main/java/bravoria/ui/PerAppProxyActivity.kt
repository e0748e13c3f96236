/*
 * Lets the user choose which installed apps the per-app proxy covers and turn the per-app and
 * bypass switches on or off. The switches and the package set are read once on creation, and every
 * change is written at once. Installed apps are loaded and sorted on the IO dispatcher, and the
 * adapter is set on the main thread when they arrive. Each checkbox edits the shared checkedApps
 * set, and the whole set is stored on every change.
 */
package bravoria.ui

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import bravoria.R
import bravoria.databinding.ActivityBypassListBinding
import bravoria.databinding.ItemRecyclerBypassListBinding
import bravoria.handler.MmkvManager

/**
 * Which apps the VPN applies to: the per-app switch, bypass mode, and the installed apps to check.
 * The VPN service reads the same settings.
 */
class PerAppProxyActivity : BaseActivity() {
    private lateinit var binding: ActivityBypassListBinding
    /**
     * This set is loaded on first use, which is the sort on the IO thread. Every checkbox then
     * edits this same set, and it is written back whole.
     */
    private val checkedApps: MutableSet<String> by lazy {
        MmkvManager.decodeSettingsStringSet(KEY_APPS) ?: mutableSetOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBypassListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.per_app_proxy_settings)

        bindSwitch(binding.switchPerAppProxy, KEY_PER_APP)
        bindSwitch(binding.switchBypassApps, KEY_BYPASS)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.pbWaiting.show()
        // lifecycleScope resumes on the main thread, so setting the adapter and hiding the spinner
        // after withContext touch views from the right thread. The job is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            val apps = withContext(Dispatchers.IO) {
                // This app's own package is left out. The sort key puts checked apps first,
                // because false sorts before true, then orders by lowercase label; for example, a
                // checked "Zed" comes before an unchecked "alpha". The order is fixed at load time
                // and does not change when boxes are ticked.
                packageManager.getInstalledApplications(0)
                    .filter { it.packageName != packageName }
                    .map { it to packageManager.getApplicationLabel(it).toString() }
                    .sortedWith(compareBy<Pair<ApplicationInfo, String>> { it.first.packageName !in checkedApps }.thenBy { it.second.lowercase() })
            }
            binding.recyclerView.adapter = AppsAdapter(apps)
            binding.pbWaiting.hide()
        }
    }

    /** Switches are stored like the settings screens store them: in both stores, as "true"/"false". */
    private fun bindSwitch(switch: SwitchCompat, key: String) {
        // The initial state comes from MmkvManager only; each change is then written to both
        // stores.
        switch.isChecked = MmkvManager.decodeSettingsBool(key)
        switch.setOnCheckedChangeListener { _, checked ->
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, checked).apply()
            MmkvManager.encodeSettings(key, checked.toString())
        }
    }

    private inner class AppsAdapter(private val apps: List<Pair<ApplicationInfo, String>>) :
        RecyclerView.Adapter<AppsAdapter.Holder>() {

        inner class Holder(val item: ItemRecyclerBypassListBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemRecyclerBypassListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = apps.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (info, label) = apps[position]
            holder.item.icon.setImageDrawable(info.loadIcon(packageManager))
            holder.item.name.text = label
            holder.item.packageName.text = info.packageName
            // Recycled holders still carry the listener from their previous app. Clearing it
            // before setting isChecked keeps that old listener from adding or removing the wrong
            // package.
            holder.item.checkBox.setOnCheckedChangeListener(null)
            holder.item.checkBox.isChecked = info.packageName in checkedApps
            holder.item.checkBox.setOnCheckedChangeListener { _, checked ->
                if (checked) checkedApps.add(info.packageName) else checkedApps.remove(info.packageName)
                // The full set is stored after every toggle, not only the package that changed.
                MmkvManager.encodeSettings(KEY_APPS, checkedApps)
            }
            // Tapping anywhere on the row toggles the box, which fires the listener above.
            holder.item.root.setOnClickListener { holder.item.checkBox.toggle() }
        }
    }

    companion object {
        private const val KEY_PER_APP = "pref_per_app_proxy"
        private const val KEY_BYPASS = "pref_bypass_apps"
        private const val KEY_APPS = "pref_per_app_proxy_set"
    }
}
