package bravoria

import android.app.Application
import com.tencent.mmkv.MMKV
import bravoria.handler.SettingsManager

class AngApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        SettingsManager.setNightMode()
    }
}
