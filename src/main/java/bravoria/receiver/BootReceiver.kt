/*
 * Starts the proxy service when the device finishes booting, but only if the boot-connect setting
 * is on and a server is selected.
 */
package bravoria.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bravoria.handler.MmkvManager
import bravoria.handler.V2RayServiceManager

/** With "Connect on boot" (`pref_is_booted`) on and a server selected, connects at boot in the mode set. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Any other action, or a null intent, is ignored.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) return
        if (!MmkvManager.decodeSettingsBool("pref_is_booted", false) || MmkvManager.getSelectServer().isNullOrBlank()) return
        V2RayServiceManager.startVService(context)
    }
}
