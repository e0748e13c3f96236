package bravoria.fmt

import com.google.gson.JsonObject
import bravoria.dto.EConfigType
import bravoria.dto.ProfileItem
import bravoria.util.JsonUtil
import bravoria.util.Utils

/**
 * `vmess://` + base64 of a JSON object (v, ps, add, port, id, aid, scy, net, type, host, path,
 * tls, sni, alpn, fp). For grpc the JSON's path is the service name.
 */
object VmessFmt : FmtBase() {
    fun parse(str: String): ProfileItem? = runCatching {
        if (!str.startsWith(EConfigType.VMESS.protocolScheme)) return null
        val json = JsonUtil.parseString(Utils.decode(str.removePrefix(EConfigType.VMESS.protocolScheme))) ?: return null
        val server = json.str("add")?.removeSurrounding("[", "]") ?: return null
        val port = validPort(json.str("port")) ?: return null
        val network = json.str("net") ?: "tcp"
        ProfileItem(
            configType = EConfigType.VMESS,
            remarks = json.str("ps").orEmpty(),
            server = server,
            serverPort = port,
            password = json.str("id") ?: return null,
            method = json.str("scy") ?: "auto",
            network = network,
            headerType = json.str("type"),
            host = json.str("host"),
            path = json.str("path").takeIf { network != "grpc" },
            serviceName = json.str("path").takeIf { network == "grpc" },
            security = json.str("tls"),
            sni = json.str("sni"),
            alpn = json.str("alpn"),
            fingerPrint = json.str("fp"),
        )
    }.getOrNull()

    fun toUri(config: ProfileItem): String {
        val json = JsonObject()
        listOf(
            "v" to "2",
            "ps" to config.remarks,
            "add" to config.server,
            "port" to config.serverPort,
            "id" to config.password,
            "aid" to "0",
            "scy" to config.method,
            "net" to config.network,
            "type" to config.headerType,
            "host" to config.host,
            "path" to if (config.network == "grpc") config.serviceName else config.path,
            "tls" to config.security,
            "sni" to config.sni,
            "alpn" to config.alpn,
            "fp" to config.fingerPrint,
        ).forEach { (key, value) -> if (!value.isNullOrEmpty()) json.addProperty(key, value) }
        return Utils.encode(JsonUtil.toJson(json))
    }
}
