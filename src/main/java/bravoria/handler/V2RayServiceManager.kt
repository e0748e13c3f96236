package bravoria.handler

import android.content.Context

/**
 * Starts and stops the proxy core, as a VPN service or alone, and reads its traffic counters.
 */
object V2RayServiceManager {
    fun queryStats(tag: String, link: String): Long = TODO("core issue")

    suspend fun restartVService(context: Context): Unit = TODO("core issue")
}
