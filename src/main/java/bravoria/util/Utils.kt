/*
 * Stateless helpers for base64, free ports, URL checks, dark mode, IDs, opening links and the
 * clipboard. The URL checks escape spaces and pipes before parsing, the same way HttpUtil does.
 */
package bravoria.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import java.net.ServerSocket
import java.net.URI
import java.util.Base64
import java.util.UUID
import bravoria.BuildConfig

object Utils {
    private const val TAG = BuildConfig.APPLICATION_ID

    /**
     * The text base64 decodes to (standard or URL-safe alphabet, padding optional), or the text
     * itself when it is not base64, so callers can tell by comparing.
     */
    fun decode(text: String?): String {
        // Whitespace, including line breaks in wrapped base64, is removed before decoding.
        val compact = text?.filterNot { it.isWhitespace() }.orEmpty()
        if (compact.isEmpty()) return text.orEmpty()
        // Padding is normalized: existing '=' are stripped and then re-added up to a multiple of
        // four. A 6-character body gets two.
        val padded = compact.trimEnd('=').let { it + "=".repeat((4 - it.length % 4) % 4) }
        // The standard alphabet is tried first; text containing '-' or '_' fails it and falls
        // through to the URL-safe decoder. Bytes that are not valid UTF-8 become replacement
        // characters instead of failing.
        for (decoder in listOf(Base64.getDecoder(), Base64.getUrlDecoder())) {
            val decoded = runCatching { String(decoder.decode(padded), Charsets.UTF_8) }.getOrNull()
            if (decoded != null) return decoded
        }
        return text.orEmpty()
    }

    fun encode(text: String): String = Base64.getEncoder().encodeToString(text.toByteArray(Charsets.UTF_8))

    /** The first port of the list that can be bound now; 0 in the list takes any free port. */
    fun findFreePort(ports: List<Int>): Int {
        for (port in ports) {
            // Binding port 0 lets the system choose, and localPort reports the port it picked. The
            // socket is closed at once, so the port could be taken again before the caller binds
            // it.
            val bound = runCatching { ServerSocket(port).use { it.localPort } }.getOrNull()
            if (bound != null) return bound
        }
        // Also thrown for an empty list.
        throw IllegalStateException("No free port in $ports")
    }

    /** Escapes the characters that URI parsing rejects but subscription links carry. */
    fun fixIllegalUrl(str: String): String = str.replace(" ", "%20").replace("|", "%7C")

    fun getDarkModeStatus(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * Gives 32 lowercase hex characters, with the dashes removed.
     */
    fun getUuid(): String = UUID.randomUUID().toString().replace("-", "")

    fun isValidUrl(value: String?): Boolean {
        if (value.isNullOrBlank()) return false
        // URI throws on syntax it cannot parse; that case counts as invalid instead of
        // propagating.
        return runCatching {
            val uri = URI(fixIllegalUrl(value.trim()))
            (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) && !uri.host.isNullOrBlank()
        }.getOrDefault(false)
    }

    /** Subscriptions are fetched over HTTPS only. */
    fun isValidSubUrl(value: String?): Boolean =
        isValidUrl(value) && value!!.trim().startsWith("https://", ignoreCase = true)

    fun openUri(context: Context, uriString: String) {
        try {
            // NEW_TASK lets a context that is not an activity start the viewer. A missing handler
            // is logged, not thrown.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriString)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to open $uriString", e)
        }
    }

    fun setClipboard(context: Context, content: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, content))
    }
}
