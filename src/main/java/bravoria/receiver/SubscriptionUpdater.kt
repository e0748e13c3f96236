/*
 * Updates all subscriptions from a repeating alarm. schedule arms the alarm from the current
 * settings, so it has to be called again after they change. When the alarm fires, onReceive runs
 * the update on a background thread.
 */
package bravoria.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager
import kotlin.concurrent.thread

/**
 * Updates every subscription through [AngConfigManager.updateConfigViaSubAll] when its alarm goes
 * off: each `pref_auto_update_interval` minutes while `pref_auto_update_subscription` is on.
 */
class SubscriptionUpdater : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // goAsync keeps the broadcast alive after onReceive returns; finish sits in the finally
        // block so it is released even when the update throws.
        val result = goAsync()
        thread {
            try {
                AngConfigManager.updateConfigViaSubAll()
            } finally {
                result.finish()
            }
        }
    }

    companion object {
        private const val DEFAULT_INTERVAL_MINUTES = 1440L

        /** Sets the repeating alarm from the settings, replacing any earlier one; only cancels it when they are off. */
        fun schedule(context: Context) {
            val app = context.applicationContext
            val alarms = app.getSystemService(AlarmManager::class.java)
            // Request code 0 and the same explicit intent give the same PendingIntent on every
            // call, so cancel removes the alarm that an earlier call set.
            val operation = PendingIntent.getBroadcast(
                app, 0, Intent(app, SubscriptionUpdater::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarms.cancel(operation)
            if (!MmkvManager.decodeSettingsBool("pref_auto_update_subscription", false)) return
            val minutes = MmkvManager.decodeSettingsString("pref_auto_update_interval")?.toLongOrNull() ?: DEFAULT_INTERVAL_MINUTES
            // Minutes become milliseconds: "60" gives 3,600,000, and a missing or non-numeric
            // value falls back to 1440, which is one day.
            val interval = minutes * 60_000L
            // ELAPSED_REALTIME does not wake the device, and the first run comes one interval from
            // now.
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, operation)
        }
    }
}
