/*
 * Base for the server edit screens: a subclass supplies saveServer, and this class wires the
 * menu's save item to it and the delete item to removing the server named by the launching
 * intent's "guid" extra, then closing the screen.
 */
package bravoria.ui

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import bravoria.R
import bravoria.handler.MmkvManager

/**
 * What both server editors share: the server they edit (extra "guid") and the save / delete menu.
 */
abstract class ServerEditorActivity : BaseActivity() {
    /**
     * Read on first use, once the intent is available; a missing extra gives an empty string
     * rather than null.
     */
    protected val guid: String by lazy { intent.getStringExtra("guid").orEmpty() }

    protected abstract fun saveServer()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_server, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.save_config -> {
            saveServer()
            true
        }
        R.id.del_config -> {
            removeServerAndFinish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /** Removes the server and closes, after a confirmation when `pref_confirm_remove` is on. */
    private fun removeServerAndFinish() {
        // Kept as a lambda so the dialog's OK button and the path without confirmation run the
        // same removal and finish.
        val remove = {
            MmkvManager.removeServer(guid)
            finish()
        }
        if (MmkvManager.decodeSettingsBool("pref_confirm_remove")) {
            AlertDialog.Builder(this)
                .setMessage(R.string.del_config_comfirm)
                .setPositiveButton(android.R.string.ok) { _, _ -> remove() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else {
            remove()
        }
    }
}
