/*
 * Collects configuration text from the clipboard, a manual-entry dialog, a picked text file or a
 * QR code image, and passes it to importConfigText. That function looks for the first line holding
 * a subscription URL. If that URL conflicts with an already-stored Bravoria subscription, it shows
 * the waiting bar and hands off to importBatchConfigCandidate on the IO dispatcher; otherwise
 * performImportBatchConfig imports the text directly. importFromFile and importFromQrImage take
 * the URIs picked through the two launchers.
 */
package bravoria.ui

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bravoria.BuildConfig
import bravoria.R
import bravoria.databinding.BottomSheetImportBinding
import bravoria.databinding.DialogManualConfigBinding
import bravoria.dto.EConfigType
import bravoria.fmt.VmessFmt
import bravoria.extension.toastError
import bravoria.handler.AngConfigManager
import bravoria.util.QRCodeDecoder
import bravoria.util.Utils

/**
 * The import sheet: clipboard, manual entry, a text file or a QR code picture, all ending in
 * [importConfigText].
 */
internal fun MainActivity.showImportSheet() {
    // Each button dismisses the sheet first, so the next dialog or picker opens over the activity.
    val sheet = BottomSheetDialog(this)
    val sheetBinding = BottomSheetImportBinding.inflate(layoutInflater)
    sheet.setContentView(sheetBinding.root)
    sheetBinding.btnClipboard.setOnClickListener {
        sheet.dismiss()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first clip item is coerced to text; a missing or empty clip gives null and the error
        // toast.
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(this)?.toString()
        if (text.isNullOrBlank()) {
            toastError(R.string.toast_none_data_clipboard)
        } else {
            importConfigText(text)
        }
    }
    sheetBinding.btnManual.setOnClickListener {
        sheet.dismiss()
        showManualConfigDialog()
    }
    sheetBinding.btnFile.setOnClickListener {
        sheet.dismiss()
        // The MIME filters limit the pickers to text files and images.
        importFileLauncher.launch("text/*")
    }
    sheetBinding.btnQrCode.setOnClickListener {
        sheet.dismiss()
        importQrImageLauncher.launch("image/*")
    }
    sheet.show()
}

/** A link or subscription URL typed by hand; a name given becomes the link's remarks. */
private fun MainActivity.showManualConfigDialog() {
    val dialogBinding = DialogManualConfigBinding.inflate(layoutInflater)
    val dialog = Dialog(this)
    dialog.setContentView(dialogBinding.root)
    dialogBinding.btnCancelManual.setOnClickListener { dialog.dismiss() }
    dialogBinding.btnAddManual.setOnClickListener {
        val url = dialogBinding.etConfigUrl.text.toString().trim()
        val name = dialogBinding.etConfigName.text.toString().trim()
        if (url.isEmpty()) {
            toastError(R.string.toast_none_data)
            return@setOnClickListener
        }
        dialog.dismiss()
        val vmess = EConfigType.VMESS.protocolScheme
        val named = when {
            name.isEmpty() || !url.contains("://") -> url
            url.startsWith(vmess) -> VmessFmt.parse(url)?.let { vmess + VmessFmt.toUri(it.copy(remarks = name)) } ?: url
            else -> url.substringBefore('#') + "#" + Uri.encode(name)
        }
        importConfigText(named)
    }
    dialog.show()
}

internal fun MainActivity.importFromFile(uri: Uri) {
    // A null stream and a read failure both end as null, giving the invalid-file toast; the whole
    // file is read into memory.
    val text = try {
        contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
    } catch (e: Exception) {
        Log.e(BuildConfig.APPLICATION_ID, "Failed to read $uri", e)
        null
    }
    if (text.isNullOrBlank()) {
        toastError(R.string.toast_config_file_invalid)
    } else {
        importConfigText(text)
    }
}

internal fun MainActivity.importFromQrImage(uri: Uri) {
    val bitmap = try {
        // decodeStream returns null when the data is not a decodable image.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        Log.e(BuildConfig.APPLICATION_ID, "Failed to read $uri", e)
        null
    }
    // A null bitmap, or a picture with no readable code, gives the decoding-failed toast.
    val text = bitmap?.let { QRCodeDecoder.syncDecodeQRCode(it) }
    if (text.isNullOrBlank()) {
        toastError(R.string.toast_decoding_failed)
    } else {
        importConfigText(text)
    }
}

/**
 * Imports pasted, typed, read or scanned text. A subscription URL in it goes through the Bravoria
 * conflict check first when another Bravoria subscription is already stored.
 */
internal fun MainActivity.importConfigText(text: String) {
    // Only the first trimmed line that isValidSubUrl accepts is checked for a conflict.
    val candidateUrl = text.lines().map { it.trim() }.firstOrNull { Utils.isValidSubUrl(it) }
    val existingBravoria = candidateUrl?.let { AngConfigManager.findExistingBravoriaPrimarySubscription(it) }
    // Plain import when there is no subscription URL or no stored Bravoria subscription conflicts
    // with it.
    if (candidateUrl == null || existingBravoria == null) {
        performImportBatchConfig(text)
        return
    }
    binding.pbWaiting.show()
    lifecycleScope.launch(Dispatchers.IO) {
        importBatchConfigCandidate(candidateUrl, existingBravoria, text)
    }
}
