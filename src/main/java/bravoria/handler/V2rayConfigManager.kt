package bravoria.handler

import android.content.Context
import com.google.gson.JsonObject

/**
 * Builds the core's JSON config from a stored server and the settings.
 */
object V2rayConfigManager {
    data class ConfigResult(val status: Boolean, val guid: String? = null, val content: String = "")

    fun getV2rayConfig(context: Context, guid: String): ConfigResult = TODO("core config issue")

    fun genV2rayConfig(context: Context, guidList: List<String>): JsonObject? = TODO("core config issue")
}
