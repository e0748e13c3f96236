package bravoria.fmt

import com.google.gson.JsonObject
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.util.JsonUtil

/** Whole core JSON configs (`inbounds`, `outbounds`, `routing`...). */
object CustomFmt : FmtBase() {
    /**
     * A CUSTOM profile with the config's top-level "remarks", the address and port of the first
     * outbound that names a server (`settings.vnext[0]` or `settings.servers[0]`) and the tags of
     * its outbounds. Null when the text is no JSON object with an "outbounds" array.
     */
    fun parse(str: String): ProfileItem? = runCatching {
        val json = JsonUtil.parseString(str) ?: return null
        val outbounds = json.get("outbounds")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: return null
        val endpoint = outbounds.firstNotNullOfOrNull { serverOf(it) }
        ProfileItem(
            configType = EConfigType.CUSTOM,
            remarks = json.str("remarks").orEmpty(),
            server = endpoint?.str("address"),
            serverPort = endpoint?.str("port"),
            allOutboundTags = outbounds.mapNotNull { it.str("tag") },
        )
    }.getOrNull()

    private fun serverOf(outbound: JsonObject): JsonObject? {
        val settings = outbound.get("settings")?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        return listOf("vnext", "servers").firstNotNullOfOrNull { key ->
            settings.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.firstOrNull()
                ?.takeIf { it.isJsonObject }?.asJsonObject?.takeIf { it.str("address") != null }
        }
    }
}
