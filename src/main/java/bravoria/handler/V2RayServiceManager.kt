package bravoria.handler

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Starts and stops the proxy core, as a VPN service or alone, and reads its traffic counters.
 */
object V2RayServiceManager {
    val runningState: LiveData<Boolean> = MutableLiveData(false)

    fun startVService(context: Context): Boolean = TODO("core issue")

    fun stopVService(context: Context): Unit = TODO("core issue")

    fun measureDelay(url: String? = null): Long = TODO("core issue")

    fun queryStats(tag: String, link: String): Long = TODO("core issue")

    suspend fun restartVService(context: Context): Unit = TODO("core issue")
}
