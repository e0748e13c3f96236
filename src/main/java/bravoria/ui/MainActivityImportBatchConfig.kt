/*
 * Runs a batch config import, then turns the returned triple (imported count, subscription count,
 * duplicate count) into a toast, a list refresh and a hidden progress bar on the main thread.
 * importBatchConfig calls AngConfigManager on the caller's context, waits half a second and passes
 * the triple to showImportResult. If an exception is thrown, showImportFailure gets whatever
 * triple was stored before the throw. Both helpers can fall back to hasValidSubUrl and
 * matchesExistingConfigs, which re-read saved subscriptions and servers to tell a known URL from
 * an unusable input.
 */
package bravoria.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import bravoria.BuildConfig
import bravoria.R
import bravoria.extension.toastError
import bravoria.extension.toastFast
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager
import bravoria.util.Utils

/**
 * Импорт пакета конфигурации
 *
 * @param server Строка конфигурации для импорта
 */
suspend fun MainActivity.importBatchConfig(server: String?) {
    // Declared outside the try so the catch can tell a throw inside the import call (still null)
    // from one thrown later, such as while showing the result.
    var tempResult: Triple<Int, Int, Int>? = null
    try {
        val result = AngConfigManager.importBatchConfig(server, mainViewModel.subscriptionId, true)
        tempResult = result
        val (count, countSub, duplicateCount) = result
        Log.d(BuildConfig.APPLICATION_ID, "Import result: count=$count, countSub=$countSub, duplicateCount=$duplicateCount")

        delay(500L)
        // UI calls are switched to Dispatchers.Main because this suspend function may be running
        // on a background dispatcher.
        withContext(Dispatchers.Main) {
            showImportResult(count, countSub, duplicateCount, server)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showImportFailure(tempResult, e)
        }
        Log.e(BuildConfig.APPLICATION_ID, "Failed to import batch config", e)
    }
}

private fun MainActivity.showImportFailure(tempResult: Triple<Int, Int, Int>?, e: Exception) {
    if (tempResult != null) {
        val (count, _, duplicateCount) = tempResult
        // A stored triple with count -1 or -2, or with any duplicates, gets the "already exists"
        // toast instead of an error; for example, (5, 0, 2) shows "already exists".
        if (count == -1 || count == -2 || duplicateCount > 0) {
            toastFast(this, getString(R.string.toast_config_already_exists))
        } else {
            toastError(this, getImportErrorMessage(e))
        }
    } else {
        toastError(this, getImportErrorMessage(e))
    }
    binding.pbWaiting.hide()
}

private fun MainActivity.showImportResult(count: Int, countSub: Int, duplicateCount: Int, server: String?) {
    // Checked first, so a -3 in either slot wins over every later branch, including a positive
    // count.
    if (count == -3 || countSub == -3) {
        toastFast(this, getString(R.string.toast_config_already_exists))
        binding.pbWaiting.hide()
        return
    }

    // Any positive count takes this branch and returns, whatever countSub holds.
    if (count > 0) {
        val toastMessage =
            if (duplicateCount > 0) {
                "Импортировано: $count, пропущено дубликатов: $duplicateCount"
            } else {
                getString(R.string.toast_config_imported_success)
            }
        toastFast(this, toastMessage)
        mainViewModel.reloadServerList()
        val shouldReloadAfterSelect = trySelectImportedSubscription(server)
        if (shouldReloadAfterSelect) {
            updateSelectedConfigDisplay()
        }
        updateSelectedConfigDisplay()
        // If nothing is selected after the refresh, the first stored server is chosen so the
        // display shows a config.
        val selectedServer = MmkvManager.getSelectServer()
        if (selectedServer.isNullOrEmpty()) {
            val servers = MmkvManager.decodeServerList()
            if (servers.isNotEmpty()) {
                MmkvManager.setSelectServer(servers.first())
                updateSelectedConfigDisplay()
            }
        }
        binding.pbWaiting.hide()
        adapter.notifyDataSetChanged()
        serversBottomSheetAdapter?.let { adapter ->
            adapter.updateServers(MmkvManager.decodeServers())
        }
        return
    }

    // Only subscriptions were added. Success needs a sub URL in the input whose saved subscription
    // already owns at least one server.
    if (countSub > 0 && count == 0) {
        if (hasValidSubUrl(server)) {
            if (matchesExistingConfigs(server)) {
                toastFast(this, getString(R.string.toast_success))
                mainViewModel.reloadServerList()
                initGroupTab()
            } else {
                toastError(this, getString(R.string.toast_import_error_format))
                Log.w(BuildConfig.APPLICATION_ID, "Subscription added but no configurations were imported.")
            }
        } else {
            initGroupTab()
        }
        binding.pbWaiting.hide()
        return
    }

    when {
        // Reached only with count at or below zero. Since count 0 with countSub above zero
        // returned earlier, countSub above zero here means count is negative.
        countSub > 0 -> {
            initGroupTab()
        }
        count == -1 -> {
            toastFast(this, getString(R.string.toast_config_already_exists))
        }
        count == -2 -> {
            toastFast(this, getString(R.string.toast_config_already_exists))
        }
        count == -3 -> {
            toastFast(this, getString(R.string.toast_config_already_exists))
        }
        duplicateCount > 0 -> {
            toastFast(this, getString(R.string.toast_config_already_exists))
        }
        else -> {
            // Nothing was imported and no duplicate was reported. The input is then sorted into a
            // known URL, an unknown URL, empty input or unrecognized text.
            if (hasValidSubUrl(server)) {
                if (matchesExistingConfigs(server)) {
                    toastFast(this, getString(R.string.toast_config_already_exists))
                } else {
                    toastError(this, getString(R.string.toast_import_error_format))
                    Log.w(BuildConfig.APPLICATION_ID, "URL was recognized but subscription was not created or no configs loaded.")
                }
            } else {
                val errorMessage =
                    if (server.isNullOrBlank()) {
                        getString(R.string.toast_none_data)
                    } else {
                        getString(R.string.toast_incorrect_protocol)
                    }
                toastError(this, errorMessage)
            }
        }
    }
    binding.pbWaiting.hide()
}

private fun hasValidSubUrl(server: String?): Boolean {
    // True when any line of the input passes Utils.isValidSubUrl; a null input gives false.
    return server?.lines()?.any { Utils.isValidSubUrl(it) } == true
}

// The last subscription whose URL matches a line decides the result
private fun matchesExistingConfigs(server: String?): Boolean {
    // Both stores are read once before the loop, so every line is compared against the same
    // snapshot.
    val existingSubs = MmkvManager.decodeSubscriptions()
    val existingServers = MmkvManager.decodeServerList()
    var hasConfigs = false
    // A null input, or one with no line equal to a saved subscription URL, leaves the result
    // false.
    server?.lines()?.forEach { line ->
        if (Utils.isValidSubUrl(line)) {
            existingSubs.forEach { (subId, sub) ->
                if (sub.url == line) {
                    hasConfigs = existingServers.any { serverId ->
                        MmkvManager.decodeServerConfig(serverId)?.subscriptionId == subId
                    }
                }
            }
        }
    }
    return hasConfigs
}
