/*
 * Edits one stored profile on the layout chosen by its type. The fill and save steps run over the
 * same field ids, and both tolerate views the current layout lacks, because one class serves
 * several layouts. The network spinner controls the transport section: showTransport refills it
 * whenever the network changes, and saveTransport reads it according to the network selected at
 * save time. Saving mutates the loaded profile object and stores it under the same guid.
 */
package bravoria.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.IdRes
import bravoria.R
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.extension.toastError
import bravoria.extension.toastSuccessFast
import bravoria.handler.MmkvManager

/**
 * Edits a stored server of a standard type (all but custom) on `activity_server_<type>`; HTTP
 * uses the socks screen. Fields a type's screen lacks are skipped, and saving writes back into the
 * stored profile, so its subscription and the fields without a view are kept.
 *
 * The server comes in the extra "guid".
 */
class ServerActivity : ServerEditorActivity() {
    /**
     * This is the loaded object itself, so saving changes only the members the form writes and
     * keeps the rest.
     */
    private lateinit var profile: ProfileItem

    /** The network the transport fields were last laid out for. */
    private var shownNetwork: String? = null

    /** Fields that map one to one to a profile member, whichever screen has them. */
    private val plainFields: List<Triple<Int, (ProfileItem) -> String?, (ProfileItem, String?) -> Unit>> = listOf(
        Triple(R.id.et_sni, { it.sni }, { p, v -> p.sni = v }),
        Triple(R.id.et_public_key, { it.publicKey }, { p, v -> p.publicKey = v }),
        Triple(R.id.et_short_id, { it.shortId }, { p, v -> p.shortId = v }),
        Triple(R.id.et_spider_x, { it.spiderX }, { p, v -> p.spiderX = v }),
        Triple(R.id.et_mldsa65_verify, { it.mldsa65Verify }, { p, v -> p.mldsa65Verify = v }),
        Triple(R.id.et_pinsha256, { it.pinSHA256 }, { p, v -> p.pinSHA256 = v }),
        Triple(R.id.et_obfs_password, { it.obfsPassword }, { p, v -> p.obfsPassword = v }),
        Triple(R.id.et_port_hop, { it.portHopping }, { p, v -> p.portHopping = v }),
        Triple(R.id.et_port_hop_interval, { it.portHoppingInterval }, { p, v -> p.portHoppingInterval = v }),
        Triple(R.id.et_bandwidth_up, { it.bandwidthUp }, { p, v -> p.bandwidthUp = v }),
        Triple(R.id.et_bandwidth_down, { it.bandwidthDown }, { p, v -> p.bandwidthDown = v }),
        Triple(R.id.et_preshared_key, { it.preSharedKey }, { p, v -> p.preSharedKey = v }),
        Triple(R.id.et_reserved1, { it.reserved }, { p, v -> p.reserved = v }),
        Triple(R.id.et_local_address, { it.localAddress }, { p, v -> p.localAddress = v }),
        Triple(R.id.et_local_mtu, { it.mtu?.toString() }, { p, v -> p.mtu = v?.toIntOrNull() }),
        // The socks screen's second credential is the user name.
        Triple(R.id.et_security, { it.username }, { p, v -> p.username = v }),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stored = MmkvManager.decodeServerConfig(guid)
        // A missing profile or a custom config (layoutFor gives null) closes the screen. The early
        // return keeps fillForm from running while profile is still uninitialized.
        val layout = stored?.let { layoutFor(it.configType) }
        if (stored == null || layout == null) {
            finish()
            return
        }
        profile = stored
        setContentView(layout)
        title = getString(R.string.title_server)
        fillForm()
    }

    private fun layoutFor(type: EConfigType): Int? = when (type) {
        EConfigType.VMESS -> R.layout.activity_server_vmess
        EConfigType.VLESS -> R.layout.activity_server_vless
        EConfigType.TROJAN -> R.layout.activity_server_trojan
        EConfigType.SHADOWSOCKS -> R.layout.activity_server_shadowsocks
        // HTTP and SOCKS share one layout, so they also share its fields.
        EConfigType.SOCKS, EConfigType.HTTP -> R.layout.activity_server_socks
        EConfigType.WIREGUARD -> R.layout.activity_server_wireguard
        EConfigType.HYSTERIA2 -> R.layout.activity_server_hysteria2
        EConfigType.CUSTOM -> null
    }

    /** The choices of the shared security spinner: the cipher, for the types that pick one. */
    private fun securityArray(): Int? = when (profile.configType) {
        EConfigType.VMESS -> R.array.securitys
        EConfigType.SHADOWSOCKS -> R.array.ss_securitys
        else -> null
    }

