/*
 * Builds the servers bottom sheet and the per-server popup menu, along with the share, QR, editor
 * and delete flows that the menu reaches. showServersSheet connects a ServersBottomSheetAdapter to
 * the search field and the filter tabs, registers it in MainActivity.serversBottomSheetAdapter,
 * and fills it through refreshServersDashboard. Each row's menu goes through showServerActionMenu,
 * which closes itself before passing the server guid to one of the dialogs or the editor. The
 * share and edit flows read the profile again from MmkvManager by guid and stop without a message
 * if it is gone.
 */
package bravoria.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import bravoria.R
import bravoria.databinding.DashboardServersOverviewBinding
import bravoria.databinding.DialogServerDeleteConfirmationBinding
import bravoria.databinding.DialogShareConfigBinding
import bravoria.databinding.DialogShareItemBinding
import bravoria.databinding.ItemQrcodeBinding
import bravoria.databinding.PopupServerActionMenuBinding
import bravoria.dto.EConfigType
import bravoria.extension.toastError
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager

/**
 * Opens the servers sheet: every stored server with search, the ALL/BRAVORIA filter and the row
 * menu. Choosing a server or a variant selects it and closes the sheet. While the sheet is open its
 * adapter is [MainActivity.serversBottomSheetAdapter], so [MainActivity.refreshServersDashboard]
 * updates it.
 */
internal fun MainActivity.showServersSheet() {
    val dialog = BottomSheetDialog(this)
    val sheet = DashboardServersOverviewBinding.inflate(layoutInflater)
    // Selecting a row dismisses the dialog, which runs the dismiss listener below and unregisters
    // this adapter.
    val sheetAdapter = ServersBottomSheetAdapter(
        context = this,
        onServerSelected = { guid ->
            selectServer(guid)
            dialog.dismiss()
        },
        onServerMenuClicked = { guid, anchor -> showServerActionMenu(guid, anchor) }
    )
    sheet.recyclerViewServersDashboard.layoutManager = LinearLayoutManager(this)
    sheet.recyclerViewServersDashboard.adapter = sheetAdapter
    // Runs after every edit; a null Editable becomes the empty query.
    sheet.etServerSearch.doAfterTextChanged { sheetAdapter.setSearchQuery(it?.toString().orEmpty()) }
    // The tabs call select(0) while being built, so the adapter starts in ALL mode before the
    // first refresh.
    addServerFilterTabs(sheet, sheetAdapter)

    // This must be assigned before the refresh below, because refreshServersDashboard reaches the
    // sheet only through this property.
    serversBottomSheetAdapter = sheetAdapter
    dialog.setOnDismissListener {
        // The identity check matters when a second sheet has since replaced the property:
        // dismissing the older sheet then leaves the newer adapter registered.
        if (serversBottomSheetAdapter === sheetAdapter) serversBottomSheetAdapter = null
    }
    dialog.setContentView(sheet.root)
    // The list is filled before the dialog shows, so it never appears empty for one frame.
    refreshServersDashboard()
    dialog.show()
}

/** Puts the ALL / BRAVORIA tabs right above the sheet's list; ALL is selected first. */
private fun MainActivity.addServerFilterTabs(
    sheet: DashboardServersOverviewBinding,
    sheetAdapter: ServersBottomSheetAdapter
) {
    // Each dp value is multiplied by density and truncated; for example, 4 dp at density 2.625
    // gives 10.5, which becomes 10 px.
    val density = resources.displayMetrics.density
    val modes = listOf(
        ServersBottomSheetAdapter.FilterMode.ALL to R.string.dashboard_filter_all,
        ServersBottomSheetAdapter.FilterMode.BRAVORIA to R.string.dashboard_filter_bravoria
    )
    val tabs = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundResource(R.drawable.server_filter_tabs_background)
        val inset = (4 * density).toInt()
        setPadding(inset, inset, inset, inset)
    }
    // The tab views are built in the same order as modes, so one index addresses both lists.
    val tabViews = modes.map { (_, label) ->
        TextView(this).apply {
            text = getString(label)
            gravity = Gravity.CENTER
            val vertical = (8 * density).toInt()
            setPadding(0, vertical, 0, vertical)
            // Width 0 with weight 1 splits the bar's width equally between the tabs.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
    }

    // Restyles every tab so that exactly one looks selected, then switches the adapter to the
    // matching mode.
    fun select(index: Int) {
        tabViews.forEachIndexed { i, tab ->
            val selected = i == index
            tab.isSelected = selected
            if (selected) tab.setBackgroundResource(R.drawable.server_filter_tab_selected_background)
            else tab.background = null
            tab.setTextColor(
                ContextCompat.getColor(this, if (selected) R.color.accent_primary else R.color.text_secondary)
            )
        }
        sheetAdapter.setFilterMode(modes[index].first)
    }
    tabViews.forEachIndexed { index, tab ->
        tab.setOnClickListener { select(index) }
        tabs.addView(tab)
    }
    select(0)

    val list = sheet.recyclerViewServersDashboard
    val parent = list.parent as ViewGroup
    val margin = (8 * density).toInt()
    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .apply { setMargins(0, margin, 0, margin) }
    // Inserting at the list's current index pushes the list down one slot, so the tab bar sits
    // directly above it.
    parent.addView(tabs, parent.indexOfChild(list), params)
}

