package bravoria.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import bravoria.dto.SubscriptionItem
import bravoria.handler.AngConfigManager

/**
 * Inspects a candidate URL, then either shows the bravoria conflict dialog or
 * proceeds with the regular import — both on the Main dispatcher with binding.pbWaiting hidden.
 */
internal suspend fun MainActivity.importBatchConfigCandidate(
    candidateUrl: String,
    existingBravoria: Pair<String, SubscriptionItem>,
    server: String
) {
    // Runs on the caller's dispatcher; only the UI work below switches to Main.
    val meta = AngConfigManager.inspectSubscriptionMeta(candidateUrl)
    // A null meta counts as a regular import; either the flag or mode "subscription" in any case
    // leads to the conflict dialog.
    val isBravoriaImport = (meta?.bravoriaEnabled == true)
        || (meta?.bravoriaMode.equals("subscription", ignoreCase = true))
    withContext(Dispatchers.Main) {
        binding.pbWaiting.hide()
        if (isBravoriaImport) {
            showBravoriaSubscriptionConflictDialog(existingBravoria.first, server)
        } else {
            performImportBatchConfig(server)
        }
    }
}
