/*
 * Controls the lifecycle of a single CoreController held in this object and publishes whether it
 * runs through LiveData. A start reads the selected server and builds its config. It then either
 * runs the core here (PROXY) or starts the VPN service, which later calls startCoreLoop. Every
 * path goes through startCore and stopCoreLoop, which swap the held controller under the object's
 * lock. A failed start shows a toast on the main thread and posts false.
 */
package bravoria.handler

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bravoria.BuildConfig
import bravoria.R
import bravoria.extension.toastError
import bravoria.service.V2RayVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import libv2ray.CoreController

/**
 * Starts and stops the proxy core, as a VPN service or alone, and reads its traffic counters.
 *
 * `pref_mode` picks how: "VPN" (default) and "GLOBAL" start [V2RayVpnService], which builds the
 * tun and then runs the core through [startCoreLoop]; "PROXY" runs the core alone in this process.
 * GLOBAL differs from VPN only in the config, where the routing rules are left out.
 */
object V2RayServiceManager {
    private const val TAG = BuildConfig.APPLICATION_ID

    /**
     * Volatile so that readers on other threads, such as isRunning and queryStats, see the latest
     * controller without taking the lock. Writes happen inside synchronized blocks.
     */
    @Volatile
    private var coreController: CoreController? = null

    private val _runningState = MutableLiveData(false)

    /** True while the core runs; posted to the main thread on every start and stop. */
    val runningState: LiveData<Boolean> get() = _runningState

    /**
     * Starts the selected server. False when no server is selected, its config can't be built,
     * the core fails to start (PROXY mode), or, in VPN modes, the user has not yet granted the VPN
     * permission (the caller launches `VpnService.prepare(context)`'s intent and tries again) or
     * the service can't be started. A failure is reported through [reportStartFailure].
     */
    fun startVService(context: Context): Boolean = tryStartVService(context).also { if (!it) reportStartFailure(context) }

    private fun tryStartVService(context: Context): Boolean {
        val guid = MmkvManager.getSelectServer()
        if (guid.isNullOrBlank()) {
            Log.w(TAG, "No server selected")
            return false
        }
        val result = V2rayConfigManager.getV2rayConfig(context, guid)
        if (!result.status) {
            Log.w(TAG, "No config for server $guid")
            return false
        }
        // PROXY needs no VPN permission, so the core starts directly in this process on the
        // calling thread.
        if (getMode() == "PROXY") return startCore(result.content)
        // prepare returns a non-null intent while permission is still missing. The caller, not
        // this method, launches that intent.
        if (VpnService.prepare(context) != null) {
            Log.w(TAG, "VPN permission not granted yet")
            return false
        }
        val intent = Intent(context.applicationContext, V2RayVpnService::class.java)
        return try {
            // A null return from startService counts as failure. So does a thrown exception, for
            // instance when Android refuses a service start from the background.
            context.applicationContext.startService(intent) != null
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start the VPN service", e)
            false
        }
    }

    /** Stops the core and, when it runs, the VPN service. */
    fun stopVService(context: Context) {
        // The service is told to stop, then the core is stopped, then the service itself. Any
        // exception from stopService is ignored.
        V2RayVpnService.stopRunning()
        stopCoreLoop()
        runCatching { context.applicationContext.stopService(Intent(context.applicationContext, V2RayVpnService::class.java)) }
    }

    fun isRunning(): Boolean = coreController?.isRunning == true

    /** Stops and starts again with the current selection and settings, when running; nothing otherwise. A failed start is reported. */
    suspend fun restartVService(context: Context) {
        // Checked before switching threads. When nothing runs, no start is attempted, so a
        // settings change alone does not bring the core up.
        if (!isRunning()) return
        withContext(Dispatchers.IO) {
            stopVService(context)
            // Runs on the IO dispatcher because building the config and, in PROXY mode, starting
            // the core happen on the calling thread.
            startVService(context)
        }
    }

    /** Cumulative bytes of an outbound tag, [link] "uplink" or "downlink"; 0 when no core runs. */
    fun queryStats(tag: String, link: String): Long = coreController?.takeIf { it.isRunning }?.queryStats(tag, link) ?: 0L

    /**
     * Time in ms of a GET of [url] (default `pref_delay_test_url`) through the running core; -1 when
     * the core isn't running or the request fails. Blocks: call it off the main thread.
     */
    fun measureDelay(url: String? = null): Long {
        // takeIf excludes a controller that is still held but reports it isn't running.
        val core = coreController?.takeIf { it.isRunning } ?: return -1L
        // Blank arguments and blank stored URLs fall through. For example, url "" with nothing
        // stored uses DEFAULT_DELAY_TEST_URL.
        val target = url?.ifBlank { null }
            ?: MmkvManager.decodeSettingsString("pref_delay_test_url")?.trim()?.ifBlank { null }
            ?: V2rayConfigManager.DEFAULT_DELAY_TEST_URL
        return core.measureDelay(target)
    }

    /**
     * Builds the selected server's config and runs the core with it; the VPN service calls this
     * once its tun is set up. A failure is reported through [reportStartFailure].
     */
    fun startCoreLoop(context: Context): Boolean {
        val result = MmkvManager.getSelectServer()?.let { V2rayConfigManager.getV2rayConfig(context, it) }
        // Short-circuits: with no selection or a failed build, startCore is never called, and the
        // failure is still reported.
        return (result != null && result.status && startCore(result.content)).also { if (!it) reportStartFailure(context) }
    }

    /**
     * Tells the user that a start failed, and posts the stopped state again: its observers see
     * every post, so a screen that shows "connecting" goes back to not running.
     */
    private fun reportStartFailure(context: Context) {
        // Toasts need the main thread, while this can run on the IO dispatcher from
        // restartVService or on the service's thread.
        Handler(Looper.getMainLooper()).post { context.toastError(R.string.toast_services_failure) }
        _runningState.postValue(false)
    }

    fun stopCoreLoop() {
        // Takes and clears the controller in one locked step, so two concurrent stops cannot both
        // call stopLoop on the same instance. With no controller held, nothing is stopped or
        // posted.
        val core = synchronized(this) { coreController.also { coreController = null } } ?: return
        core.stopLoop()
        _runningState.postValue(false)
        Log.i(TAG, "Core stopped")
    }

    private fun getMode(): String = MmkvManager.decodeSettingsString("pref_mode")?.ifBlank { null } ?: "VPN"

    private fun startCore(content: String): Boolean {
        // Any previous core is stopped first, so at most one controller is held at a time.
        stopCoreLoop()
        return try {
            val core = CoreController(content)
            core.startLoop()
            // Stored only after startLoop returns without throwing, so a failed start leaves no
            // controller held.
            synchronized(this) { coreController = core }
            _runningState.postValue(true)
            Log.i(TAG, "Core started")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start the core", e)
            false
        }
    }
}
