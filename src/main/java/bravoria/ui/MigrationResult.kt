package bravoria.ui

import bravoria.R
import bravoria.extension.toastFast

/**
 * Post-migration UI reaction: on success shows a message and reloads the server list.
 */
internal fun MainActivity.showMigrationResult(result: Boolean) {
    // A false result shows nothing and does not reload the list.
    if (result) {
        toastFast(getString(R.string.migration_success))
        mainViewModel.reloadServerList()
    }
}
