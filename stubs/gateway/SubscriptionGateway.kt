/*
 * Stand-in for the subscription server and the Bravoria gateway, which can't be reached here: a
 * small HTTPS server on localhost (JDK com.sun.net.httpserver) serving what its caller registers.
 * GET /sub/{uuid} answers the subscription body (base64 of the active group's links) with the
 * subscription's headers; the gateway's JSON endpoints are GET /api/subscription/{uuid},
 * GET /api/server-groups?uuid= and POST /api/subscription/{uuid}/switch-server?<param>=<group>,
 * which keeps the chosen group so later fetches reflect it.
 */
package gateway

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class SubscriptionGateway(keyStore: File, password: String) : Closeable {

    /** A server group: its share links and how the gateway lists it. */
    data class Group(val code: String, val label: String, val links: List<String>, val available: Boolean = true)

    /**
     * A subscription: its groups (the first active at first), the headers its body comes with,
     * and the gateway's metadata object (tariff, expiry, autorenew, ...), or null for a plain
     * subscription the gateway knows nothing about.
     */
    class Subscription(
        val groups: List<Group>,
        val headers: Map<String, String> = emptyMap(),
        val metadata: JsonObject? = null,
        val changeQueryParam: String = "server_group"
    ) {
        @Volatile
        var activeGroup: String = groups.first().code
    }

    private val subscriptions = ConcurrentHashMap<String, Subscription>()
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        val keys = KeyStore.getInstance("JKS").apply { keyStore.inputStream().use { load(it, password.toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, password.toCharArray()) }.keyManagers
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    val port: Int get() = server.address.port

    /** Registers a subscription and returns its URL. */
    fun add(uuid: String, subscription: Subscription): String {
        subscriptions[uuid] = subscription
        return "https://localhost:$port/sub/$uuid"
    }

    fun activeGroup(uuid: String): String? = subscriptions[uuid]?.activeGroup

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        when {
            path.size == 2 && path[0] == "sub" -> serveBody(exchange, subscriptions[path[1]])
            path == listOf("api", "server-groups") -> serveGroups(exchange, subscriptions[query["uuid"]])
            path.size == 3 && path[0] == "api" && path[1] == "subscription" ->
                serveMetadata(exchange, subscriptions[path[2]])
            path.size == 4 && path[0] == "api" && path[3] == "switch-server" && exchange.requestMethod == "POST" ->
                switchGroup(exchange, subscriptions[path[2]], query)
            else -> respond(exchange, 404, "")
        }
    }

    private fun serveBody(exchange: HttpExchange, subscription: Subscription?) {
        subscription ?: return respond(exchange, 404, "")
        val group = subscription.groups.first { it.code == subscription.activeGroup }
        subscription.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        if (subscription.metadata != null) {
            exchange.responseHeaders.add("X-Bravoria-Server-Group", group.code)
            exchange.responseHeaders.add("X-Bravoria-Server-Name", group.label)
        }
        respond(exchange, 200, Base64.getEncoder().encodeToString(group.links.joinToString("\n").toByteArray()))
    }

    private fun serveMetadata(exchange: HttpExchange, subscription: Subscription?) {
        val metadata = subscription?.metadata ?: return respond(exchange, 404, "")
        val group = subscription.groups.first { it.code == subscription.activeGroup }
        val body = metadata.deepCopy().apply {
            addProperty("server_group", group.code)
            addProperty("server_name", group.label)
            addProperty("server_display", group.label)
            addProperty("server_change_query_param", subscription.changeQueryParam)
        }
        respond(exchange, 200, body.toString())
    }

    private fun serveGroups(exchange: HttpExchange, subscription: Subscription?) {
        if (subscription?.metadata == null) return respond(exchange, 404, "")
        val groups = JsonArray()
        subscription.groups.forEach { group ->
            groups.add(JsonObject().apply {
                addProperty("code", group.code)
                addProperty("label", group.label)
                addProperty("is_active", group.code == subscription.activeGroup)
                addProperty("available", group.available)
                addProperty("status", if (group.available) "online" else "offline")
                addProperty("online_servers", if (group.available) group.links.size else 0)
                addProperty("total_servers", group.links.size)
            })
        }
        respond(exchange, 200, JsonObject().apply { add("groups", groups) }.toString())
    }

    private fun switchGroup(exchange: HttpExchange, subscription: Subscription?, query: Map<String, String>) {
        if (subscription?.metadata == null) return respond(exchange, 404, "")
        val target = subscription.groups.firstOrNull { it.code == query[subscription.changeQueryParam] }
        val result = JsonObject()
        if (target == null || !target.available) {
            result.addProperty("ok", false)
            result.addProperty("reason_code", if (target == null) "unknown_group" else "unavailable")
            return respond(exchange, 409, result.toString())
        }
        val changed = subscription.activeGroup != target.code
        subscription.activeGroup = target.code
        result.addProperty("ok", true)
        result.addProperty("changed", changed)
        result.addProperty("server_group", target.code)
        result.addProperty("server_name", target.label)
        result.addProperty("server_display", target.label)
        result.addProperty("current_server_group", target.code)
        respond(exchange, 200, result.toString())
    }

    private fun respond(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}
