/*
 * Holds the home screen state in LiveData. Callers set subscriptionId and then call
 * reloadServerList, which re-reads every stored server and keeps those of the chosen group.
 */
package bravoria.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import bravoria.dto.ProfileItem
import bravoria.handler.MmkvManager

/**
 * The home screen's state: the servers of the chosen subscription group ("" for all) and whether
 * the proxy runs.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Plain field, not observed: changing it has no effect until reloadServerList runs.
     */
    var subscriptionId: String = ""

    val isRunning = MutableLiveData(false)

    /** The servers of the chosen group, in stored order; posted on each reload. */
    val serverList = MutableLiveData<List<Pair<String, ProfileItem>>>(emptyList())

    fun reloadServerList() {
        // Assigns value directly, so it must be called on the main thread.
        serverList.value = MmkvManager.decodeServers().filter { (_, profile) -> subscriptionId.isEmpty() || profile.subscriptionId == subscriptionId }
    }
}
