/*
 * Wraps Gson with a compact instance and a pretty-printing instance that treat numbers alike. It
 * also offers a tolerant parser that yields a JsonObject or null.
 */
package bravoria.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.ToNumberPolicy

object JsonUtil {
    // Whole numbers read into untyped values stay whole, so a port 443 is written back as 443.
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val gsonPretty = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .setPrettyPrinting().disableHtmlEscaping().create()

    fun toJson(src: Any?): String = gson.toJson(src)

    /**
     * Null maps to null here, while toJson turns null into the text null.
     */
    fun toJsonPretty(src: Any?): String? = if (src == null) null else gsonPretty.toJson(src)

    fun <T> fromJson(json: String, cls: Class<T>): T = gson.fromJson(json, cls)

    /** The JSON object in the text, or null for anything else. */
    fun parseString(json: String?): JsonObject? {
        if (json.isNullOrBlank()) return null
        // Malformed text, or valid JSON that is an array or a primitive, makes the parser or
        // asJsonObject throw, and both cases give null.
        return runCatching { JsonParser.parseString(json).asJsonObject }.getOrNull()
    }
}
