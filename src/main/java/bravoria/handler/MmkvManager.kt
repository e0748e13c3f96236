package bravoria.handler

import com.tencent.mmkv.MMKV
import bravoria.dto.ProfileItem
import bravoria.dto.ServerAffiliationInfo
import bravoria.dto.SubscriptionItem
import bravoria.util.JsonUtil
import bravoria.util.Utils

/**
 * The app's stores: the server list and selection, each server's config, raw JSON and test
 * result, the subscriptions and the settings, each in its own MMKV id.
 */
object MmkvManager {
    private const val ID_MAIN = "MAIN"
    private const val ID_PROFILE_FULL_CONFIG = "PROFILE_FULL_CONFIG"
    private const val ID_SERVER_RAW = "SERVER_RAW"
    private const val ID_SERVER_AFF = "SERVER_AFF"
    private const val ID_SUB = "SUB"
    private const val ID_SETTING = "SETTING"
    private const val KEY_SELECTED_SERVER = "SELECTED_SERVER"
    private const val KEY_ANG_CONFIGS = "ANG_CONFIGS"

    private val mainStorage get() = MMKV.mmkvWithID(ID_MAIN, MMKV.MULTI_PROCESS_MODE)
    private val profileFullStorage get() = MMKV.mmkvWithID(ID_PROFILE_FULL_CONFIG, MMKV.MULTI_PROCESS_MODE)
    private val serverRawStorage get() = MMKV.mmkvWithID(ID_SERVER_RAW, MMKV.MULTI_PROCESS_MODE)
    private val serverAffStorage get() = MMKV.mmkvWithID(ID_SERVER_AFF, MMKV.MULTI_PROCESS_MODE)
    private val subStorage get() = MMKV.mmkvWithID(ID_SUB, MMKV.MULTI_PROCESS_MODE)
    private val settingsStorage get() = MMKV.mmkvWithID(ID_SETTING, MMKV.MULTI_PROCESS_MODE)

    /** Every stored server config, listed or not. */
    val profileFullStorageAccess: MMKV get() = profileFullStorage

    fun getSelectServer(): String? = mainStorage.decodeString(KEY_SELECTED_SERVER)

    fun setSelectServer(guid: String) {
        mainStorage.encode(KEY_SELECTED_SERVER, guid)
    }

    fun decodeServerList(): MutableList<String> {
        val json = mainStorage.decodeString(KEY_ANG_CONFIGS)
        return if (json.isNullOrBlank()) mutableListOf() else JsonUtil.fromJson(json, Array<String>::class.java).toMutableList()
    }

    /** Each listed server with its config, in list order; servers without one are left out. */
    fun decodeServers(): List<Pair<String, ProfileItem>> =
        decodeServerList().mapNotNull { guid -> decodeServerConfig(guid)?.let { guid to it } }

    private fun encodeServerList(serverList: List<String>) {
        mainStorage.encode(KEY_ANG_CONFIGS, JsonUtil.toJson(serverList))
    }

    fun decodeServerConfig(guid: String): ProfileItem? {
        if (guid.isBlank()) return null
        val json = profileFullStorage.decodeString(guid)
        if (json.isNullOrBlank()) return null
        return JsonUtil.fromJson(json, ProfileItem::class.java)
    }

    /**
     * Stores a config under its guid, a new one for a blank guid, and lists a new server first.
     */
    fun encodeServerConfig(guid: String, config: ProfileItem): String {
        val key = guid.ifBlank { Utils.getUuid() }
        profileFullStorage.encode(key, JsonUtil.toJson(config))
        val serverList = decodeServerList()
        if (!serverList.contains(key)) {
            serverList.add(0, key)
            encodeServerList(serverList)
        }
        return key
    }

    fun removeServer(guid: String) {
        if (guid.isBlank()) return
        if (getSelectServer() == guid) {
            mainStorage.removeValueForKey(KEY_SELECTED_SERVER)
        }
        val serverList = decodeServerList()
        serverList.remove(guid)
        encodeServerList(serverList)
        profileFullStorage.removeValueForKey(guid)
        serverRawStorage.removeValueForKey(guid)
        serverAffStorage.removeValueForKey(guid)
    }

    fun removeServerViaSubid(subid: String) {
        if (subid.isBlank()) return
        profileFullStorage.allKeys()?.forEach { guid ->
            if (decodeServerConfig(guid)?.subscriptionId == subid) {
                removeServer(guid)
            }
        }
    }

    fun decodeServerAffiliationInfo(guid: String): ServerAffiliationInfo? {
        if (guid.isBlank()) return null
        val json = serverAffStorage.decodeString(guid)
        if (json.isNullOrBlank()) return null
        return JsonUtil.fromJson(json, ServerAffiliationInfo::class.java)
    }

    /** Keeps a server's latest test result: a delay in ms, or -1 when the test failed. */
    fun encodeServerTestDelayMillis(guid: String, testResult: Long) {
        if (guid.isBlank()) return
        val aff = decodeServerAffiliationInfo(guid) ?: ServerAffiliationInfo()
        aff.testDelayMillis = testResult
        serverAffStorage.encode(guid, JsonUtil.toJson(aff))
    }

    fun encodeServerRaw(guid: String, config: String) {
        serverRawStorage.encode(guid, config)
    }

    fun decodeServerRaw(guid: String): String? = serverRawStorage.decodeString(guid)

    /** Subscriptions in the order they were added. */
    fun decodeSubscriptions(): List<Pair<String, SubscriptionItem>> {
        return subStorage.allKeys().orEmpty()
            .mapNotNull { key -> decodeSubscription(key)?.let { key to it } }
            .sortedBy { it.second.addedTime }
    }

    fun decodeSubscription(subscriptionId: String): SubscriptionItem? {
        val json = subStorage.decodeString(subscriptionId)
        if (json.isNullOrBlank()) return null
        return JsonUtil.fromJson(json, SubscriptionItem::class.java)
    }

    fun encodeSubscription(guid: String, subItem: SubscriptionItem) {
        subStorage.encode(guid.ifBlank { Utils.getUuid() }, JsonUtil.toJson(subItem))
    }

    /** Removes a subscription and the servers it brought. */
    fun removeSubscription(subid: String) {
        subStorage.removeValueForKey(subid)
        removeServerViaSubid(subid)
    }

    fun encodeSettings(key: String, value: String?) {
        settingsStorage.encode(key, value)
    }

    fun encodeSettings(key: String, value: MutableSet<String>) {
        settingsStorage.encode(key, value)
    }

    fun decodeSettingsStringSet(key: String): MutableSet<String>? = settingsStorage.decodeStringSet(key)?.toMutableSet()

    fun decodeSettingsString(key: String): String? = settingsStorage.decodeString(key)

    /** Settings screens store switches as "true" / "false". */
    fun decodeSettingsBool(key: String, defaultValue: Boolean = false): Boolean =
        settingsStorage.decodeString(key)?.toBooleanStrictOrNull() ?: defaultValue
}
