package bravoria

import android.app.Application
import com.tencent.mmkv.MMKV
import bravoria.handler.SettingsManager
import bravoria.receiver.SubscriptionUpdater

class AngApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        SettingsManager.setNightMode()
        SubscriptionUpdater.schedule(this)
    }
}
