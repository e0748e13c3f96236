// Stand-in for the proxy core library, which isn't served: it relays locally instead of proxying.
package libv2ray

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs one JSON core config: opens its first inbound (port and listen address) and relays SOCKS5
 * CONNECT, HTTP `CONNECT host:port` and absolute-URI HTTP requests straight to their destination,
 * whatever the outbound's protocol. Each relayed connection is counted under the outbound tag the
 * config's routing rules choose; a blackhole outbound closes the connection.
 *
 * Rule matching is kept small: `domain:` suffixes, `full:` and plain entries (plain ones as
 * keywords), plain IPs and CIDRs, port lists and ranges, and network; any other condition
 * (geosite:, geoip:, regexp:, protocol, inboundTag) does not match. Domains are not resolved.
 */
class CoreController(private val configContent: String) {
    private val config: JsonObject = JsonParser.parseString(configContent).asJsonObject
    private val counters = ConcurrentHashMap<String, AtomicLong>()
    private val openSockets: MutableSet<Closeable> = ConcurrentHashMap.newKeySet()
    private var server: ServerSocket? = null
    private var acceptThread: Thread? = null

    @Volatile
    var isRunning: Boolean = false
        private set

    /** Binds the first inbound and starts accepting; throws when the config has no usable inbound or the port is taken. */
    @Synchronized
    fun startLoop() {
        check(!isRunning) { "already running" }
        // Only the first inbound's port and listen address are read. Its protocol, accounts and
        // other settings are not, unlike libv2ray's core, which starts every inbound as
        // configured.
        val inbound = config.getAsJsonArray("inbounds")?.firstOrNull()?.asJsonObject
            ?: throw IllegalArgumentException("config has no inbound")
        val port = inbound.get("port")?.asInt ?: throw IllegalArgumentException("inbound has no port")
        val listen = inbound.get("listen")?.asString ?: "127.0.0.1"
        val socket = ServerSocket()
        socket.reuseAddress = true
        socket.bind(InetSocketAddress(InetAddress.getByName(listen), port))
        server = socket
        isRunning = true
        acceptThread = Thread({ acceptLoop(socket) }, "core-accept-$port").apply { isDaemon = true; start() }
    }

    /** Returns once the port is released: a socket closed during accept() keeps it until the accepting thread leaves. */
    @Synchronized
    fun stopLoop() {
        isRunning = false
        runCatching { server?.close() }
        server = null
        acceptThread?.join()
        acceptThread = null
        openSockets.forEach { runCatching { it.close() } }
        openSockets.clear()
    }

    /** Cumulative bytes relayed for [tag]; [link] is "uplink" (client to destination) or "downlink". */
    fun queryStats(tag: String, link: String): Long = counters["$tag>>>$link"]?.get() ?: 0L

    /**
     * The real time in ms (rounded up) of an HTTP(S) GET of [url] through this core's inbound, or
     * -1 when it fails or answers with a status outside 200..399.
     */
    fun measureDelay(url: String): Long {
        // Failures give -1 here, while libv2ray's measureDelay raises an error.
        val local = server?.takeIf { isRunning } ?: return -1L
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress(InetAddress.getLoopbackAddress(), local.localPort))
        val start = System.nanoTime()
        return try {
            val conn = URL(url).openConnection(proxy) as HttpURLConnection
            try {
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.instanceFollowRedirects = false
                conn.useCaches = false
                val code = conn.responseCode
                (if (code in 200..299) conn.inputStream else conn.errorStream)?.use { it.readBytes() }
                if (code !in 200..399) -1L else (System.nanoTime() - start + 999_999) / 1_000_000
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            -1L
        }
    }

    private fun acceptLoop(socket: ServerSocket) {
        while (isRunning) {
            val client = try {
                socket.accept()
            } catch (e: Exception) {
                break
            }
            openSockets.add(client)
            Thread({ handle(client) }, "core-conn").apply { isDaemon = true }.start()
        }
    }

    private fun handle(client: Socket) {
        try {
            client.soTimeout = 0
            val input = BufferedInputStream(client.getInputStream())
            val out = client.getOutputStream()
            input.mark(1)
            val first = input.read()
            if (first < 0) return
            input.reset()
            if (first == 5) handleSocks(client, input, out) else handleHttp(client, input, out)
        } catch (e: Exception) {
            // The client or the destination went away; both sockets are closed below.
        } finally {
            close(client)
        }
    }