/** The row menu of a server (in the sheet and in the drawer list): share, edit, delete. */
internal fun MainActivity.showServerActionMenu(guid: String, anchor: View) {
    val menu = PopupServerActionMenuBinding.inflate(layoutInflater)
    // The last argument makes the popup focusable, so it takes touches and the back key while
    // open.
    val popup = PopupWindow(
        menu.root,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    ).apply {
        // Touching outside the menu dismisses it.
        isOutsideTouchable = true
        elevation = resources.displayMetrics.density * 12f
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    // Each action closes the popup first, so the dialog or activity it opens is not covered by it.
    menu.actionShare.setOnClickListener {
        popup.dismiss()
        showShareServerDialog(guid)
    }
    menu.actionEdit.setOnClickListener {
        popup.dismiss()
        startServerEditor(guid)
    }
    menu.actionDelete.setOnClickListener {
        popup.dismiss()
        showDeleteServerDialog(guid)
    }
    popup.showAsDropDown(anchor)
}

/**
 * The share choices, labelled from `R.array.share_method` (QR code, link, full config). Custom and
 * HTTP configs have no share link, so they only offer the full config.
 */
private fun MainActivity.showShareServerDialog(guid: String) {
    val profile = MmkvManager.decodeServerConfig(guid) ?: return
    // The code uses indices 0, 1 and 2 of this array in that order: QR code, link and full config.
    val labels = resources.getStringArray(R.array.share_method)
    val hasLink = profile.configType != EConfigType.CUSTOM && profile.configType != EConfigType.HTTP
    // Each entry holds a label, an icon and the action to run. Inside buildList, this is the list,
    // so the activity is named as this@showShareServerDialog.
    val options = buildList<Triple<String, Int, () -> Unit>> {
        if (hasLink) {
            add(Triple(labels[0], R.drawable.ic_qu_scan_24dp) { showServerQrCode(guid) })
            add(Triple(labels[1], R.drawable.ic_copy) {
                shareFullContentResult(AngConfigManager.share2Clipboard(this@showShareServerDialog, guid), this@showShareServerDialog)
            })
        }
        add(Triple(labels[2], R.drawable.ic_description_24dp) {
            shareFullContentResult(AngConfigManager.shareFullContent2Clipboard(this@showShareServerDialog, guid), this@showShareServerDialog)
        })
    }

    val content = DialogShareConfigBinding.inflate(layoutInflater)
    val dialog = AlertDialog.Builder(this).setView(content.root).create()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    options.forEach { (label, icon, action) ->
        val row = DialogShareItemBinding.inflate(layoutInflater, content.containerOptions, true)
        row.tvText.text = label
        row.ivIcon.setImageResource(icon)
        row.root.setOnClickListener {
            // The chooser closes before the action runs, so a QR dialog opened by the action is
            // not stacked under it.
            dialog.dismiss()
            action()
        }
    }
    dialog.show()
}

private fun MainActivity.showServerQrCode(guid: String) {
    val bitmap = AngConfigManager.share2QRCode(guid)
    // A null bitmap means no QR code could be made for this server; the user sees a failure toast
    // and nothing more.
    if (bitmap == null) {
        toastError(R.string.toast_failure)
        return
    }
    val qr = ItemQrcodeBinding.inflate(layoutInflater)
    qr.ivQcode.setImageBitmap(bitmap)
    AlertDialog.Builder(this).setView(qr.root).show()
}

/** Opens the editor for the server's type: the JSON editor for custom configs, else the form. */
private fun MainActivity.startServerEditor(guid: String) {
    val profile = MmkvManager.decodeServerConfig(guid) ?: return
    val editor = if (profile.configType == EConfigType.CUSTOM) {
        ServerCustomConfigActivity::class.java
    } else {
        ServerActivity::class.java
    }
    // Both editors read the server from the extra "guid".
    startActivity(Intent(this, editor).putExtra("guid", guid))
}

private fun MainActivity.showDeleteServerDialog(guid: String) {
    val content = DialogServerDeleteConfirmationBinding.inflate(layoutInflater)
    val dialog = AlertDialog.Builder(this).setView(content.root).create()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    content.btnCancel.setOnClickListener { dialog.dismiss() }
    content.btnDelete.setOnClickListener {
        dialog.dismiss()
        // The server is removed first; the list reload, the sheet refresh and the selected-server
        // display all run afterwards, so they no longer show it.
        MmkvManager.removeServer(guid)
        mainViewModel.reloadServerList()
        refreshServersDashboard()
        updateSelectedConfigDisplay()
    }
    dialog.show()
}
