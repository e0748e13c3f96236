/*
 * Runs the VPN mode. onStartCommand calls setUp, which reads the settings, establishes the tun and
 * starts a TunForwarder on its descriptor, and then it starts the core loop. The tun and the
 * forwarder belong to the instance, and closeTun always releases them together. The companion
 * keeps a weak reference to the live instance, for stopRunning, and also keeps the last applied
 * settings and forwarder so other code can read them.
 */
package bravoria.service

import android.content.Intent
import android.content.pm.PackageManager
import android.net.ProxyInfo
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import bravoria.BuildConfig
import bravoria.R
import bravoria.handler.MmkvManager
import bravoria.handler.SettingsManager
import bravoria.handler.V2RayServiceManager
import java.math.BigInteger
import java.net.InetAddress
import java.lang.ref.WeakReference
import tun2socks.TunForwarder

/**
 * The VPN mode's service: builds the tun from the VPN settings and the per-app list, hands it to
 * the tun forwarder that feeds its packets to the core's SOCKS inbound, then runs the core through
 * [V2RayServiceManager.startCoreLoop]; stopping closes all three.
 */
class V2RayVpnService : VpnService() {

    /** What the last [setUp] gave the tun builder, and whether the system handed back a tun. */
    data class AppliedTun(
        val session: String,
        val addresses: List<String>,
        val routes: List<String>,
        val dnsServers: List<String>,
        val allowedApps: List<String>,
        val disallowedApps: List<String>,
        val httpProxy: String?,
        val established: Boolean,
    )

    private var tun: ParcelFileDescriptor? = null
    private var forwarder: TunForwarder? = null