    private fun handleSocks(client: Socket, input: InputStream, out: OutputStream) {
        input.read()
        val methods = ByteArray(input.read().coerceAtLeast(0)).also { readFully(input, it) }
        // Only the no-auth method is accepted. Xray requires a username and password on a SOCKS
        // inbound set up with accounts, and these are never checked here.
        if (methods.none { it.toInt() == 0 }) {
            out.write(byteArrayOf(5, 0xFF.toByte()))
            return
        }
        out.write(byteArrayOf(5, 0))
        val head = ByteArray(4).also { readFully(input, it) }
        val host = when (head[3].toInt()) {
            1 -> InetAddress.getByAddress(ByteArray(4).also { readFully(input, it) }).hostAddress
            4 -> InetAddress.getByAddress(ByteArray(16).also { readFully(input, it) }).hostAddress
            3 -> String(ByteArray(input.read()).also { readFully(input, it) }, Charsets.US_ASCII)
            else -> return socksReply(out, 8)
        }
        val port = (input.read() shl 8) or input.read()
        // Only CONNECT is relayed. UDP ASSOCIATE, which Xray's SOCKS inbound serves when UDP is
        // enabled, gets reply 7 here.
        if (head[1].toInt() != 1) return socksReply(out, 7)
        val tag = route(host, port)
        if (isBlackhole(tag)) return socksReply(out, 2)
        val remote = connect(host, port) ?: return socksReply(out, 5)
        socksReply(out, 0)
        relay(client, input, out, remote, tag, ByteArray(0))
    }

    private fun socksReply(out: OutputStream, code: Int) {
        out.write(byteArrayOf(5, code.toByte(), 0, 1, 0, 0, 0, 0, 0, 0))
        out.flush()
    }

    private fun handleHttp(client: Socket, input: InputStream, out: OutputStream) {
        val head = readHead(input) ?: return
        val lines = head.split("\r\n")
        val parts = lines.first().split(" ")
        if (parts.size < 3) return
        val (method, target) = parts
        if (method.equals("CONNECT", ignoreCase = true)) {
            val host = target.substringBeforeLast(':').removePrefix("[").removeSuffix("]")
            val port = target.substringAfterLast(':').toIntOrNull() ?: return
            val tag = route(host, port)
            if (isBlackhole(tag)) return
            val remote = connect(host, port) ?: return httpError(out, "502 Bad Gateway")
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
            out.flush()
            relay(client, input, out, remote, tag, ByteArray(0))
            return
        }
        // An absolute-URI request: sent on with an origin-form target and the connection closed after it.
        val url = runCatching { URL(target) }.getOrNull()
        if (url == null || url.protocol != "http") return httpError(out, "400 Bad Request")
        val port = if (url.port > 0) url.port else 80
        val tag = route(url.host, port)
        if (isBlackhole(tag)) return
        val remote = connect(url.host, port) ?: return httpError(out, "502 Bad Gateway")
        val path = url.file.ifEmpty { "/" }
        val headers = lines.drop(1).filter { it.isNotEmpty() }
            .filterNot { it.startsWith("Proxy-Connection:", true) || it.startsWith("Connection:", true) }
        val request = (listOf("$method $path ${parts[2]}") + headers + "Connection: close" + "" + "").joinToString("\r\n")
        relay(client, input, out, remote, tag, request.toByteArray(Charsets.ISO_8859_1))
    }

