/*
 * Bridges SharedPreferences changes into LiveData. The screen calls startListenPreferenceChange to
 * register this object and observes languageChanged. onCleared unregisters the listener when the
 * ViewModel is discarded.
 */
package bravoria.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

/**
 * Watches the settings screens' preferences while its screen lives, and reports a change of
 * language so the screen can rebuild itself in it.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(application)
    private val languageChangedLiveData = MutableLiveData(false)

    val languageChanged: LiveData<Boolean> get() = languageChangedLiveData

    fun startListenPreferenceChange() {
        // No change is reported until this runs.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onCleared()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == "pref_language") {
            // Only the language key matters, and the flag stays true once set. Setting value needs
            // the main thread, which is where preference listeners are called.
            languageChangedLiveData.value = true
        }
    }
}