    override fun onCreate() {
        super.onCreate()
        // The reference is weak so that stopRunning can reach the live service without keeping it
        // from being collected.
        current = WeakReference(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        setUp()
        // The tun is set up before the core starts. If the core fails, START_NOT_STICKY keeps the
        // system from restarting the service after stopVpn stops it.
        if (!V2RayServiceManager.startCoreLoop(this)) {
            Log.e(TAG, "Core did not start; stopping the VPN")
            stopVpn()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    /**
     * The system calls this when the VPN permission is withdrawn, for example when another VPN app
     * starts. The core and the tun go down with it.
     */
    override fun onRevoke() {
        stopVpn()
    }

    override fun onDestroy() {
        closeTun()
        // The reference is cleared only if it still points at this instance, so a newer instance's
        // reference survives an older one's destruction.
        if (current?.get() === this) current = null
        super.onDestroy()
    }

    /** Closes the tun, stops the core and the service. */
    fun stopVpn() {
        closeTun()
        V2RayServiceManager.stopCoreLoop()
        stopSelf()
    }

    private fun closeTun() {
        // The forwarder stops before its descriptor is closed. runCatching lets a failing close
        // still clear the field, and a second call finds both fields null and does nothing.
        forwarder?.stop()
        forwarder = null
        runCatching { tun?.close() }
        tun = null
    }

    /**
     * Builds the tun: addresses per `pref_vpn_interface_address_config_index` ("1" IPv4 only, "2"
     * IPv6 only, otherwise IPv4 plus IPv6 with `pref_prefer_ipv6`), routes 0.0.0.0/0 (and ::/0 with
     * IPv6) or, with `pref_vpn_bypass_lan` "1" (both families) / "2" (IPv4 only), the same minus the
     * private ranges, DNS from `pref_vpn_dns` else the remote DNS (with local DNS on, the
     * forwarder's router address, which it passes to the local DNS port), the core's inbound as
     * HTTP proxy with `pref_append_http_proxy`, and the per-app list; then starts the forwarder on
     * the tun with the SOCKS port, MTU, addresses and the tunnel settings.
     */
    private fun setUp() {
        // Any previous tun is released first, so a repeated start command rebuilds the tun from
        // the current settings.
        closeTun()
        val builder = Builder()
        val session = getString(R.string.app_name)
        builder.setSession(session)
        builder.setMtu(VPN_MTU)

        val preferIpv6 = MmkvManager.decodeSettingsBool("pref_prefer_ipv6", false)
        val index = MmkvManager.decodeSettingsString("pref_vpn_interface_address_config_index").orEmpty()
        val ipv4 = index != "2"
        // ipv4 is false only for "2", so at least one address family is always configured.
        val ipv6 = index == "2" || (index != "1" && preferIpv6)
        val addresses = mutableListOf<String>()
        if (ipv4) addresses += "$TUN_IPV4/30"
        if (ipv6) addresses += "$TUN_IPV6/126"
        addresses.forEach { builder.addAddress(InetAddress.getByName(it.substringBefore('/')), it.substringAfter('/').toInt()) }

        val bypassLan = MmkvManager.decodeSettingsString("pref_vpn_bypass_lan").orEmpty()
        val routes = mutableListOf<String>()
        routes += if (bypassLan == "1" || bypassLan == "2") cidrsOutside(PRIVATE_IPV4, 32) else listOf("0.0.0.0/0")
        if (ipv6) routes += if (bypassLan == "1") cidrsOutside(PRIVATE_IPV6, 128) else listOf("::/0")
        routes.forEach { builder.addRoute(InetAddress.getByName(it.substringBefore('/')), it.substringAfter('/').toInt()) }

        val localDns = MmkvManager.decodeSettingsBool("pref_local_dns_enabled", false)
        val dnsServers = if (localDns) listOf(TUN_ROUTER_IPV4) else dnsServers(ipv6)
        dnsServers.forEach { builder.addDnsServer(InetAddress.getByName(it)) }

        // setHttpProxy exists only from Android 10 (API 29). Below that the setting is ignored and
        // httpProxy stays null.
        val httpProxy = if (MmkvManager.decodeSettingsBool("pref_append_http_proxy", false) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ) {
            ProxyInfo.buildDirectProxy("127.0.0.1", SettingsManager.getHttpPort()).also { builder.setHttpProxy(it) }
        } else {
            null
        }

        // Unknown packages are left out; the rest is recorded as handed to the builder.
        val perApp = MmkvManager.decodeSettingsBool("pref_per_app_proxy", false)
        val bypassApps = MmkvManager.decodeSettingsBool("pref_bypass_apps", false)
        val apps = if (perApp) MmkvManager.decodeSettingsStringSet("pref_per_app_proxy_set").orEmpty().sorted() else emptyList()
        // With per-app on and bypass off, the saved set is an allow-list: only those apps use the
        // tun, and this app stays out because it is not listed. In every other case the set plus
        // this package is the deny-list, and with per-app off that list is just this package.
        val allowed = if (perApp && !bypassApps) apps.filter { isInstalled(it) } else emptyList()
        // The app itself stays outside the tun, so the core's own connections don't loop back.
        val disallowed = if (perApp && !bypassApps) emptyList() else (apps + packageName).distinct().filter { isInstalled(it) }
        // A package the builder rejects is logged and skipped, so one bad entry does not stop the
        // rest from being applied.
        allowed.forEach { app ->
            runCatching { builder.addAllowedApplication(app) }.onFailure { Log.w(TAG, "Per-app list: $app not applied", it) }
        }
        disallowed.forEach { app ->
            runCatching { builder.addDisallowedApplication(app) }.onFailure { Log.w(TAG, "Per-app list: $app not applied", it) }
        }

        tun = try {
            // establish can also return null, for example when the app is not prepared. Either way
            // tun stays null, no forwarder starts, and lastApplied records established as false.
            builder.establish()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to establish the tun", e)
            null
        }
        // A record is written on every set-up, failed ones included, with the proxy as "host:port"
        // or null.
        lastApplied = AppliedTun(session, addresses, routes, dnsServers, allowed, disallowed,
            httpProxy?.let { "${it.host}:${it.port}" }, tun != null)
        Log.i(TAG, "VPN set up: $lastApplied")

        // With the built-in tunnel, a blank or missing log level becomes "none", and a missing or
        // non-numeric timeout becomes 300,000 ms. Both options are null when the built-in tunnel
        // is off.
        val builtIn = MmkvManager.decodeSettingsBool("pref_use_hev_tunnel", false)
        forwarder = tun?.let {
            TunForwarder(it.fd, TunForwarder.Settings(
                builtIn = builtIn,
                socksPort = SettingsManager.getSocksPort(),
                mtu = VPN_MTU,
                addresses = addresses,
                logLevel = if (builtIn) MmkvManager.decodeSettingsString("pref_hev_tunnel_loglevel")?.ifBlank { null } ?: "none" else null,
                rwTimeoutMillis = if (builtIn) MmkvManager.decodeSettingsString("pref_hev_tunnel_rw_timeout")?.toLongOrNull() ?: 300_000L else null,
                dnsPort = if (localDns) SettingsManager.getLocalDnsPort() else null,
            )).apply { start() }
        }
        lastForwarder = forwarder
    }

    private fun dnsServers(ipv6: Boolean): List<String> {
        // Sources are tried in order: pref_vpn_dns, then pref_remote_dns, then DEFAULT_DNS. A
        // blank value counts as missing.
        val configured = MmkvManager.decodeSettingsString("pref_vpn_dns")?.ifBlank { null }
            ?: MmkvManager.decodeSettingsString("pref_remote_dns")?.ifBlank { null }
            ?: DEFAULT_DNS
        val literals = configured.split(',').map { it.trim() }
            .filter { isIpLiteral(it) && (ipv6 || !it.contains(':')) }
        return literals.ifEmpty { listOf(DEFAULT_DNS) }
    }

    private fun isInstalled(pkg: String): Boolean =
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and that becomes false.
            packageManager.getApplicationInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(TAG, "Per-app list: skipping unknown package $pkg")
            false
        }

    companion object {
        private const val TAG = BuildConfig.APPLICATION_ID
        private const val VPN_MTU = 1500
        private const val TUN_IPV4 = "10.10.14.1"
        private const val TUN_ROUTER_IPV4 = "10.10.14.2"
        private const val TUN_IPV6 = "fc00::10:10:14:1"
        private const val DEFAULT_DNS = "1.1.1.1"
        private val PRIVATE_IPV4 = listOf(
            "0.0.0.0/8", "10.0.0.0/8", "100.64.0.0/10", "127.0.0.0/8", "169.254.0.0/16",
            "172.16.0.0/12", "192.168.0.0/16", "224.0.0.0/4", "240.0.0.0/4"
        )
        private val PRIVATE_IPV6 = listOf("::1/128", "fc00::/7", "fe80::/10", "ff00::/8")

        @Volatile
        private var current: WeakReference<V2RayVpnService>? = null

        /** What the running (or last) service applied to its tun; null before the first start. */
        @Volatile
        var lastApplied: AppliedTun? = null
            private set

        /** The forwarder the running (or last) service started on its tun. */
        @Volatile
        var lastForwarder: TunForwarder? = null
            private set

        /** Stops the service if one is alive in this process. */
        fun stopRunning() {
            current?.get()?.stopVpn()
        }

        /**
         * Checks only the shape: either four dot-separated groups of one to three digits, or any
         * run of hex digits, dots and colons that contains at least one colon.
         */
        private fun isIpLiteral(s: String): Boolean =
            s.matches(Regex("""\d{1,3}(\.\d{1,3}){3}""")) || s.matches(Regex("""[0-9a-fA-F:.]*:[0-9a-fA-F:.]*"""))

        /**
         * The fewest CIDR blocks that cover the whole address space of [bits] bits except
         * [excluded]: a block is kept whole when it meets no excluded range, dropped when one
         * covers it, and split in two otherwise.
         */
        internal fun cidrsOutside(excluded: List<String>, bits: Int): List<String> {
            val ranges = excluded.map { cidr ->
                val bytes = InetAddress.getByName(cidr.substringBefore('/')).address
                // Each excluded block becomes its start, read as an unsigned number, paired with
                // its prefix length.
                BigInteger(1, bytes) to cidr.substringAfter('/').toInt()
            }
            val result = mutableListOf<String>()
            fun visit(base: BigInteger, prefix: Int) {
                // The block at base with this prefix spans 2^(bits - prefix) addresses, and /0 is
                // the whole space. Two half-open spans overlap when each one starts before the
                // other ends.
                val size = BigInteger.ONE.shiftLeft(bits - prefix)
                val overlapping = ranges.filter { (start, len) ->
                    val rangeSize = BigInteger.ONE.shiftLeft(bits - len)
                    start < base + size && base < start + rangeSize
                }
                when {
                    overlapping.isEmpty() -> {
                        // toByteArray can add a leading zero sign byte or return fewer bytes.
                        // takeLast drops the extra byte, and the zero padding restores the 4 or 16
                        // bytes that getByAddress needs.
                        val bytes = base.toByteArray().takeLast(bits / 8).toByteArray()
                        val padded = ByteArray(bits / 8 - bytes.size) + bytes
                        result += InetAddress.getByAddress(padded).hostAddress + "/" + prefix
                    }
                    // CIDR blocks are aligned, so an overlapping range at least as large as this
                    // block must cover it, and the block is dropped.
                    overlapping.any { (start, len) -> len <= prefix && start <= base } -> Unit
                    else -> {
                        visit(base, prefix + 1)
                        visit(base + BigInteger.ONE.shiftLeft(bits - prefix - 1), prefix + 1)
                    }
                }
            }
            visit(BigInteger.ZERO, 0)
            return result
        }
    }
}
