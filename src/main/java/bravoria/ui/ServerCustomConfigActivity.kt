/*
 * Loads a custom server's remarks and raw JSON into an editor, then stores a parsed profile and
 * the edited text on save. A missing server closes the screen at once.
 */
package bravoria.ui

import android.os.Bundle
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import bravoria.R
import bravoria.databinding.ActivityServerCustomConfigBinding
import bravoria.extension.toastError
import bravoria.extension.toastSuccessFast
import bravoria.fmt.CustomFmt
import bravoria.handler.MmkvManager

/**
 * Edits a custom config: its JSON (the server's raw config) and its remarks. Saving accepts only
 * JSON that [CustomFmt] reads, stores the profile made from it with the typed remarks and the
 * stored subscription, and keeps the text as the raw config.
 *
 * The server comes in the extra "guid".
 */
class ServerCustomConfigActivity : ServerEditorActivity() {
    private lateinit var binding: ActivityServerCustomConfigBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stored = MmkvManager.decodeServerConfig(guid)
        if (stored == null) {
            finish()
            return
        }
        binding = ActivityServerCustomConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_server)
        binding.etRemarks.setText(stored.remarks)
        val raw = MmkvManager.decodeServerRaw(guid).orEmpty()
        // The metrics parameters come from the editor itself, so the precomputed layout matches
        // the view that shows it.
        binding.editor.setTextContent(
            PrecomputedTextCompat.create(raw, TextViewCompat.getTextMetricsParams(binding.editor))
        )
    }

    override fun saveServer() {
        val text = binding.editor.text.toString()
        val profile = CustomFmt.parse(text)
        if (profile == null) {
            toastError(R.string.toast_malformed_josn)
            return
        }
        // Blank remarks leave whatever remarks CustomFmt.parse set.
        binding.etRemarks.text.toString().trim().takeIf { it.isNotEmpty() }?.let { profile.remarks = it }
        // The subscription is read again from the stored profile, because the parsed one does not
        // carry it; a missing profile gives empty text.
        profile.subscriptionId = MmkvManager.decodeServerConfig(guid)?.subscriptionId.orEmpty()
        MmkvManager.encodeServerConfig(guid, profile)
        // The edited text is stored as typed, next to the parsed profile under the same guid.
        MmkvManager.encodeServerRaw(guid, text)
        toastSuccessFast(R.string.toast_success)
        finish()
    }
}