    private fun fillForm() {
        setText(R.id.et_remarks, profile.remarks)
        setText(R.id.et_address, profile.server)
        setText(R.id.et_port, profile.serverPort)
        // This single field holds the WireGuard secret key, or the password for every other type;
        // saveServer writes it back the same way.
        setText(R.id.et_id, if (profile.configType == EConfigType.WIREGUARD) profile.secretKey else profile.password)
        // Every plain field is filled from its getter; setText skips ids this layout does not
        // have, and a null mtu shows as empty.
        plainFields.forEach { (id, read, _) -> setText(id, read(profile)) }

        val securityArray = securityArray()
        // On types with no cipher choice, the spinner and its unlabelled caption are both hidden.
        if (securityArray != null) bindSpinner(R.id.sp_security, securityArray, profile.method)
        else hideWithLabel(R.id.sp_security)
        if (profile.configType == EConfigType.VLESS) bindSpinner(R.id.sp_flow, R.array.flows, profile.flow)
        else hideWithLabel(R.id.sp_flow)

        bindSpinner(R.id.sp_stream_security, R.array.streamsecurityxs, profile.security)
        bindSpinner(R.id.sp_stream_alpn, R.array.streamsecurity_alpn, profile.alpn)
        bindSpinner(R.id.sp_stream_fingerprint, R.array.streamsecurity_utls, profile.fingerPrint)
        // The Boolean becomes "true" or "false" so it can match the array entries; null becomes
        // empty text, which bindSpinner turns into the first entry unless the array has an empty
        // one.
        bindSpinner(R.id.sp_allow_insecure, R.array.allowinsecures, profile.insecure?.toString())

        // A layout with no network spinner skips the whole transport section and attaches no
        // listener.
        val network = bindSpinner(R.id.sp_network, R.array.networks, profile.network) ?: return
        // The transport fields are laid out once for the current selection, before the listener
        // exists.
        showTransport(network.selectedItem?.toString().orEmpty())
        network.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showTransport(network.selectedItem?.toString().orEmpty())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * Lays out the transport fields for [network]: the header spinner holds the header types
     * (tcp, kcp, quic), the gRPC mode or the XHTTP mode, and is hidden for other networks; for
     * gRPC the path field holds the service name; the extra field is for XHTTP only.
     */
    private fun showTransport(network: String) {
        // If the network has not changed, this returns early, so a repeated selection of the same
        // network leaves typed text alone.
        if (network == shownNetwork) return
        shownNetwork = network
        val headerArray = headerArrayFor(network)
        val headerVisibility = if (headerArray == null) View.GONE else View.VISIBLE
        findViewById<View>(R.id.sp_header_type)?.visibility = headerVisibility
        findViewById<View>(R.id.sp_header_type_title)?.visibility = headerVisibility
        // The spinner is rebound for each network with its own array and stored value; for
        // example, grpc loads mode_type_grpc and selects profile.mode.
        if (headerArray != null) bindSpinner(R.id.sp_header_type, headerArray, headerValueOf(profile, network))
        // These fields are refilled from the stored profile, so switching networks replaces text
        // typed into host, path and extra.
        setText(R.id.et_request_host, profile.host)
        setText(R.id.et_path, if (network == "grpc") profile.serviceName else profile.path)
        setText(R.id.et_extra, profile.xhttpExtra)
        findViewById<View>(R.id.layout_extra)?.visibility = if (network == "xhttp") View.VISIBLE else View.GONE
    }

    /**
     * Returns null for networks that have no header spinner; showTransport hides it for them and
     * saveTransport skips it.
     */
    @ArrayRes
    private fun headerArrayFor(network: String): Int? = when (network) {
        "tcp" -> R.array.header_type_tcp
        "kcp", "quic" -> R.array.header_type_kcp_and_quic
        "grpc" -> R.array.mode_type_grpc
        "xhttp" -> R.array.xhttp_mode
        else -> null
    }

    /**
     * This mirrors the member choice in saveTransport, so a value is read from the same member it
     * is saved to.
     */
    private fun headerValueOf(p: ProfileItem, network: String): String? = when (network) {
        "grpc" -> p.mode
        "xhttp" -> p.xhttpMode
        else -> p.headerType
    }

    /** Checks remarks, address and port (a number 1..65535), writes the form back and closes. */
    override fun saveServer() {
        val remarks = textOf(R.id.et_remarks)
        val address = textOf(R.id.et_address)
        val port = textOf(R.id.et_port)
        when {
            remarks.isNullOrEmpty() -> return toastError(R.string.server_lab_remarks)
            address.isNullOrEmpty() -> return toastError(R.string.server_lab_address)
            // A null or non-numeric port also fails this check, because null is never in the
            // range; for example, "0" or "abc" is rejected and "443" passes.
            port?.toIntOrNull() !in 1..65535 -> return toastError(R.string.server_lab_port)
        }
        // remarks cannot be null here, because the when above returned for null or empty.
        profile.remarks = remarks!!
        profile.server = address
        profile.serverPort = port
        // The check keeps a layout without this field from overwriting the stored password or
        // secret key.
        findViewById<EditText>(R.id.et_id)?.let {
            val id = textOf(R.id.et_id)
            if (profile.configType == EConfigType.WIREGUARD) profile.secretKey = id else profile.password = id
        }
        // Only ids present on this layout are written; an empty field stores null, and a
        // non-numeric MTU becomes null.
        plainFields.forEach { (id, _, write) -> if (findViewById<View>(id) != null) write(profile, textOf(id)) }

        // If the selection is empty, let skips it and the stored cipher is kept.
        if (securityArray() != null) spinnerValue(R.id.sp_security)?.let { profile.method = it }
        // For VLESS, flow is assigned even when empty, which stores null.
        if (profile.configType == EConfigType.VLESS) profile.flow = spinnerValue(R.id.sp_flow)
        findViewById<Spinner>(R.id.sp_stream_security)?.let { profile.security = spinnerValue(R.id.sp_stream_security) }
        findViewById<Spinner>(R.id.sp_stream_alpn)?.let { profile.alpn = spinnerValue(R.id.sp_stream_alpn) }
        findViewById<Spinner>(R.id.sp_stream_fingerprint)?.let { profile.fingerPrint = spinnerValue(R.id.sp_stream_fingerprint) }
        findViewById<Spinner>(R.id.sp_allow_insecure)?.let {
            // Only the exact text "true" or "false" becomes a Boolean; any other entry stores
            // null.
            profile.insecure = spinnerValue(R.id.sp_allow_insecure)?.toBooleanStrictOrNull()
        }
        // Transport values are written into the profile before it is encoded below, so they are
        // saved with it.
        saveTransport()

        MmkvManager.encodeServerConfig(guid, profile)
        toastSuccessFast(R.string.toast_success)
        finish()
    }

    private fun saveTransport() {
        // Without a network spinner, the transport members keep their stored values.
        val network = spinnerValue(R.id.sp_network) ?: return
        profile.network = network
        // The header selection is read only for networks whose header spinner is shown. It goes
        // into the member headerValueOf reads: mode, xhttpMode or headerType.
        if (headerArrayFor(network) != null) {
            val header = spinnerValue(R.id.sp_header_type)
            when (network) {
                "grpc" -> profile.mode = header
                "xhttp" -> profile.xhttpMode = header
                else -> profile.headerType = header
            }
        }
        profile.host = textOf(R.id.et_request_host)
        // For grpc the path field stores serviceName and leaves path untouched; for other networks
        // it works the other way round.
        if (network == "grpc") profile.serviceName = textOf(R.id.et_path) else profile.path = textOf(R.id.et_path)
        // The extra field is saved only for xhttp; for other networks the stored value is kept.
        if (network == "xhttp") profile.xhttpExtra = textOf(R.id.et_extra)
    }

    private fun setText(@IdRes id: Int, value: String?) {
        // A null value becomes empty text, which clears the field.
        findViewById<EditText>(id)?.setText(value.orEmpty())
    }

    /** The trimmed text of a field; null when it is empty or the screen lacks it. */
    private fun textOf(@IdRes id: Int): String? =
        findViewById<EditText>(id)?.text?.toString()?.trim()?.ifEmpty { null }

    /** Fills a spinner from [arrayRes] and selects [value], or the first entry when it is absent. */
    private fun bindSpinner(@IdRes id: Int, @ArrayRes arrayRes: Int, value: String?): Spinner? {
        val spinner = findViewById<Spinner>(id) ?: return null
        val entries = resources.getStringArray(arrayRes)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, entries).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // indexOf gives -1 when the value is absent, and coerceAtLeast turns that into 0; for
        // example, "aes" missing from ["none", "auto"] selects "none".
        spinner.setSelection(entries.indexOf(value.orEmpty()).coerceAtLeast(0))
        return spinner
    }

    /** The selected entry; null for an empty entry or a missing spinner. */
    private fun spinnerValue(@IdRes id: Int): String? =
        findViewById<Spinner>(id)?.selectedItem?.toString()?.ifEmpty { null }

    /**
     * Hides a view and the label right before it: in `layout_address_port` the security and flow
     * spinners follow a label without an id.
     */
    private fun hideWithLabel(@IdRes id: Int) {
        val view = findViewById<View>(id) ?: return
        view.visibility = View.GONE
        val parent = view.parent as? ViewGroup ?: return
        // If the view is the first child, the index is -1; getChildAt then returns null, and
        // nothing more is hidden.
        val label = parent.getChildAt(parent.indexOfChild(view) - 1)
        // The view is hidden only if it is a plain TextView with no id, so EditText fields and
        // labelled views beside it stay visible.
        if (label is TextView && label !is EditText && label.id == View.NO_ID) label.visibility = View.GONE
    }
}
