/*
 * Test fixture for subscription fetching. start launches a local SubscriptionGateway from the
 * keystore named by the gateway.keystore property. bravoria builds the subscription the gateway
 * serves: share links in two groups, response headers (including a title with a base64: prefix)
 * and a metadata object, all tied to one expiry time.
 */
package bravoria

import com.google.gson.JsonObject
import gateway.SubscriptionGateway
import java.io.File
import java.time.Instant

/** Starts the subscription-server stand-in and describes a Bravoria subscription on it. */
object TestGateway {
    const val UUID = "11111111-2222-3333-4444-555555555555"
    /**
     * Computed once from the current time, ten days and one hour ahead. A days-left count rounded
     * up reads 11, and the extra hour keeps that count steady while tests run.
     */
    val expiry: Long = Instant.now().plusSeconds(10 * 86_400L + 3_600L).epochSecond

    fun start() = SubscriptionGateway(File(System.getProperty("gateway.keystore")), "changeit")

    /**
     * Every link shares one user id and port 443; only the host and remarks vary. Remarks must
     * already be URL-encoded, as NL%20Telegram is.
     */
    fun vless(host: String, remarks: String) =
        "vless://0f4c7a48-1b9a-4a53-9f1e-2d2c0e3f4a5b@$host:443?encryption=none&security=tls&sni=$host&type=tcp#$remarks"

    /** Two groups, "nl" active; each group's links are a regular server and a Telegram-only one. */
    fun bravoria(): SubscriptionGateway.Subscription = SubscriptionGateway.Subscription(
        groups = listOf(
            SubscriptionGateway.Group("nl", "Netherlands", listOf(vless("nl.example.org", "NL"), vless("tg-nl.example.org", "NL%20Telegram"))),
            SubscriptionGateway.Group("de", "Germany", listOf(vless("de.example.org", "DE"), vless("tg-de.example.org", "DE%20Telegram"))),
        ),
        headers = mapOf(
            "Subscription-Userinfo" to "upload=100; download=200; total=3000; expire=$expiry",
            "Profile-Title" to "base64:" + java.util.Base64.getEncoder().encodeToString("Bravoria VPN".toByteArray()),
            "Support-Url" to "https://support.example.org",
            "Bravoria" to "on",
        ),
        metadata = JsonObject().apply {
            // The metadata mirrors the headers. The expiry appears twice, as unix seconds and as
            // an ISO-8601 string of the same instant.
            addProperty("bravoria", true)
            addProperty("miniapp_url", "https://profile.example.org")
            add("tariff", JsonObject().apply { addProperty("code", "plus"); addProperty("name", "Plus"); addProperty("is_trial", false) })
            add("expiry", JsonObject().apply { addProperty("unix", expiry); addProperty("at", Instant.ofEpochSecond(expiry).toString()) })
            add("autorenew", JsonObject().apply { addProperty("enabled", true) })
        }
    )
}
