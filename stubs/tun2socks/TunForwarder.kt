// Stand-in for the native tun forwarder (the built-in tunnel or tun2socks), device-level code that
// can't run on this JVM: it holds the tun and the settings it was started with, runs until
// stopped, and moves no packets.
package tun2socks

/**
 * Would feed the packets of the tun at [tunFd] to the core's SOCKS inbound.
 */
class TunForwarder(val tunFd: Int, val settings: Settings) {
    /**
     * [builtIn] picks the built-in tunnel (with [logLevel] and [rwTimeoutMillis]) over tun2socks;
     * [dnsPort], when set, is the local DNS port the tun's DNS goes to.
     */
    data class Settings(
        val builtIn: Boolean,
        val socksPort: Int,
        val mtu: Int,
        val addresses: List<String>,
        val logLevel: String?,
        val rwTimeoutMillis: Long?,
        val dnsPort: Int?,
    )

    @Volatile
    var isRunning: Boolean = false
        private set

    fun start() {
        isRunning = true
    }

    fun stop() {
        isRunning = false
    }
}