    private fun httpError(out: OutputStream, status: String) {
        out.write("HTTP/1.1 $status\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
        out.flush()
    }

    /** The request line and headers up to the blank line, or null when the client stops first. */
    private fun readHead(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        var last4 = 0
        while (buf.size() < 65536) {
            val b = input.read()
            if (b < 0) return null
            buf.write(b)
            last4 = (last4 shl 8) or b
            if (last4 == 0x0D0A0D0A) return buf.toString("ISO-8859-1").removeSuffix("\r\n\r\n")
        }
        return null
    }

    private fun connect(host: String, port: Int): Socket? = runCatching {
        Socket().apply { connect(InetSocketAddress(host, port), 10000) }
    }.getOrNull()?.also { openSockets.add(it) }

    /** Pumps both ways until either side closes, counting under [tag]; [firstUp] is sent to the destination first. */
    private fun relay(client: Socket, input: InputStream, out: OutputStream, remote: Socket, tag: String, firstUp: ByteArray) {
        // These counters only grow. libv2ray's queryStats returns a counter and resets it to zero,
        // so repeated queries there give the bytes since the previous query.
        val up = counters.getOrPut("$tag>>>uplink") { AtomicLong() }
        val down = counters.getOrPut("$tag>>>downlink") { AtomicLong() }
        try {
            val remoteOut = remote.getOutputStream()
            if (firstUp.isNotEmpty()) {
                up.addAndGet(firstUp.size.toLong())
                remoteOut.write(firstUp)
                remoteOut.flush()
            }
            val upstream = Thread({
                pump(input, remoteOut, up)
                runCatching { remote.shutdownOutput() }
            }, "core-up").apply { isDaemon = true }
            upstream.start()
            pump(remote.getInputStream(), out, down)
            runCatching { client.shutdownOutput() }
            upstream.join(1000)
        } finally {
            close(remote)
        }
    }

    private fun pump(from: InputStream, to: OutputStream, counter: AtomicLong) {
        val buf = ByteArray(16384)
        try {
            while (true) {
                val n = from.read(buf)
                if (n < 0) break
                // Counted before it is passed on, so whoever receives the bytes sees them counted.
                counter.addAndGet(n.toLong())
                to.write(buf, 0, n)
                to.flush()
            }
        } catch (e: Exception) {
            // Either side closed.
        }
    }

    private fun close(socket: Socket) {
        runCatching { socket.close() }
        openSockets.remove(socket)
    }

    private fun readFully(input: InputStream, buf: ByteArray) {
        var off = 0
        while (off < buf.size) {
            val n = input.read(buf, off, buf.size - off)
            if (n < 0) throw EOFException()
            off += n
        }
    }

    // ─── Routing ──────────────────────────────────────────────────────────────

    private val outbounds: List<JsonObject> =
        config.getAsJsonArray("outbounds")?.map { it.asJsonObject }.orEmpty()

    private fun isBlackhole(tag: String): Boolean =
        outbounds.firstOrNull { it.get("tag")?.asString == tag }?.get("protocol")?.asString == "blackhole"

    /** The tag of the outbound the first matching rule names; the first outbound when none matches. */
    private fun route(host: String, port: Int): String {
        val routing = config.getAsJsonObject("routing")
        val rules = routing?.getAsJsonArray("rules")?.map { it.asJsonObject }.orEmpty()
        val rule = rules.firstOrNull { matches(it, host, port) }
        rule?.get("outboundTag")?.asString?.let { return it }
        rule?.get("balancerTag")?.asString?.let { balancerTag ->
            val selectors = routing.getAsJsonArray("balancers")
                ?.map { it.asJsonObject }?.firstOrNull { it.get("tag")?.asString == balancerTag }
                ?.getAsJsonArray("selector")?.map { it.asString }.orEmpty()
            // Takes the first tagged outbound that some selector prefixes. Xray's balancers choose
            // among all matching outbounds by their strategy, which is random by default.
            outbounds.mapNotNull { it.get("tag")?.asString }
                .firstOrNull { tag -> selectors.any { tag.startsWith(it) } }?.let { return it }
        }
        return outbounds.firstOrNull()?.get("tag")?.asString ?: "proxy"
    }

    private fun matches(rule: JsonObject, host: String, port: Int): Boolean {
        // Rules with a source condition, which Xray matches against the client address, never
        // match here either.
        if (rule.has("protocol") || rule.has("inboundTag") || rule.has("source")) return false
        rule.get("network")?.asString?.let { network ->
            if (network.split(",").none { it.trim() == "tcp" }) return false
        }
        rule.get("port")?.let { if (!portMatches(it.asString, port)) return false }
        (rule.get("domain") as? JsonArray)?.let { list ->
            if (list.none { domainMatches(it.asString, host.lowercase()) }) return false
        }
        (rule.get("ip") as? JsonArray)?.let { list ->
            if (list.none { ipMatches(it.asString, host) }) return false
        }
        return true
    }

    private fun portMatches(spec: String, port: Int): Boolean = spec.split(",").any { part ->
        val range = part.trim().split("-")
        val from = range[0].trim().toIntOrNull() ?: return@any false
        val to = range.getOrNull(1)?.trim()?.toIntOrNull() ?: from
        port in from..to
    }

    private fun domainMatches(entry: String, host: String): Boolean {
        val e = entry.lowercase()
        return when {
            e.startsWith("domain:") -> e.removePrefix("domain:").let { host == it || host.endsWith(".$it") }
            e.startsWith("full:") -> host == e.removePrefix("full:")
            e.contains(':') -> false
            else -> host.contains(e)
        }
    }

    private fun ipMatches(entry: String, host: String): Boolean {
        val prefix = entry.substringBefore('/')
        // Host names are never resolved, so an ip rule never catches a domain target here, unlike
        // Xray with domainStrategy IPIfNonMatch or IPOnDemand.
        if (!isIpLiteral(host) || !isIpLiteral(prefix)) return false
        val addr = runCatching { InetAddress.getByName(host).address }.getOrNull() ?: return false
        val net = runCatching { InetAddress.getByName(prefix).address }.getOrNull() ?: return false
        if (addr.size != net.size) return false
        val bits = (entry.substringAfter('/', "").toIntOrNull() ?: (net.size * 8)).coerceIn(0, net.size * 8)
        for (i in 0 until bits) {
            val mask = 0x80 ushr (i % 8)
            if ((addr[i / 8].toInt() and mask) != (net[i / 8].toInt() and mask)) return false
        }
        return true
    }

    /** Only literals are looked up, so matching never waits for DNS. */
    private fun isIpLiteral(s: String): Boolean =
        s.matches(Regex("""\d{1,3}(\.\d{1,3}){3}""")) || s.matches(Regex("""[0-9a-fA-F:.]*:[0-9a-fA-F:.]*"""))
}
