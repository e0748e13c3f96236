/*
 * A small HTTP client over HttpURLConnection. Both public calls go through request, which connects
 * either directly or through an HTTP proxy on 127.0.0.1. It sends the app's user agent and returns
 * an HttpResponse for any status code instead of throwing on an error status. toIdnUrl is separate
 * and only rewrites a URL's host into ASCII form.
 */
package bravoria.util

import java.net.HttpURLConnection
import java.net.IDN
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import java.net.URL
import bravoria.BuildConfig

object HttpUtil {
    private const val USER_AGENT = "bravoria/${BuildConfig.VERSION_NAME}"

    /** A response of any status: the body (the error body for a failed status) and the headers. */
    data class HttpResponse(
        val body: String,
        val headers: Map<String, List<String>>,
        val responseCode: Int
    )

    /** The URL with its host in ASCII (punycode), so internationalized hosts can be fetched. */
    fun toIdnUrl(str: String): String {
        /**
         * Spaces and pipes are escaped only so the URI can be parsed. A URL that cannot be parsed,
         * or one with no host, is returned unchanged.
         */
        val host = runCatching { URI(Utils.fixIllegalUrl(str)).host }.getOrNull()
        if (host.isNullOrEmpty()) return str
        val asciiHost = IDN.toASCII(host, IDN.ALLOW_UNASSIGNED)
        /**
         * Only the first occurrence of the host text is replaced. A URL whose host is already
         * ASCII is returned as the same string.
         */
        return if (asciiHost == host) str else str.replaceFirst(host, asciiHost)
    }

    /** GET with the app's user agent, through the local HTTP proxy when [httpPort] is set. */
    fun getUrlResponseWithUserAgent(urlStr: String, timeout: Int = 15000, httpPort: Int = 0): HttpResponse =
        request("GET", urlStr, timeout, httpPort)

    /** An empty-bodied POST, otherwise as [getUrlResponseWithUserAgent]. */
    fun postUrlResponseWithUserAgent(urlStr: String, timeout: Int = 15000, httpPort: Int = 0): HttpResponse =
        request("POST", urlStr, timeout, httpPort)

    private fun request(method: String, urlStr: String, timeout: Int, httpPort: Int): HttpResponse {
        val url = URL(Utils.fixIllegalUrl(urlStr))
        // A port of 0 or below means a direct connection.
        val proxy = if (httpPort > 0) Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", httpPort)) else Proxy.NO_PROXY
        val conn = url.openConnection(proxy) as HttpURLConnection
        try {
            conn.requestMethod = method
            conn.connectTimeout = timeout
            conn.readTimeout = timeout
            conn.instanceFollowRedirects = true
            conn.setRequestProperty("User-Agent", USER_AGENT)
            if (method == "POST") {
                conn.doOutput = true
                // A fixed length of zero sends the POST with an empty body and a Content-Length of
                // 0.
                conn.setFixedLengthStreamingMode(0)
            }
            val code = conn.responseCode
            // Reading inputStream for a status outside 200..299 would throw, so the error stream
            // is read instead. It can be null, which leaves the body empty.
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            // HttpURLConnection lists the status line under a null key. Dropping it leaves only
            // named headers in the map.
            val headers = conn.headerFields.filterKeys { it != null }
            return HttpResponse(body, headers, code)
        } finally {
            // Runs whether the read succeeded or threw, so the connection is released in both
            // cases.
            conn.disconnect()
        }
    }
}
