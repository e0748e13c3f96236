/*
 * Imports, shares and refreshes proxy server profiles and the subscriptions that supply them;
 * profiles and subscriptions are persisted through MmkvManager. Pasted text goes through
 * importBatchConfig, which tries base64-decoded text, then raw share links, then custom JSON or
 * WireGuard files, and turns subscription URLs into subscriptions through importUrlAsSubscription.
 * It then fills those subscriptions through updateConfigViaSub. Each subscription download goes
 * through fetchSubscriptionResponse. Its response headers and an optional gateway JSON API are
 * merged into SubscriptionMeta, and the configs that arrive are split by
 * rebalanceBravoriaTelegramSubscriptions into a primary subscription and a Telegram-only sibling
 * that shares its URL. A short-lived, one-shot in-memory cache passes the response fetched during
 * import to the refresh that follows it, so that refresh can skip a second download.
 */
package bravoria.handler

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URI
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import bravoria.BuildConfig
import bravoria.R
import bravoria.dto.EConfigType
import bravoria.dto.BravoriaServerGroupItem
import bravoria.dto.ProfileItem
import bravoria.dto.SubscriptionItem
import bravoria.fmt.CustomFmt
import bravoria.fmt.Hysteria2Fmt
import bravoria.fmt.ShadowsocksFmt
import bravoria.fmt.SocksFmt
import bravoria.fmt.TrojanFmt
import bravoria.fmt.VlessFmt
import bravoria.fmt.VmessFmt
import bravoria.fmt.WireguardFmt
import bravoria.util.HttpUtil
import bravoria.util.JsonUtil
import bravoria.util.QRCodeDecoder
import bravoria.util.Utils

/**
 * ANG配置管理器
 * 负责配置的导入、分享、订阅等管理功能
 */
object AngConfigManager {
    /**
     * Used as the log tag for every log call in this object.
     */
    private const val ANG_PACKAGE = BuildConfig.APPLICATION_ID
    /**
     * Lifetime of an entry in recentImportFetchCache. A response cached by importUrlAsSubscription
     * is reused by updateConfigViaSub only if it is taken within 60,000 ms of the fetch. An older
     * entry is still removed, but it is ignored.
     */
    private const val IMPORT_FETCH_CACHE_TTL_MS = 60_000L
    /**
     * Freshness window for cached server groups in refreshBravoriaServerGroups: 12 × 60 × 60 ×
     * 1000 = 43,200,000 ms, which is twelve hours.
     */
    private const val BRAVORIA_SERVER_GROUPS_TTL_MS = 12 * 60 * 60 * 1000L
    /**
     * Timeout argument for the direct GET and POST attempts in fetchSubscriptionResponse and
     * postSubscriptionResponse. The proxy attempts pass the shorter 2,500 value instead.
     */
    private const val SUBSCRIPTION_DIRECT_TIMEOUT_MS = 10_000
    private const val SUBSCRIPTION_PROXY_TIMEOUT_MS = 2_500
    /**
     * Values stored in SubscriptionItem.configVariant. The default value marks the primary
     * subscription of a Bravoria family. The Telegram-only value marks the sibling that holds
     * configs whose remarks mention Telegram.
     */
    const val SUBSCRIPTION_VARIANT_DEFAULT = "default"
    const val SUBSCRIPTION_VARIANT_TELEGRAM_ONLY = "telegram_only"
    /**
     * Keyed by trimmed URL. An entry is written after a successful import fetch and is removed by
     * the first takeRecentImportFetch for that key, so each cached response is reused at most
     * once. ConcurrentHashMap lets these calls come from different threads without extra locking.
     */
    private val recentImportFetchCache = ConcurrentHashMap<String, ImportFetchCacheEntry>()

    /**
     * 分享配置到剪贴板
     * @param context 应用上下文
     * @param guid 配置ID
     * @return 0表示成功，-1表示失败
     */
    fun share2Clipboard(context: Context, guid: String): Int {
        try {
            // shareConfig yields an empty string when the profile is missing or cannot be encoded.
            // That maps to -1 here, and the clipboard is not touched.
            val conf = shareConfig(guid)
            if (TextUtils.isEmpty(conf)) {
                return -1
            }

            Utils.setClipboard(context, conf)
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to share config to clipboard", e)
            return -1
        }
        return 0
    }

    /**
     * 分享所有非自定义配置到剪贴板
     * @param context 应用上下文
     * @param serverList 服务器列表
     * @return 分享的配置数量
     */
    fun shareNonCustomConfigsToClipboard(context: Context, serverList: List<String>): Int {
        try {
            val sb = StringBuilder()
            // Each profile's share link becomes one line. Profiles that cannot be shared are
            // skipped, so the returned count can be lower than serverList.size.
            for (guid in serverList) {
                val url = shareConfig(guid)
                if (TextUtils.isEmpty(url)) {
                    continue
                }
                sb.append(url)
                sb.appendLine()
            }
            if (sb.isNotEmpty()) {
                Utils.setClipboard(context, sb.toString())
            }
            // Every appended link is followed by a line break, so lines() yields one extra
            // trailing empty entry. Three links give four entries and a result of 3. With no links
            // the builder is empty, lines() yields one entry and the result is 0.
            return sb.lines().count() - 1
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to share non-custom configs to clipboard", e)
            return -1
        }
    }

    /**
     * 分享配置为二维码
     * @param guid 配置ID
     * @return 二维码位图，失败时返回null
     */
    fun share2QRCode(guid: String): Bitmap? {
        try {
            val conf = shareConfig(guid)
            if (TextUtils.isEmpty(conf)) {
                return null
            }

            // The share link text itself is the QR payload. Any failure while encoding it is
            // caught below and yields null.
            return QRCodeDecoder.createQRCode(conf)
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to share config as QR code", e)
            return null
        }
    }

    /**
     * 分享完整配置内容到剪贴板
     * @param context 应用上下文
     * @param guid 配置ID
     * @return 0表示成功，-1表示失败
     */
    fun shareFullContent2Clipboard(context: Context, guid: String?): Int {
        if (guid == null) return -1
        try {
            // getV2rayConfig builds the full runtime JSON for this profile. When its status is
            // false nothing is copied and -1 is returned.
            val result = V2rayConfigManager.getV2rayConfig(context, guid)
            if (result.status) {
                val config = MmkvManager.decodeServerConfig(guid)
                if (config != null && config.configType == EConfigType.HYSTERIA2) {
                    // A Hysteria2 profile also needs a native client config. Its local SOCKS port
                    // is chosen by Utils.findFreePort from two candidates: the SOCKS port plus
                    // 100, and 0. That JSON is placed before the runtime config in a single
                    // clipboard text, separated by a newline.
                    val socksPort = Utils.findFreePort(listOf(SettingsManager.getSocksPort() + 100, 0))
                    val hy2Config = Hysteria2Fmt.toNativeConfig(config, socksPort)
                    Utils.setClipboard(context, JsonUtil.toJsonPretty(hy2Config) + "\n" + result.content)
                    return 0
                }

                Utils.setClipboard(context, result.content)
                return 0
            }
            return -1
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to share full content to clipboard", e)
            return -1
        }
    }

    /**
     * 生成配置的URI分享链接
     * @param guid 配置ID
     * @return 分享链接
     */
    private fun shareConfig(guid: String): String {
        try {
            // A missing profile yields an empty string, which every share caller treats as
            // failure.
            val config = MmkvManager.decodeServerConfig(guid) ?: return ""

            // The result is the type's protocol scheme followed by the format-specific encoding;
            // CUSTOM and HTTP add no body. The when has no else branch, so it must cover every
            // EConfigType value, and a new value needs a branch here.
            return config.configType.protocolScheme + when (config.configType) {
                EConfigType.VMESS -> VmessFmt.toUri(config)
                EConfigType.CUSTOM -> ""
                EConfigType.SHADOWSOCKS -> ShadowsocksFmt.toUri(config)
                EConfigType.SOCKS -> SocksFmt.toUri(config)
                EConfigType.HTTP -> ""
                EConfigType.VLESS -> VlessFmt.toUri(config)
                EConfigType.TROJAN -> TrojanFmt.toUri(config)
                EConfigType.WIREGUARD -> WireguardFmt.toUri(config)
                EConfigType.HYSTERIA2 -> Hysteria2Fmt.toUri(config)
            }
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to share config for GUID: $guid", e)
            return ""
        }
    }

    /**
     * 批量导入配置
     * @param server 配置字符串
     * @param subid 订阅ID
     * @param append 是否追加
     * @return 配置导入结果
     */
    fun importBatchConfig(server: String?, subid: String, append: Boolean): Triple<Int, Int, Int> {
        Log.d(ANG_PACKAGE, "[importBatchConfig] entry: serverLength=${server?.length ?: 0}, subid=$subid, append=$append")
        // hasUrl is true when at least one non-blank trimmed line passes Utils.isValidSubUrl. It
        // gates the base64 subscription check below and the later collection of stored
        // subscriptions that match URL lines.
        val hasUrl = server?.lines()?.any { line -> line.trim().isNotEmpty() && Utils.isValidSubUrl(line.trim()) } == true
        // onlySubscriptionUrls is true when every line is blank or a valid subscription URL. In
        // that case profile parsing is skipped and only parseBatchSubscription runs. Text that
        // mixes share links and URLs takes both paths.
        val onlySubscriptionUrls = server?.lines()
            ?.all { line ->
                val t = line.trim()
                t.isEmpty() || Utils.isValidSubUrl(t)
            } == true
        Log.d(ANG_PACKAGE, "[importBatchConfig] hasUrl=$hasUrl, onlySubscriptionUrls=$onlySubscriptionUrls")
        
        // 检查Base64编码的配置是否与订阅URL相同
        if (server != null && !hasUrl) {
            // This runs only when no line is a plain subscription URL. If the text decodes to
            // something different that contains a scheme separator and exactly equals a stored
            // subscription URL, the import stops with -2 before anything is written. That is the
            // same code used for a duplicate single config.
            val decodedServer = Utils.decode(server)
            if (decodedServer != server && decodedServer.contains("://")) {
                val existingSubs = MmkvManager.decodeSubscriptions()
                for (existSubItem in existingSubs) {
                    val existSubItemData = existSubItem.second
                    if (existSubItemData.url == decodedServer) {
                        Log.i(ANG_PACKAGE, "Base64 config is the same as existing subscription URL: ${existSubItemData.url}")
                        return Triple(-2, 0, 0) // 返回特殊错误码，表示已存在相同的订阅
                    }
                }
            }
        }
        
        // Snapshot of subscription IDs taken before any import step. It is later subtracted from
        // the post-refresh set to find the subscriptions created by this call.
        val subscriptionsBeforeImport = MmkvManager.decodeSubscriptions().map { it.first }.toSet()
        var count = 0
        var subscriptionCount = 0
        var duplicateCount = 0
        
        // 如果只有订阅URL，跳过配置解析
        if (!onlySubscriptionUrls) {
            // 按优先级处理：Base64解码 > 原始文本 > 自定义配置
            Log.d(ANG_PACKAGE, "[importBatchConfig] parsing as config (decode then raw, then custom)")
            // Each later pass runs only when the earlier one stored nothing (count <= 0). A -2
            // from either link-parsing pass means the input was a single line that duplicates a
            // stored config, and the whole import returns -2 immediately.
            count = parseBatchConfig(Utils.decode(server), subid, append)
            if (count == -2) {
                Log.d(ANG_PACKAGE, "[importBatchConfig] duplicate config detected (decode path), returning -2")
                return Triple(-2, 0, 0) // 返回特殊错误码，表示是重复的配置
            }
            if (count <= 0) {
                count = parseBatchConfig(server, subid, append)
                if (count == -2) {
                    Log.d(ANG_PACKAGE, "[importBatchConfig] duplicate config detected (raw path), returning -2")
                    return Triple(-2, 0, 0)
                }
            }
            if (count <= 0) {
                count = parseCustomConfigServer(server, subid)
            }
            Log.d(ANG_PACKAGE, "[importBatchConfig] config path result: count=$count")
        } else {
            Log.d(ANG_PACKAGE, "[importBatchConfig] skip config path (only subscription URL(s))")
        }
        
        // parseBatchSubscription creates or revives subscriptions for valid URL lines. A positive
        // count triggers the refresh block below. -3 means a URL already has a subscription with
        // configs.
        subscriptionCount = parseBatchSubscription(server)
        
        // 如果主要方法没有找到订阅URL，尝试从 Base64 解码后的内容中提取（兜底方案）
        if (subscriptionCount <= 0 && server != null && Utils.decode(server) != server) {
            Log.d(ANG_PACKAGE, "[importBatchConfig] trying parseBatchSubscription(decoded)")
            subscriptionCount = parseBatchSubscription(Utils.decode(server))
        }
        
        // parseBatchSubscription stops at the first URL that is already subscribed with configs.
        // Subscriptions created for URLs before it stay stored, while the caller receives -3.
        if (subscriptionCount == -3) {
            return Triple(-3, 0, 0) // -3 表示订阅已存在
        }
        
        if (subscriptionCount > 0) {
            // 收集文本中已保存的订阅 URL 对应的订阅
            val subscriptionUrlsFromText = mutableListOf<Pair<String, SubscriptionItem>>()
            // Collects stored subscriptions whose trimmed URL equals a URL line of the raw text.
            // This includes those just created by parseBatchSubscription, because
            // importUrlAsSubscription stores the trimmed line as the URL. Telegram-only siblings
            // with the same URL also match, since no variant filter is applied.
            if (hasUrl && server != null) {
                val lines = server.lines()
                for (line in lines) {
                    val trimmed = line.trim()
                    if (trimmed.isNotEmpty() && Utils.isValidSubUrl(trimmed)) {
                        val existingSubs = MmkvManager.decodeSubscriptions()
                        for ((subId, subItem) in existingSubs) {
                            if (subItem.url.trim() == trimmed) {
                                subscriptionUrlsFromText.add(Pair(subId, subItem))
                            }
                        }
                    }
                }
            }
            
            // 只刷新本次导入涉及的订阅
            val subscriptionsToRefresh = if (subscriptionUrlsFromText.isNotEmpty()) {
                // A subscription matched by several lines, or by a repeated line, is refreshed
                // once per ID. When the URLs came only from the decoded text, hasUrl is false and
                // the refresh falls back to the subscriptions created by this call.
                subscriptionUrlsFromText.distinctBy { it.first }
            } else {
                MmkvManager.decodeSubscriptions().filter { it.first !in subscriptionsBeforeImport }
            }
            Log.d(ANG_PACKAGE, "[importBatchConfig] refreshing ${subscriptionsToRefresh.size} imported subscription(s) instead of all")
            var updatedCount = 0
            for (subscription in subscriptionsToRefresh) {
                // updateConfigViaSub fetches the content or reuses the cached import response,
                // replaces the subscription's configs and rebalances Telegram configs. It returns
                // the number of configs it stored.
                updatedCount += updateConfigViaSub(subscription)
            }
            
            val subscriptionsAfter = MmkvManager.decodeSubscriptions().map { it.first }.toSet()
            // The new IDs can include Telegram-only siblings that rebalancing created during the
            // refresh above, as well as the imported subscriptions.
            val newSubscriptions = subscriptionsAfter - subscriptionsBeforeImport
            
            // For input holding only subscription URLs, the profile count is still 0 here, so the
            // refresh count takes its place.
            if (count == 0 && updatedCount > 0) {
                count = updatedCount
            }
            
            // This branch covers URLs whose subscription existed before the call, including one
            // revived under its old ID by importUrlAsSubscription. Nothing is deleted here; the
            // outcome only shows in the logs or in count.
            if (subscriptionUrlsFromText.isNotEmpty() && newSubscriptions.isEmpty()) {
                if (updatedCount > 0) {
                    Log.i(ANG_PACKAGE, "Successfully updated $updatedCount configurations for existing subscription")
                    count = updatedCount
                } else {
                    val allServers = MmkvManager.decodeServerList()
                    val hasExistingConfigs = subscriptionUrlsFromText.any { (subId, _) ->
                        allServers.any { guid ->
                            MmkvManager.decodeServerConfig(guid)?.subscriptionId == subId
                        }
                    }
                    if (hasExistingConfigs) {
                        Log.i(ANG_PACKAGE, "Configurations already exist for subscription")
                    } else {
                        Log.w(ANG_PACKAGE, "No configurations found for subscription URL, but subscription exists")
                    }
                }
            } else if (newSubscriptions.isNotEmpty()) {
                // 验证新订阅是否包含配置
                val allServers = MmkvManager.decodeServerList()
                // Configs are counted per new subscription by scanning every stored server and
                // matching subscriptionId. Configs moved to a Telegram sibling created during this
                // call are counted under that sibling.
                val configCountsBySubscription = newSubscriptions.associateWith { subId ->
                    allServers.count { guid ->
                        MmkvManager.decodeServerConfig(guid)?.subscriptionId == subId
                    }
                }
                val totalNewConfigs = configCountsBySubscription.values.sum()
                
                if (totalNewConfigs > 0) {
                    Log.i(ANG_PACKAGE, "Successfully loaded $totalNewConfigs configurations for newly created subscriptions")
                    if (count == 0) {
                        count = totalNewConfigs
                    }
                } else {
                    // 新订阅没有配置，这是无效的
                    Log.w(ANG_PACKAGE, "Newly created subscriptions have no configurations. They are invalid and will be removed.")
                    
                    // 删除无效的订阅
                    for (subId in newSubscriptions) {
                        // This is reached only when none of the new subscriptions holds any
                        // config. Each one is deleted along with the servers tagged with its ID,
                        // and both counts drop to 0 so the caller sees a failed import.
                        val sub = MmkvManager.decodeSubscription(subId)
                        if (sub != null) {
                            Log.w(ANG_PACKAGE, "Removing invalid subscription with no configurations: ${sub.url}")
                            MmkvManager.removeSubscription(subId)
                            MmkvManager.removeServerViaSubid(subId)
                        }
                    }
                    
                    // 重置计数，表示导入失败
                    subscriptionCount = 0
                    count = 0
                }
            }
        }
        
        Log.d(ANG_PACKAGE, "[importBatchConfig] exit: count=$count, countSub=$subscriptionCount, duplicateCount=$duplicateCount")
        // The first value is the number of stored configs, or the error code -2 or -3. The second
        // is the number of subscriptions added or revived.
        return Triple(count, subscriptionCount, duplicateCount)
    }

    /**
     * 解析批量订阅配置
     * @param servers 订阅配置字符串
     * @return 导入的订阅数量
     */
    private fun parseBatchSubscription(servers: String?): Int {
        Log.d(ANG_PACKAGE, "[parseBatchSubscription] entry: serversLength=${servers?.length ?: 0}")
        if (servers == null) {
            return 0
        }

        try {
            // 提取所有订阅URL（支持同时导入多个订阅）
            val lines = servers.lines().map { it.trim() }.filter { it.isNotEmpty() }.distinct()
            Log.d(ANG_PACKAGE, "[parseBatchSubscription] linesCount=${lines.size}")
            
            var totalSubscriptionCount = 0
            for (line in lines) {
                if (Utils.isValidSubUrl(line)) {
                    Log.d(ANG_PACKAGE, "[parseBatchSubscription] calling importUrlAsSubscription: ${line.take(80)}...")
                    // Each URL yields 1 when a subscription is created or revived and 0 when it is
                    // rejected. -3 ends the loop at once, without looking at later lines.
                    val result = importUrlAsSubscription(line)
                    if (result == -3) {
                        Log.d(ANG_PACKAGE, "[parseBatchSubscription] duplicate subscription, returning -3")
                        return -3
                    }
                    totalSubscriptionCount += result
                }
            }
            Log.d(ANG_PACKAGE, "[parseBatchSubscription] exit: count=$totalSubscriptionCount")
            return totalSubscriptionCount
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to parse batch subscription", e)
            // Any exception reports 0 subscriptions, even if some URLs were already imported
            // during this call.
            return 0
        }
    }

    /**
     * 解析批量配置
     * @param servers 配置字符串
     * @param subid 订阅ID
     * @param append 是否追加
     * @return 导入的配置数量
     */
    private fun parseBatchConfig(servers: String?, subid: String, append: Boolean): Int {
        Log.d(ANG_PACKAGE, "[parseBatchConfig] entry: serversLength=${servers?.length ?: 0}, subid=$subid, append=$append")
        if (servers == null) {
            return 0
        }
        try {
            var selectedOriginClear: ProfileItem? = null
            // The current selection is remembered only when a named subscription's configs are
            // being replaced rather than appended to, and only if the selection belongs to that
            // subscription. It must be read before the removal below deletes it, so that
            // parseConfig can reselect the re-imported equivalent.
            if (!TextUtils.isEmpty(subid) && !append) {
                val selectedServer = MmkvManager.getSelectServer()
                val originalSelectedConfig = MmkvManager.decodeServerConfig(selectedServer ?: "")
                if (originalSelectedConfig == null || originalSelectedConfig.subscriptionId != subid) {
                    selectedOriginClear = null
                } else {
                    selectedOriginClear = originalSelectedConfig
                }
            }

            if (!append) {
                // Without append, all configs of subid are deleted before parsing, so a refresh
                // replaces the subscription's list instead of merging into it.
                MmkvManager.removeServerViaSubid(subid)
            }

            // The subscription's filter regex is applied per line in parseConfig. subItem is null
            // for an ID with no stored subscription, such as the temporary validation ID, and then
            // no filter applies.
            val subItem = MmkvManager.decodeSubscription(subid)
            var count = 0
            var duplicateCount = 0
            // Repeated lines are dropped and the rest are handled from last to first. Codes from
            // parseConfig other than 0 and -2 (filtered out, unknown protocol, empty line,
            // exception) are neither counted nor reported.
            servers.lines()
                .distinct()
                .reversed()
                .forEach {
                    val parseResult = parseConfig(it, subid, subItem, selectedOriginClear)
                    when (parseResult) {
                        0 -> count++
                        -2 -> {
                            // -2 表示重复配置
                            duplicateCount++
                            // 如果只有一个配置且是重复的，返回特殊错误码
                            if (servers.lines().size == 1) {
                                // forEach is inline, so this return leaves parseBatchConfig
                                // itself. It fires only when the original text has exactly one
                                // line, for example a single pasted link that is already stored.
                                // With two or more lines, duplicates are only counted and skipped.
                                return -2
                            }
                        }
                    }
                }
            
            if (duplicateCount > 0) {
                Log.i(ANG_PACKAGE, "Skipped $duplicateCount duplicate configurations")
            }
            Log.d(ANG_PACKAGE, "[parseBatchConfig] exit: count=$count, duplicateCount=$duplicateCount")
            return count
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to parse batch config", e)
            // A failure reports 0, which the callers treat as nothing imported, so they move on to
            // their next parsing strategy.
            return 0
        }
    }

    /**
     * 解析自定义配置服务器
     * @param server 配置字符串
     * @param subid 订阅ID
     * @return 导入的配置数量
     */
    private fun parseCustomConfigServer(server: String?, subid: String): Int {
        if (server == null) {
            return 0
        }
        // The text is treated as a full custom config only when it contains all three words
        // inbounds, outbounds and routing somewhere. This is a substring test, not a JSON check.
        if (server.contains("inbounds")
            && server.contains("outbounds")
            && server.contains("routing")
        ) {
            try {
                // A JSON array is tried first, and each element becomes its own custom profile
                // whose raw text is that element pretty-printed. Elements CustomFmt cannot parse
                // are skipped. An empty array or a parse failure falls through to the
                // single-object attempt below.
                val serverList: Array<Any> =
                    JsonUtil.fromJson(server, Array<Any>::class.java)

                if (serverList.isNotEmpty()) {
                    var count = 0
                    for (srv in serverList.reversed()) {
                        val config = CustomFmt.parse(JsonUtil.toJson(srv)) ?: continue
                        config.subscriptionId = subid
                        // The key returned by encodeServerConfig ties the stored profile to the
                        // raw JSON written on the next line.
                        val key = MmkvManager.encodeServerConfig("", config)
                        val rawJson = JsonUtil.toJsonPretty(srv) ?: ""
                        MmkvManager.encodeServerRaw(key, rawJson)
                        count += 1
                    }
                    return count
                }
            } catch (e: Exception) {
                Log.e(ANG_PACKAGE, "Failed to parse custom config server JSON array", e)
            }
            try {
                // The single-object path stores the original text unchanged as the raw config and
                // counts as one profile.
                val config = CustomFmt.parse(server) ?: return 0

                config.subscriptionId = subid
                val key = MmkvManager.encodeServerConfig("", config)
                MmkvManager.encodeServerRaw(key, server)
                return 1
            } catch (e: Exception) {
                Log.e(ANG_PACKAGE, "Failed to parse custom config server as single config", e)
                return 0
            }
        } else if (server.startsWith("[Interface]") && server.contains("[Peer]")) {
            try {
                val config = WireguardFmt.parseWireguardConfFile(server)
                    ?: return 0

                val key = MmkvManager.encodeServerConfig("", config)
                MmkvManager.encodeServerRaw(key, server)
                return 1
            } catch (e: Exception) {
                Log.e(ANG_PACKAGE, "Failed to parse WireGuard config file", e)
                return 0
            }
        }
        return 0
    }

    /**
     * Two profiles count as the same backend when type, host and port match and the type's
     * credential matches. The credential is the password field for VMess, VLESS and Trojan;
     * password plus method for Shadowsocks; username plus password for SOCKS and HTTP; the public
     * key for WireGuard; and the password for Hysteria2. Credentials are trimmed and null counts
     * as empty. Any other type, such as CUSTOM, never matches. Remarks are ignored, so 'NL' and
     * 'NL Telegram' on the same host, port and ID share one identity.
     */
    private fun isSameServerIdentity(existing: ProfileItem, incoming: ProfileItem): Boolean {
        if (existing.configType != incoming.configType) return false
        if (existing.server != incoming.server || existing.serverPort != incoming.serverPort) return false

        return when (existing.configType) {
            EConfigType.VMESS,
            EConfigType.VLESS,
            EConfigType.TROJAN -> {
                val existingSecret = existing.password?.trim().orEmpty()
                val incomingSecret = incoming.password?.trim().orEmpty()
                existingSecret == incomingSecret
            }
            EConfigType.SHADOWSOCKS -> {
                val samePassword = existing.password?.trim().orEmpty() == incoming.password?.trim().orEmpty()
                val sameMethod = existing.method.orEmpty() == incoming.method.orEmpty()
                samePassword && sameMethod
            }
            EConfigType.SOCKS,
            EConfigType.HTTP -> {
                val sameUsername = existing.username?.trim().orEmpty() == incoming.username?.trim().orEmpty()
                val samePassword = existing.password?.trim().orEmpty() == incoming.password?.trim().orEmpty()
                sameUsername && samePassword
            }
            EConfigType.WIREGUARD -> {
                existing.publicKey?.trim().orEmpty() == incoming.publicKey?.trim().orEmpty()
            }
            EConfigType.HYSTERIA2 -> {
                existing.password?.trim().orEmpty() == incoming.password?.trim().orEmpty()
            }
            else -> false
        }
    }

    /**
     * A profile is Telegram-only when its remarks contain 'telegram' in any letter case, as in 'DE
     * Telegram' or 'TELEGRAM-1'. Null remarks count as not Telegram.
     */
    private fun isTelegramOnlyProfile(profile: ProfileItem?): Boolean {
        val remarks = profile?.remarks?.lowercase(Locale.ROOT).orEmpty()
        return "telegram" in remarks
    }

    /**
     * Only the stored configVariant is checked; the subscription's remarks play no part.
     */
    private fun isTelegramOnlySubscription(subItem: SubscriptionItem?): Boolean {
        return subItem?.configVariant == SUBSCRIPTION_VARIANT_TELEGRAM_ONLY
    }

    /**
     * A Telegram-only subscription is skipped by updateConfigViaSubAll when a non-Telegram
     * Bravoria subscription with the same trimmed URL exists. Refreshing that primary already
     * reassigns the family's Telegram configs through rebalanceBravoriaTelegramSubscriptions.
     * Non-Telegram subscriptions are never skipped.
     */
    private fun shouldSkipSubscriptionUpdate(subItem: SubscriptionItem): Boolean {
        if (!isTelegramOnlySubscription(subItem)) return false
        return MmkvManager.decodeSubscriptions().any { pair ->
            val item = pair.second
            item.url.trim() == subItem.url.trim() &&
                !isTelegramOnlySubscription(item) &&
                (item.bravoriaEnabled == true || item.bravoriaMode.equals("subscription", ignoreCase = true))
        }
    }

    /**
     * Blank remarks fall back to 'BravoriaVPN', and ' Telegram' is appended unless the text
     * already contains it in any case. 'Home' becomes 'Home Telegram', while 'My telegram' stays
     * as it is.
     */
    private fun buildTelegramSubscriptionRemarks(primaryRemarks: String): String {
        val base = primaryRemarks.takeIf { it.isNotBlank() } ?: "BravoriaVPN"
        return if (base.contains("Telegram", ignoreCase = true)) base else "$base Telegram"
    }

    /**
     * Stores the response and its already-merged metadata together with the fetch time. A later
     * import of the same trimmed URL overwrites the entry.
     */
    private fun cacheRecentImportFetch(url: String, response: HttpUtil.HttpResponse, meta: SubscriptionMeta?) {
        recentImportFetchCache[url.trim()] = ImportFetchCacheEntry(response, meta, System.currentTimeMillis())
    }

    /**
     * remove() takes the entry out even when it is stale, so an expired entry is discarded rather
     * than left in the map. An entry fetched 59 s ago is returned; one fetched 61 s ago gives null
     * and forces a new download.
     */
    private fun takeRecentImportFetch(url: String): ImportFetchCacheEntry? {
        val key = url.trim()
        val cached = recentImportFetchCache.remove(key) ?: return null
        return cached.takeIf { System.currentTimeMillis() - it.fetchedAt <= IMPORT_FETCH_CACHE_TTL_MS }
    }

    /**
     * Merges fetched metadata into the item field by field. A null in meta keeps the current
     * value, so a header-only response cannot erase tariff data obtained earlier from the API.
     * lastUpdated is set on every call. The server group list and configVariant are not touched,
     * and the caller must persist the item.
     */
    private fun applySubscriptionMeta(subItem: SubscriptionItem, meta: SubscriptionMeta) {
        subItem.expireAt = meta.expireAt ?: subItem.expireAt
        subItem.upload = meta.upload ?: subItem.upload
        subItem.download = meta.download ?: subItem.download
        subItem.total = meta.total ?: subItem.total
        subItem.profileTitle = meta.profileTitle ?: subItem.profileTitle
        subItem.profileWebPageUrl = meta.profileWebPageUrl ?: subItem.profileWebPageUrl
        subItem.supportUrl = meta.supportUrl ?: subItem.supportUrl
        subItem.bravoriaEnabled = meta.bravoriaEnabled ?: subItem.bravoriaEnabled
        subItem.bravoriaMode = meta.bravoriaMode ?: subItem.bravoriaMode
        subItem.bravoriaTariffCode = meta.bravoriaTariffCode ?: subItem.bravoriaTariffCode
        subItem.bravoriaTariffName = meta.bravoriaTariffName ?: subItem.bravoriaTariffName
        subItem.bravoriaTariffDisplay = meta.bravoriaTariffDisplay ?: subItem.bravoriaTariffDisplay
        subItem.bravoriaDevices = meta.bravoriaDevices ?: subItem.bravoriaDevices
        subItem.bravoriaIsTrial = meta.bravoriaIsTrial ?: subItem.bravoriaIsTrial
        subItem.bravoriaExpiryAt = meta.bravoriaExpiryAt ?: subItem.bravoriaExpiryAt
        subItem.bravoriaExpiryUnix = meta.bravoriaExpiryUnix ?: subItem.bravoriaExpiryUnix
        subItem.bravoriaAutorenew = meta.bravoriaAutorenew ?: subItem.bravoriaAutorenew
        subItem.bravoriaServerDisplay = meta.bravoriaServerDisplay ?: subItem.bravoriaServerDisplay
        subItem.bravoriaServerGroup = meta.bravoriaServerGroup ?: subItem.bravoriaServerGroup
        subItem.bravoriaServerName = meta.bravoriaServerName ?: subItem.bravoriaServerName
        subItem.bravoriaServerChangeQueryParam = meta.bravoriaServerChangeQueryParam ?: subItem.bravoriaServerChangeQueryParam
        subItem.lastUpdated = System.currentTimeMillis()
    }

    /**
     * Two profiles with the same backend identity may coexist only inside one non-blank
     * subscription, and only when exactly one of them has Telegram remarks, as with 'NL' and 'NL
     * Telegram'. Two Telegram entries, two plain entries, or entries from different subscriptions
     * still count as duplicates.
     */
    private fun canCoexistAsBravoriaAlternatives(existingConfig: ProfileItem, incomingConfig: ProfileItem): Boolean {
        if (existingConfig.subscriptionId.isBlank() || incomingConfig.subscriptionId.isBlank()) return false
        if (existingConfig.subscriptionId != incomingConfig.subscriptionId) return false
        if (!isSameServerIdentity(existingConfig, incomingConfig)) return false
        return isTelegramOnlyProfile(existingConfig) != isTelegramOnlyProfile(incomingConfig)
    }

    /**
     * Carries the selection across a re-import. The new profile counts as the previously selected
     * one when it is equal to it, or when it has the same backend identity and the same Telegram
     * classification.
     */
    private fun isSameConfigVariant(existing: ProfileItem, incoming: ProfileItem): Boolean {
        if (existing == incoming) return true
        return isSameServerIdentity(existing, incoming) &&
            isTelegramOnlyProfile(existing) == isTelegramOnlyProfile(incoming)
    }

    /**
     * 检查配置是否重复（相同的服务器地址和端口）
     * @param config 要检查的配置
     * @return 如果配置重复返回true，否则返回false
     */
    private fun isDuplicateConfig(config: ProfileItem): Boolean {
        try {
            // Returns true on the first listed profile that is equal to the incoming one, or that
            // shares its backend identity without being a permitted Telegram alternative. The
            // incoming profile already carries its subscriptionId, which that alternative test
            // needs. Any exception is logged and treated as not a duplicate, so the profile is
            // stored.
            val allServers = MmkvManager.decodeServerList()
            
            // 检查是否有相同的服务器配置
            for (guid in allServers) {
                val existingConfig = MmkvManager.decodeServerConfig(guid) ?: continue
                
                if (existingConfig == config) {
                    Log.i(ANG_PACKAGE, "Duplicate config found: ${config.remarks} (${config.server}:${config.serverPort})")
                    return true
                }
                if (isSameServerIdentity(existingConfig, config) &&
                    !canCoexistAsBravoriaAlternatives(existingConfig, config)
                ) {
                    Log.i(ANG_PACKAGE, "Duplicate server identity (same backend): ${config.remarks}${existingConfig.remarks} (${config.server}:${config.serverPort})")
                    return true
                }
            }
            
            // 额外检查：存储中存在但不在服务器列表里的遗留配置，找到后清理
            val allStoredKeys = MmkvManager.profileFullStorageAccess.allKeys()
            if (allStoredKeys != null) {
                for (storedGuid in allStoredKeys) {
                    if (allServers.contains(storedGuid)) continue
                    val storedConfig = MmkvManager.decodeServerConfig(storedGuid) ?: continue
                    if (storedConfig == config ||
                        (isSameServerIdentity(storedConfig, config) &&
                            !canCoexistAsBravoriaAlternatives(storedConfig, config))
                    ) {
                        Log.w(ANG_PACKAGE, "Found orphaned duplicate config: ${config.remarks} (${config.server}:${config.serverPort})")
                        MmkvManager.removeServer(storedGuid)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to check for duplicate config", e)
        }
        return false
    }

    /**
     * 解析单个配置
     * @param str 配置字符串
     * @param subid 订阅ID
     * @param subItem 订阅项
     * @param selectedOriginClear 之前选中的配置，用于判断是否需要更新选中状态
     * @return 0表示成功，其他表示错误码或状态
     */
    private fun parseConfig(
        str: String?,
        subid: String,
        subItem: SubscriptionItem?,
        selectedOriginClear: ProfileItem?
    ): Int {
        try {
            // Empty input returns a string resource ID rather than a negative code.
            // parseBatchConfig counts only 0 and tallies only -2, so a resource ID just means the
            // line was skipped.
            if (str == null || TextUtils.isEmpty(str)) {
                return R.string.toast_none_data
            }
            Log.d(ANG_PACKAGE, "[parseConfig] line: prefix=${str.take(60)}..., subid=$subid")

            val config = when {
                str.startsWith(EConfigType.VMESS.protocolScheme) -> VmessFmt.parse(str)
                str.startsWith(EConfigType.SHADOWSOCKS.protocolScheme) -> ShadowsocksFmt.parse(str)
                str.startsWith(EConfigType.SOCKS.protocolScheme) -> SocksFmt.parse(str)
                str.startsWith(EConfigType.TROJAN.protocolScheme) -> TrojanFmt.parse(str)
                str.startsWith(EConfigType.VLESS.protocolScheme) -> VlessFmt.parse(str)
                str.startsWith(EConfigType.WIREGUARD.protocolScheme) -> WireguardFmt.parse(str)
                str.startsWith(EConfigType.HYSTERIA2.protocolScheme)
                        || str.startsWith("") -> Hysteria2Fmt.parse(str)

                else -> null
            }
            if (config == null) {
                Log.d(ANG_PACKAGE, "[parseConfig] not a protocol line, return incorrect_protocol")
                return R.string.toast_incorrect_protocol
            }

            // subscriptionId is set before the duplicate check because
            // canCoexistAsBravoriaAlternatives compares it.
            config.subscriptionId = subid

            // 检查配置是否重复
            if (isDuplicateConfig(config)) {
                Log.i(ANG_PACKAGE, "[parseConfig] duplicate: ${config.remarks} (${config.server}:${config.serverPort})")
                return -2 // 返回特殊状态码表示重复配置
            }

            val subFilter = subItem?.filter

            // Remarks that do not match the subscription filter reject the profile with -1.
            // Profiles with empty remarks bypass the filter. An invalid pattern makes the Regex
            // constructor throw, which also ends in -1 through the catch.
            if (!TextUtils.isEmpty(subFilter) && !config.remarks.isNullOrEmpty()) {
                if (!Regex(subFilter!!).containsMatchIn(config.remarks)) {
                    return -1
                }
            }

            val serverId = MmkvManager.encodeServerConfig("", config)
            Log.d(ANG_PACKAGE, "[parseConfig] added config: remarks=${config.remarks}, guid=$serverId")
            // When the stored profile is the re-imported form of the selection remembered by
            // parseBatchConfig, the selection moves to the new ID, because the old entry was
            // deleted before parsing.
            if (selectedOriginClear != null && isSameConfigVariant(config, selectedOriginClear)) {
                MmkvManager.setSelectServer(serverId)
            }
            return 0
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to parse config", e)
            return -1
        }
    }

    /**
     * 更新所有订阅的配置
     * @return 更新的配置数量
     */
    fun updateConfigViaSubAll(): Int {
        try {
            var count = 0
            // Subscriptions are refreshed one after another and their stored config counts are
            // summed; Telegram siblings handled by their primary are skipped. An exception stops
            // the remaining updates and returns 0, even if some subscriptions were already
            // updated.
            val subscriptions = MmkvManager.decodeSubscriptions()
            Log.d(ANG_PACKAGE, "[updateConfigViaSubAll] updating ${subscriptions.size} subscription(s)")
            for (subscription in subscriptions) {
                if (shouldSkipSubscriptionUpdate(subscription.second)) {
                    continue
                }
                val itemCount = updateConfigViaSub(subscription)
                Log.d(ANG_PACKAGE, "[updateConfigViaSubAll] subId=${subscription.first} -> $itemCount configs")
                count += itemCount
            }
            return count
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to update config via all subscriptions", e)
            return 0
        }
    }

    /**
     * Reads metadata for a URL without storing anything. It fetches the subscription once for its
     * headers and queries the gateway API, and header values win field by field. It returns null
     * for a URL that fails isValidUrl or isValidSubUrl, for a failed fetch, or when neither source
     * yields metadata.
     */
    fun inspectSubscriptionMeta(url: String): SubscriptionMeta? {
        return try {
            val normalizedUrl = HttpUtil.toIdnUrl(url.trim())
            if (!Utils.isValidUrl(normalizedUrl) || !Utils.isValidSubUrl(normalizedUrl)) {
                return null
            }

            val httpPort = SettingsManager.getHttpPort()
            val response = fetchSubscriptionResponse(normalizedUrl, httpPort) ?: return null
            val headerMeta = parseSubscriptionHeaders(response.headers)
            val apiMeta = fetchBravoriaMetadataFromApi(normalizedUrl, httpPort)
            mergeSubscriptionMeta(headerMeta, apiMeta)
        } catch (e: Exception) {
            Log.w(ANG_PACKAGE, "Failed to inspect subscription metadata", e)
            null
        }
    }

    /**
     * Finds the first stored Bravoria subscription that is not a Telegram sibling. A subscription
     * counts as Bravoria when bravoriaEnabled is true or its mode is 'subscription' in any case.
     * excludingUrl skips entries with that trimmed URL.
     */
    fun findExistingBravoriaPrimarySubscription(excludingUrl: String? = null): Pair<String, SubscriptionItem>? {
        val normalizedExcludedUrl = excludingUrl?.trim()
        return MmkvManager.decodeSubscriptions().firstOrNull { pair ->
            val item = pair.second
            val bravoriaSubscription = item.bravoriaEnabled == true ||
                item.bravoriaMode.equals("subscription", ignoreCase = true)
            bravoriaSubscription &&
                !isTelegramOnlySubscription(item) &&
                (normalizedExcludedUrl == null || item.url.trim() != normalizedExcludedUrl)
        }
    }

    /**
     * Removes every Bravoria subscription that shares the target's trimmed URL, the target
     * included, so a primary and its Telegram sibling go together. Non-Bravoria subscriptions with
     * the same URL stay. An unknown ID does nothing.
     */
    fun removeBravoriaSubscriptionFamily(subscriptionId: String) {
        val target = MmkvManager.decodeSubscription(subscriptionId) ?: return
        MmkvManager.decodeSubscriptions()
            .filter { pair ->
                val item = pair.second
                item.url.trim() == target.url.trim() &&
                    (item.bravoriaEnabled == true || item.bravoriaMode.equals("subscription", ignoreCase = true))
            }
            .map { it.first }
            .forEach { MmkvManager.removeSubscription(it) }
    }

    /**
     * A Bravoria primary takes its whole family with it. A Telegram sibling, a non-Bravoria
     * subscription or an unknown ID is passed alone to removeSubscription.
     */
    fun removeSubscriptionWithLinkedVariants(subscriptionId: String) {
        val target = MmkvManager.decodeSubscription(subscriptionId)
        val isBravoriaPrimary = target != null &&
            (target.bravoriaEnabled == true || target.bravoriaMode.equals("subscription", ignoreCase = true)) &&
            target.configVariant != SUBSCRIPTION_VARIANT_TELEGRAM_ONLY

        if (isBravoriaPrimary) {
            removeBravoriaSubscriptionFamily(subscriptionId)
        } else {
            MmkvManager.removeSubscription(subscriptionId)
        }
    }

    /**
     * 更新指定订阅的配置
     * @param it 订阅配对
     * @return 更新的配置数量
     */
    fun updateConfigViaSub(it: Pair<String, SubscriptionItem>): Int {
        try {
            // A subscription with an empty ID, remarks or URL, or one that is disabled, yields 0
            // without any network access.
            if (TextUtils.isEmpty(it.first)
                || TextUtils.isEmpty(it.second.remarks)
                || TextUtils.isEmpty(it.second.url)
            ) {
                return 0
            }
            if (!it.second.enabled) {
                return 0
            }
            val url = HttpUtil.toIdnUrl(it.second.url)
            if (!Utils.isValidUrl(url)) return 0
            // allowInsecureUrl lifts only the isValidSubUrl check; the general URL format check
            // above still applies.
            if (!it.second.allowInsecureUrl) {
                if (!Utils.isValidSubUrl(url)) return 0
            }
            Log.i(ANG_PACKAGE, url)

            val httpPort = SettingsManager.getHttpPort()
            // A response cached by importUrlAsSubscription within the last minute is used instead
            // of downloading again. The keys match because both sides pass the same trimmed URL
            // through toIdnUrl.
            val cachedFetch = takeRecentImportFetch(url)
            val resp = cachedFetch?.response ?: fetchSubscriptionResponse(url, httpPort)

            var configText = resp?.body ?: ""
            if (configText.isEmpty()) {
                Log.w(ANG_PACKAGE, "Update subscription: Empty content from URL: $url")
                return 0
            }
            
            // Parse subscription headers
            if (resp != null) {
                try {
                    // Metadata comes from the cache entry when it has some. Otherwise the headers
                    // of resp are parsed and merged with the gateway API result, with header
                    // values winning.
                    val meta = cachedFetch?.meta ?: run {
                        val headerMeta = parseSubscriptionHeaders(resp.headers)
                        val apiMeta = fetchBravoriaMetadataFromApi(url, httpPort)
                        mergeSubscriptionMeta(headerMeta, apiMeta)
                    }
                    if (meta != null) {
                        Log.i(ANG_PACKAGE, "[updateConfigViaSub] Parsed subscription headers for ${it.second.remarks}: expireAt=${meta.expireAt}, upload=${meta.upload}, download=${meta.download}, total=${meta.total}")
                        applySubscriptionMeta(it.second, meta)
                        // The changed item is written back at once, so the metadata is saved even
                        // if no configs parse below.
                        MmkvManager.encodeSubscription(it.first, it.second)
                    } else {
                        Log.d(ANG_PACKAGE, "[updateConfigViaSub] No subscription metadata headers found for ${it.second.remarks}")
                    }
                } catch (e: Exception) {
                    Log.e(ANG_PACKAGE, "Failed to parse subscription headers during update", e)
                }
            }
            
            Log.d(ANG_PACKAGE, "[updateConfigViaSub] fetching done for subId=${it.first}, contentLength=${configText.length}, calling parseConfigViaSub")
            // With append=false the subscription's previous configs are deleted before the new
            // ones are stored.
            val count = parseConfigViaSub(configText, it.first, false)
            // Runs after every successful download, including ones that parse zero configs. It
            // returns early for subscriptions that are not Bravoria.
            rebalanceBravoriaTelegramSubscriptions(it.first)
            if (count == 0) {
                Log.w(ANG_PACKAGE, "Update subscription: No valid configurations parsed from URL: $url (content length: ${configText.length})")
            }
            return count
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to update config via subscription", e)
            return 0
        }
    }

    /**
     * Updates only metadata and leaves configs untouched. It downloads afresh without consulting
     * the import cache, merges headers with the API result and saves the item. It returns the
     * updated item, or null when the subscription fails the guards, the fetch fails or no metadata
     * is found.
     */
    fun refreshSubscriptionMetadataOnly(it: Pair<String, SubscriptionItem>): SubscriptionItem? {
        return try {
            if (TextUtils.isEmpty(it.first) || TextUtils.isEmpty(it.second.url)) {
                return null
            }
            if (!it.second.enabled) {
                return null
            }
            val url = HttpUtil.toIdnUrl(it.second.url)
            if (!Utils.isValidUrl(url)) return null
            if (!it.second.allowInsecureUrl) {
                if (!Utils.isValidSubUrl(url)) return null
            }

            val httpPort = SettingsManager.getHttpPort()
            val resp = fetchSubscriptionResponse(url, httpPort) ?: return null
            val headerMeta = parseSubscriptionHeaders(resp.headers)
            val apiMeta = fetchBravoriaMetadataFromApi(url, httpPort)
            val meta = mergeSubscriptionMeta(headerMeta, apiMeta) ?: return null
            applySubscriptionMeta(it.second, meta)
            MmkvManager.encodeSubscription(it.first, it.second)
            it.second
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to refresh subscription metadata only", e)
            null
        }
    }

    /**
     * Splits a Bravoria family (all Bravoria subscriptions sharing one trimmed URL) into two
     * parts: a primary holding the regular configs, and one Telegram-only sibling holding configs
     * whose remarks mention Telegram. Returns at once for a missing or non-Bravoria subscription.
     */
    private fun rebalanceBravoriaTelegramSubscriptions(subscriptionId: String) {
        val currentSub = MmkvManager.decodeSubscription(subscriptionId) ?: return
        val isBravoria = currentSub.bravoriaEnabled == true ||
            currentSub.bravoriaMode.equals("subscription", ignoreCase = true)
        if (!isBravoria) return

        val familySubscriptions = MmkvManager.decodeSubscriptions().filter { pair ->
            val item = pair.second
            item.url.trim() == currentSub.url.trim() &&
                (item.bravoriaEnabled == true || item.bravoriaMode.equals("subscription", ignoreCase = true))
        }

        // The first non-Telegram family member is the primary. If every member is Telegram-only,
        // the subscription just refreshed becomes the primary and is switched to the default
        // variant.
        val primaryEntry = familySubscriptions.firstOrNull { !isTelegramOnlySubscription(it.second) }
            ?: (subscriptionId to currentSub)
        val primarySubId: String = primaryEntry.first
        val primarySubItem = primaryEntry.second
        primarySubItem.configVariant = SUBSCRIPTION_VARIANT_DEFAULT
        MmkvManager.encodeSubscription(primarySubId, primarySubItem)

        val familyIds = familySubscriptions.map { it.first }.toSet()
        // Every stored server is scanned once and kept when it belongs to any family member. This
        // picks up configs that earlier runs moved to the sibling.
        val familyConfigs = MmkvManager.decodeServerList().mapNotNull { guid ->
            val config = MmkvManager.decodeServerConfig(guid) ?: return@mapNotNull null
            if (config.subscriptionId !in familyIds && config.subscriptionId != subscriptionId) return@mapNotNull null
            guid to config
        }
        val telegramConfigs = familyConfigs.filter { isTelegramOnlyProfile(it.second) }
        val regularConfigs = familyConfigs.filterNot { isTelegramOnlyProfile(it.second) }

        val telegramEntry = familySubscriptions.firstOrNull { isTelegramOnlySubscription(it.second) }
        // A sibling is needed only when Telegram configs exist. The existing sibling is reused;
        // otherwise a new subscription with a fresh UUID is created as a copy of the primary with
        // Telegram remarks. Example: if primary P is refreshed with 'DE', 'NL' and 'NL Telegram'
        // and no sibling exists yet, sibling T is created and 'NL Telegram' moves to T.
        val telegramSubId = if (telegramConfigs.isNotEmpty()) {
            telegramEntry?.first ?: run {
                val newId = Utils.getUuid()
                MmkvManager.encodeSubscription(
                    newId,
                    primarySubItem.copy(
                        remarks = buildTelegramSubscriptionRemarks(primarySubItem.remarks),
                        configVariant = SUBSCRIPTION_VARIANT_TELEGRAM_ONLY
                    )
                )
                newId
            }
        } else {
            telegramEntry?.first
        }

        // With Telegram configs present, the sibling is resynced from the primary on every run:
        // URL, enabled flag, metadata and server groups, with autoUpdate turned off. Without
        // Telegram configs, an existing sibling is deleted.
        if (telegramSubId != null) {
            if (telegramConfigs.isNotEmpty()) {
                val telegramSubItem = MmkvManager.decodeSubscription(telegramSubId) ?: primarySubItem.copy()
                telegramSubItem.apply {
                    remarks = buildTelegramSubscriptionRemarks(primarySubItem.remarks)
                    url = primarySubItem.url
                    enabled = primarySubItem.enabled
                    autoUpdate = false
                    allowInsecureUrl = primarySubItem.allowInsecureUrl
                    expireAt = primarySubItem.expireAt
                    upload = primarySubItem.upload
                    download = primarySubItem.download
                    total = primarySubItem.total
                    profileWebPageUrl = primarySubItem.profileWebPageUrl
                    supportUrl = primarySubItem.supportUrl
                    bravoriaEnabled = primarySubItem.bravoriaEnabled
                    bravoriaMode = primarySubItem.bravoriaMode
                    bravoriaTariffCode = primarySubItem.bravoriaTariffCode
                    bravoriaTariffName = primarySubItem.bravoriaTariffName
                    bravoriaTariffDisplay = primarySubItem.bravoriaTariffDisplay
                    bravoriaDevices = primarySubItem.bravoriaDevices
                    bravoriaIsTrial = primarySubItem.bravoriaIsTrial
                    bravoriaExpiryAt = primarySubItem.bravoriaExpiryAt
                    bravoriaExpiryUnix = primarySubItem.bravoriaExpiryUnix
                    bravoriaAutorenew = primarySubItem.bravoriaAutorenew
                    bravoriaServerDisplay = primarySubItem.bravoriaServerDisplay
                    bravoriaServerGroup = primarySubItem.bravoriaServerGroup
                    bravoriaServerName = primarySubItem.bravoriaServerName
                    bravoriaServerGroups = primarySubItem.bravoriaServerGroups
                    bravoriaServerGroupsFetchedAt = primarySubItem.bravoriaServerGroupsFetchedAt
                    bravoriaServerChangeQueryParam = primarySubItem.bravoriaServerChangeQueryParam
                    configVariant = SUBSCRIPTION_VARIANT_TELEGRAM_ONLY
                }
                MmkvManager.encodeSubscription(telegramSubId, telegramSubItem)
            } else {
                MmkvManager.removeSubscription(telegramSubId)
            }
        }

        // A regular config is written back only when its subscriptionId changes. For example, a
        // config whose remarks no longer mention Telegram moves from the sibling back to the
        // primary.
        regularConfigs.forEach { (guid, config) ->
            if (config.subscriptionId != primarySubId) {
                config.subscriptionId = primarySubId
                MmkvManager.encodeServerConfig(guid, config)
            }
        }
        telegramConfigs.forEach { (guid, config) ->
            if (telegramSubId == null) return@forEach
            if (config.subscriptionId != telegramSubId) {
                config.subscriptionId = telegramSubId
                MmkvManager.encodeServerConfig(guid, config)
            }
        }
    }

    /**
     * 通过订阅内容解析配置
     * @param server 配置字符串
     * @param subid 订阅ID
     * @param append 是否追加
     * @return 导入的配置数量
     */
    private fun parseConfigViaSub(server: String, subid: String, append: Boolean): Int {
        // Uses the same decoded, raw, then custom cascade as importBatchConfig, but without its -2
        // early exit. A -2 from the decoded pass is <= 0, so it simply moves on to the next pass.
        Log.d(ANG_PACKAGE, "[parseConfigViaSub] entry: contentLength=${server.length}, subid=$subid, append=$append")
        var count = parseBatchConfig(Utils.decode(server), subid, append)
        if (count <= 0) {
            count = parseBatchConfig(server, subid, append)
        }
        if (count <= 0) {
            count = parseCustomConfigServer(server, subid)
        }
        Log.d(ANG_PACKAGE, "[parseConfigViaSub] exit: count=$count")
        return count
    }

    /**
     * 将URL导入为订阅
     * @param url 订阅URL
     * @return 导入的订阅数量
     */
    private fun importUrlAsSubscription(url: String): Int {
        Log.d(ANG_PACKAGE, "[importUrlAsSubscription] entry: url=${url.take(80)}...")
        val trimmedUrl = url.trim()
        if (trimmedUrl.isEmpty()) {
            return 0
        }
        
        // 首先检查订阅URL是否已存在（快速检查，避免重复验证）
        val allSubscriptions = MmkvManager.decodeSubscriptions()
        // Only non-Telegram subscriptions with the same trimmed URL count as existing. If several
        // match, the last one is taken.
        val existingSubId = allSubscriptions.lastOrNull { subItem ->
            subItem.second.url.trim() == trimmedUrl && !isTelegramOnlySubscription(subItem.second)
        }?.first
        if (existingSubId != null) {
            // 检查该订阅是否有配置（用于判断是更新现有订阅还是创建新订阅）
            val allServers = MmkvManager.decodeServerList()
            // An existing subscription that has configs gives -3 without network access. One
            // without configs is overwritten under the same ID by a new SubscriptionItem that sets
            // only remarks, URL, enabled flag and the default variant. Its configs are loaded by
            // the refresh that importBatchConfig runs next.
            val hasConfigs = allServers.any { guid ->
                val config = MmkvManager.decodeServerConfig(guid)
                config?.subscriptionId == existingSubId
            }
            if (hasConfigs) {
                // 订阅已存在且有配置，不需要重新导入
                Log.i(ANG_PACKAGE, "Subscription already exists with configurations: $trimmedUrl")
                return -3 // 返回特殊值，表示订阅已存在且有配置
            } else {
                // 订阅已存在但没有配置（被删除了），更新订阅并尝试加载配置
                Log.i(ANG_PACKAGE, "Subscription exists but no configs, updating: $trimmedUrl")
                val uri = URI(Utils.fixIllegalUrl(trimmedUrl))
                val subItemToUpdate = SubscriptionItem()
                // Remarks come from the URL fragment, the part after '#', or are 'import sub' when
                // there is no fragment.
                subItemToUpdate.remarks = uri.fragment ?: "import sub"
                subItemToUpdate.url = trimmedUrl
                subItemToUpdate.enabled = true
                subItemToUpdate.configVariant = SUBSCRIPTION_VARIANT_DEFAULT
                MmkvManager.encodeSubscription(existingSubId, subItemToUpdate)
                return 1 // 返回1表示更新了订阅（后续会加载配置）
            }
        }
        
        // 验证URL是否有效（这是关键步骤）
        try {
            // Validation uses the IDN-normalised URL, while the subscription stores the trimmed
            // original text.
            val url = HttpUtil.toIdnUrl(trimmedUrl)
            if (!Utils.isValidUrl(url)) {
                Log.w(ANG_PACKAGE, "Invalid URL format: $trimmedUrl")
                return 0
            }
            
            // 检查是否通过安全验证
            if (!Utils.isValidSubUrl(url)) {
                Log.w(ANG_PACKAGE, "URL does not pass security validation: $trimmedUrl")
                return 0
            }
            
            // 检查URL是否返回有效的配置内容
            val httpPort = SettingsManager.getHttpPort()
            val resp = fetchSubscriptionResponse(url, httpPort)
            val configContent = resp?.body ?: ""
            if (configContent.isEmpty()) {
                Log.w(ANG_PACKAGE, "Subscription URL returned empty content: $trimmedUrl")
                return 0
            }
            
            // 尝试解析配置内容，验证URL是否包含有效的配置
            val tempSubId = "validation_temp_${System.currentTimeMillis()}"
            Log.d(ANG_PACKAGE, "Validating subscription URL: $trimmedUrl (content length: ${configContent.length})")
            val parsedCount = parseConfigViaSub(configContent, tempSubId, false)
            
            if (parsedCount > 0) {
                // URL包含有效的配置，可以创建订阅
                // 临时配置，稍后会清理
                try {
                    MmkvManager.removeServerViaSubid(tempSubId)
                    Log.i(ANG_PACKAGE, "VALIDATION SUCCESS: URL contains $parsedCount valid configurations: $trimmedUrl")
                } catch (e: Exception) {
                    Log.e(ANG_PACKAGE, "Failed to cleanup temp validation configs", e)
                }
            } else {
                // URL没有返回有效的配置内容，不创建订阅
                Log.w(ANG_PACKAGE, "VALIDATION FAILED: Subscription URL returned content that cannot be parsed as valid configurations: $trimmedUrl (parsed count: $parsedCount, content preview: ${configContent.take(100)})")
                // 清理临时数据
                try {
                    MmkvManager.removeServerViaSubid(tempSubId)
                } catch (e: Exception) {
                    Log.e(ANG_PACKAGE, "Failed to cleanup temp validation configs", e)
                }
                return 0
            }
        
            // URL 有效且包含配置，创建新的订阅
            val uri = URI(Utils.fixIllegalUrl(trimmedUrl))
            val subItem = SubscriptionItem()
            subItem.remarks = uri.fragment ?: "import sub"
            subItem.url = trimmedUrl
            subItem.enabled = true
            subItem.configVariant = SUBSCRIPTION_VARIANT_DEFAULT
            // fetchedMeta is cached together with resp so that the next updateConfigViaSub for
            // this URL can reuse both.
            var fetchedMeta: SubscriptionMeta? = null
            
            // 尝试从 headers 中解析 subscription-userinfo
            if (resp != null) {
                try {
                    val headerMeta = parseSubscriptionHeaders(resp.headers)
                    val apiMeta = fetchBravoriaMetadataFromApi(url, httpPort)
                    val meta = mergeSubscriptionMeta(headerMeta, apiMeta)
                    fetchedMeta = meta
                    if (meta != null) {
                        Log.i(ANG_PACKAGE, "[importUrlAsSubscription] Parsed subscription headers for ${subItem.remarks}: expireAt=${meta.expireAt}, upload=${meta.upload}, download=${meta.download}, total=${meta.total}")
                        applySubscriptionMeta(subItem, meta)
                        // A title from the headers or API replaces only the default remarks; a
                        // name taken from the URL fragment is kept.
                        if ("import sub".equals(subItem.remarks, ignoreCase = true)) {
                            val title = subItem.profileTitle
                            if (!title.isNullOrBlank()) {
                                subItem.remarks = title
                            }
                        }
                    } else {
                        Log.d(ANG_PACKAGE, "[importUrlAsSubscription] No subscription metadata headers found for ${subItem.remarks}")
                    }
                } catch (e: Exception) {
                    Log.e(ANG_PACKAGE, "Failed to parse subscription headers during import", e)
                }
            }

            if (resp != null) {
                cacheRecentImportFetch(url, resp, fetchedMeta)
            }
            
            // The new subscription gets a fresh UUID and has no configs yet. The refresh in
            // importBatchConfig fills it.
            val subId = Utils.getUuid()
            MmkvManager.encodeSubscription(subId, subItem)
            Log.d(ANG_PACKAGE, "[importUrlAsSubscription] created new subscription: subId=$subId")
            Log.i(ANG_PACKAGE, "New subscription created after validation: $trimmedUrl")
            return 1
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to validate and create subscription: $trimmedUrl", e)
            return 0
        }
    }

    /**
     * Builds one combined runtime config from the given profiles with genV2rayConfig and stores it
     * as a custom profile under subid, together with its pretty-printed JSON. Returns the new key.
     * An empty list, or a failure to generate or parse the config, returns null without storing
     * anything.
     */
    fun createIntelligentSelection(context: Context, guidList: List<String>, subid: String): String? {
        if (guidList.isEmpty()) return null
        val config = V2rayConfigManager.genV2rayConfig(context, guidList) ?: return null
        val profile = CustomFmt.parse(JsonUtil.toJson(config)) ?: return null
        profile.subscriptionId = subid
        val key = MmkvManager.encodeServerConfig("", profile)
        MmkvManager.encodeServerRaw(
            key,
            JsonUtil.toJsonPretty(config) ?: ""
        )
        return key
    }

    /**
     * One-shot cache record holding the import fetch, its merged metadata (which may be null) and
     * the time it was taken. The time is compared against IMPORT_FETCH_CACHE_TTL_MS.
     */
    private data class ImportFetchCacheEntry(
        val response: HttpUtil.HttpResponse,
        val meta: SubscriptionMeta?,
        val fetchedAt: Long
    )

    private data class BravoriaGatewayInfo(
        val baseUrl: String,
        val uuid: String
    )

    /**
     * Outcome of switchBravoriaServerGroup. URL and network failures are reported through
     * reasonCode, with ok and changed both false.
     */
    data class BravoriaSwitchServerResult(
        val ok: Boolean,
        val changed: Boolean,
        val message: String?,
        val reasonCode: String?,
        val serverGroup: String?,
        val serverName: String?,
        val serverDisplay: String?,
        val currentServerGroup: String?
    )

    // Subscription metadata parsing
    data class SubscriptionMeta(
        val expireAt: Long?,
        val upload: Long?,
        val download: Long?,
        val total: Long?,
        val profileTitle: String?,
        val profileWebPageUrl: String?,
        val supportUrl: String?,
        val bravoriaEnabled: Boolean?,
        val bravoriaMode: String?,
        val bravoriaTariffCode: String?,
        val bravoriaTariffName: String?,
        val bravoriaTariffDisplay: String?,
        val bravoriaDevices: Int?,
        val bravoriaIsTrial: Boolean?,
        val bravoriaExpiryAt: String?,
        val bravoriaExpiryUnix: Long?,
        val bravoriaAutorenew: Boolean?,
        val bravoriaServerDisplay: String?,
        val bravoriaServerGroup: String?,
        val bravoriaServerName: String?,
        val bravoriaServerChangeQueryParam: String?
    )

    /**
     * Returns the cached group list when it is non-empty, younger than twelve hours and force is
     * false; otherwise it asks the gateway's server-groups endpoint. Every failure returns the old
     * list, or null when that list is empty. Example: groups fetched at T and requested at T+11 h
     * without force come from the cache, with no request.
     */
    fun refreshBravoriaServerGroups(
        subscriptionId: String,
        subItem: SubscriptionItem,
        force: Boolean = false
    ): List<BravoriaServerGroupItem>? {
        val cached = subItem.bravoriaServerGroups.orEmpty()
        val cachedAt = subItem.bravoriaServerGroupsFetchedAt ?: 0L
        val cacheFresh = cached.isNotEmpty() &&
            System.currentTimeMillis() - cachedAt < BRAVORIA_SERVER_GROUPS_TTL_MS
        if (!force && cacheFresh) return cached
        return try {
            val parsed = extractBravoriaGatewayInfo(subItem.url) ?: return cached.takeIf { it.isNotEmpty() }
            val endpoint = "${parsed.baseUrl}/api/server-groups?uuid=${parsed.uuid}"
            val resp = fetchSubscriptionResponse(endpoint, SettingsManager.getHttpPort()) ?: return cached.takeIf { it.isNotEmpty() }
            val root = JsonUtil.parseString(resp.body) ?: return cached.takeIf { it.isNotEmpty() }
            val groupsArray: JsonArray = root.getAsJsonArray("groups") ?: return cached.takeIf { it.isNotEmpty() }
            val groups = buildList {
                // Entries without both code and label are dropped, and label falls back to code.
                // isActive is true only for an explicit true. available stays true unless the
                // server sends false, so a missing field means available.
                groupsArray.forEach { element ->
                    val obj = element?.asJsonObject ?: return@forEach
                    val code = obj.optStringValue("code").orEmpty()
                    val label = obj.optStringValue("label").orEmpty()
                    if (code.isBlank() && label.isBlank()) return@forEach
                    add(
                        BravoriaServerGroupItem(
                            code = code,
                            label = label.ifBlank { code },
                            isActive = obj.optBooleanValue("is_active") == true,
                            available = obj.optBooleanValue("available") != false,
                            status = obj.optStringValue("status"),
                            onlineServers = obj.optIntValue("online_servers"),
                            totalServers = obj.optIntValue("total_servers"),
                            switchUrl = obj.optStringValue("switch_url"),
                            miniappUrl = obj.optStringValue("miniapp_url")
                        )
                    )
                }
            }
            // Only a non-empty parsed list replaces the cache and is persisted with a new
            // timestamp. An empty groups array keeps the previous list.
            if (groups.isNotEmpty()) {
                subItem.bravoriaServerGroups = groups
                subItem.bravoriaServerGroupsFetchedAt = System.currentTimeMillis()
                MmkvManager.encodeSubscription(subscriptionId, subItem)
                groups
            } else {
                cached.takeIf { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            Log.w(ANG_PACKAGE, "Failed to refresh Bravoria server groups", e)
            cached.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Asks the gateway by POST to move the subscription to another server group. Success needs
     * ok=true in the JSON body and an HTTP status of 200–299. Only then are the returned group,
     * name and display stored, each only when non-blank, and the cached groups marked so that the
     * one whose code matches the new group, ignoring case, is active.
     */
    fun switchBravoriaServerGroup(
        subscriptionId: String,
        subItem: SubscriptionItem,
        serverGroup: String
    ): BravoriaSwitchServerResult {
        return try {
            val parsed = extractBravoriaGatewayInfo(subItem.url)
                ?: return BravoriaSwitchServerResult(
                    ok = false,
                    changed = false,
                    message = null,
                    reasonCode = "invalid_subscription_url",
                    serverGroup = null,
                    serverName = null,
                    serverDisplay = null,
                    currentServerGroup = subItem.bravoriaServerGroup
                )
            // The query parameter name comes from the stored metadata and defaults to server_group
            // when it is absent or blank.
            val queryParam = subItem.bravoriaServerChangeQueryParam?.takeIf { it.isNotBlank() } ?: "server_group"
            val endpoint = "${parsed.baseUrl}/api/subscription/${parsed.uuid}/switch-server?$queryParam=$serverGroup"
            val resp = postSubscriptionResponse(endpoint, SettingsManager.getHttpPort())
                ?: return BravoriaSwitchServerResult(
                    ok = false,
                    changed = false,
                    message = null,
                    reasonCode = "network_error",
                    serverGroup = null,
                    serverName = null,
                    serverDisplay = null,
                    currentServerGroup = subItem.bravoriaServerGroup
                )
            val root = JsonUtil.parseString(resp.body)
            val ok = root?.optBooleanValue("ok") == true && resp.responseCode in 200..299
            val changed = root?.optBooleanValue("changed") == true
            val message = root?.optStringValue("message")
            val newGroup = root?.optStringValue("server_group")
            val newName = root?.optStringValue("server_name")
            val newDisplay = root?.optStringValue("server_display")
            val currentGroup = root?.optStringValue("current_server_group")
            val reasonCode = root?.optStringValue("reason_code")
            if (ok) {
                if (!newGroup.isNullOrBlank()) subItem.bravoriaServerGroup = newGroup
                if (!newName.isNullOrBlank()) subItem.bravoriaServerName = newName
                if (!newDisplay.isNullOrBlank()) subItem.bravoriaServerDisplay = newDisplay
                // When the reply has no server_group, no cached group matches, so every group
                // becomes inactive.
                subItem.bravoriaServerGroups = subItem.bravoriaServerGroups?.map { group ->
                    group.copy(isActive = group.code.equals(newGroup, ignoreCase = true))
                }
                subItem.bravoriaServerGroupsFetchedAt = System.currentTimeMillis()
                MmkvManager.encodeSubscription(subscriptionId, subItem)
            }
            // The result mirrors the server reply even when ok is false, so message and
            // reason_code reach the caller.
            BravoriaSwitchServerResult(
                ok = ok,
                changed = changed,
                message = message,
                reasonCode = reasonCode,
                serverGroup = newGroup,
                serverName = newName,
                serverDisplay = newDisplay,
                currentServerGroup = currentGroup
            )
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Failed to switch Bravoria server group", e)
            BravoriaSwitchServerResult(
                ok = false,
                changed = false,
                message = null,
                reasonCode = "network_error",
                serverGroup = null,
                serverName = null,
                serverDisplay = null,
                currentServerGroup = subItem.bravoriaServerGroup
            )
        }
    }

    /**
     * The last path segment counts as the UUID when it contains exactly four hyphens. A path
     * ending in /sub/a-b-c-d-e yields that segment plus a base of scheme and authority, dropping
     * the rest of the path and the query. Any other hyphen count gives null. URI parse errors
     * propagate to the callers, each of which catches them.
     */
    private fun extractBravoriaGatewayInfo(subscriptionUrl: String): BravoriaGatewayInfo? {
        val normalized = HttpUtil.toIdnUrl(subscriptionUrl.trim())
        val uri = URI(Utils.fixIllegalUrl(normalized))
        val path = uri.path ?: return null
        val segments = path.trim('/').split('/')
        val last = segments.lastOrNull() ?: return null
        // 最后一段需形如 UUID（含 4 个连字符）
        if (last.isBlank() || last.count { it == '-' } != 4) return null
        return BravoriaGatewayInfo(
            baseUrl = "${uri.scheme}://${uri.authority}",
            uuid = last
        )
    }

    /**
     * Missing keys, JSON null, values that cannot be read as a string, and blank strings all
     * become null. Other strings are returned trimmed.
     */
    private fun JsonObject.optStringValue(name: String): String? {
        val value = get(name) ?: return null
        if (value.isJsonNull) return null
        return runCatching { value.asString.trim() }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    /**
     * Reads a boolean through Gson's asBoolean. A missing key, JSON null or a conversion error
     * gives null.
     */
    private fun JsonObject.optBooleanValue(name: String): Boolean? {
        val value = get(name) ?: return null
        if (value.isJsonNull) return null
        return runCatching { value.asBoolean }.getOrNull()
    }

    /**
     * Follows the same null rules as optBooleanValue for integer fields; a non-numeric value
     * yields null instead of throwing.
     */
    private fun JsonObject.optIntValue(name: String): Int? {
        val value = get(name) ?: return null
        if (value.isJsonNull) return null
        return runCatching { value.asInt }.getOrNull()
    }

    private fun JsonObject.optLongValue(name: String): Long? {
        val value = get(name) ?: return null
        if (value.isJsonNull) return null
        return runCatching { value.asLong }.getOrNull()
    }

    /**
     * A title prefixed 'base64:' in any case is Base64-decoded as UTF-8 from the text after the
     * first colon, and invalid Base64 yields null. Other values pass through trimmed. Blank
     * results become null.
     */
    private fun decodeProfileTitle(rawValue: String?): String? {
        val value = rawValue?.trim()?.takeIf { it.isNotBlank() } ?: return null
        val decoded = if (value.startsWith("base64:", ignoreCase = true)) {
            runCatching {
                val encoded = value.substringAfter(':').trim()
                String(Base64.getDecoder().decode(encoded), Charsets.UTF_8)
            }.getOrNull()
        } else {
            value
        }
        return decoded?.takeIf { it.isNotBlank() }
    }

    /**
     * Parses a semicolon-separated key=value header. 'upload=10; download=20; total=100;
     * expire=500' gives upload 10, download 20, total 100 and expireAt 500. Keys are
     * case-insensitive, and expire, expired and expireat all map to expireAt. A later repeat of a
     * key overwrites the earlier one, and a non-numeric value sets that field to null. Parts with
     * an empty key or empty value are ignored. Returns null when none of the four fields is set.
     */
    internal fun parseSubscriptionUserinfoHeader(headerValue: String): SubscriptionMeta? {
        if (headerValue.isBlank()) return null
        var upload: Long? = null
        var download: Long? = null
        var total: Long? = null
        var expireAt: Long? = null
        val parts = headerValue
            .split(';')
            .map { it.trim() }
            .filter { it.isNotEmpty() && it.contains('=') }
        parts.forEach { part ->
            val index = part.indexOf('=')
            if (index <= 0 || index == part.lastIndex) return@forEach
            val key = part.substring(0, index).trim().lowercase(Locale.ROOT)
            val value = part.substring(index + 1).trim()
            val longValue = value.toLongOrNull()
            when (key) {
                "upload" -> upload = longValue
                "download" -> download = longValue
                "total" -> total = longValue
                "expire", "expired", "expireat" -> expireAt = longValue
            }
        }
        if (upload == null && download == null && total == null && expireAt == null) {
            return null
        }
        return SubscriptionMeta(
            upload = upload,
            download = download,
            total = total,
            expireAt = expireAt,
            profileTitle = null,
            profileWebPageUrl = null,
            supportUrl = null,
            bravoriaEnabled = null,
            bravoriaMode = null,
            bravoriaTariffCode = null,
            bravoriaTariffName = null,
            bravoriaTariffDisplay = null,
            bravoriaDevices = null,
            bravoriaIsTrial = null,
            bravoriaExpiryAt = null,
            bravoriaExpiryUnix = null,
            bravoriaAutorenew = null,
            bravoriaServerDisplay = null,
            bravoriaServerGroup = null,
            bravoriaServerName = null,
            bravoriaServerChangeQueryParam = null
        )
    }


    /**
     * Builds metadata from response headers. Userinfo comes from the first listed header name that
     * is present and whose value parses. The five names are case variants of two spellings, and
     * matching ignores case.
     */
    private fun parseSubscriptionHeaders(headers: Map<String, List<String>>): SubscriptionMeta? {
        if (headers.isEmpty()) return null
        
        // Log all headers for debugging
        headers.forEach { (key, value) ->
            Log.d(ANG_PACKAGE, "[SubscriptionHeaders] $key: ${value.joinToString()}")
        }
        
        // Try to find Subscription-Userinfo header (case-insensitive)
        val possibleKeys = listOf(
            "Subscription-Userinfo",
            "Subscription-userinfo",
            "subscription-userinfo",
            "X-Subscription-Info",
            "x-subscription-info"
        )
        
        var userInfoMeta: SubscriptionMeta? = null
        for (key in possibleKeys) {
            val entry = headers.entries.firstOrNull { it.key.equals(key, ignoreCase = true) } ?: continue
            val userInfoHeader = entry.value.firstOrNull() ?: continue
            Log.i(ANG_PACKAGE, "[SubscriptionHeaders] Found header '$key': $userInfoHeader")
            userInfoMeta = parseSubscriptionUserinfoHeader(userInfoHeader)
            if (userInfoMeta != null) {
                break
            }
        }

        val profileWebPageUrl = findHeaderValue(headers, "profile-web-page-url")
        val profileTitle = decodeProfileTitle(findHeaderValue(headers, "profile-title"))
        val supportUrl = findHeaderValue(headers, "support-url")
        // The Bravoria header accepts on/off style tokens; an unrecognised value becomes null
        // rather than false.
        val bravoriaEnabled = parseOnOffHeader(findHeaderValue(headers, "Bravoria"))
        val bravoriaMode = findHeaderValue(headers, "X-Bravoria-Mode")
        val bravoriaTariffCode = findHeaderValue(headers, "X-Bravoria-Tariff-Code")
        val bravoriaTariffName = findHeaderValue(headers, "X-Bravoria-Tariff-Name")
        val bravoriaTariffDisplay = findHeaderValue(headers, "X-Bravoria-Tariff-Display")
        val bravoriaDevices = findHeaderValue(headers, "X-Bravoria-Devices")?.toIntOrNull()
        val bravoriaIsTrial = parseBooleanHeader(findHeaderValue(headers, "X-Bravoria-Is-Trial"))
        val bravoriaExpiryAt = findHeaderValue(headers, "X-Bravoria-Expiry-At")
        // The numeric expiry header wins. Without it, the ISO text from X-Bravoria-Expiry-At is
        // converted to epoch seconds.
        val bravoriaExpiryUnix = findHeaderValue(headers, "X-Bravoria-Expiry-Unix")?.toLongOrNull()
            ?: parseIsoDateToUnix(bravoriaExpiryAt)
        val bravoriaAutorenew = parseOnOffHeader(findHeaderValue(headers, "X-Bravoria-Autorenew"))
        // No header supplies the server display text; only fetchBravoriaMetadataFromApi sets it.
        // That is why it is left out of the null check below.
        val bravoriaServerDisplay = null
        val bravoriaServerGroup = findHeaderValue(headers, "X-Bravoria-Server-Group")
        val bravoriaServerName = findHeaderValue(headers, "X-Bravoria-Server-Name")
        val bravoriaServerChangeQueryParam = findHeaderValue(headers, "X-Bravoria-Server-Change-Query-Param")

        // Returns null only when no header produced any value, so mergeSubscriptionMeta then
        // returns the API result as it is.
        if (userInfoMeta == null &&
            profileTitle == null &&
            profileWebPageUrl == null &&
            supportUrl == null &&
            bravoriaEnabled == null &&
            bravoriaMode == null &&
            bravoriaTariffCode == null &&
            bravoriaTariffName == null &&
            bravoriaTariffDisplay == null &&
            bravoriaDevices == null &&
            bravoriaIsTrial == null &&
            bravoriaExpiryAt == null &&
            bravoriaExpiryUnix == null &&
            bravoriaAutorenew == null &&
            bravoriaServerGroup == null &&
            bravoriaServerName == null &&
            bravoriaServerChangeQueryParam == null
        ) {
            return null
        }

        return SubscriptionMeta(
            upload = userInfoMeta?.upload,
            download = userInfoMeta?.download,
            total = userInfoMeta?.total,
            expireAt = userInfoMeta?.expireAt,
            profileTitle = profileTitle,
            profileWebPageUrl = profileWebPageUrl,
            supportUrl = supportUrl,
            bravoriaEnabled = bravoriaEnabled,
            bravoriaMode = bravoriaMode,
            bravoriaTariffCode = bravoriaTariffCode,
            bravoriaTariffName = bravoriaTariffName,
            bravoriaTariffDisplay = bravoriaTariffDisplay,
            bravoriaDevices = bravoriaDevices,
            bravoriaIsTrial = bravoriaIsTrial,
            bravoriaExpiryAt = bravoriaExpiryAt,
            bravoriaExpiryUnix = bravoriaExpiryUnix,
            bravoriaAutorenew = bravoriaAutorenew,
            bravoriaServerDisplay = bravoriaServerDisplay,
            bravoriaServerGroup = bravoriaServerGroup,
            bravoriaServerName = bravoriaServerName,
            bravoriaServerChangeQueryParam = bravoriaServerChangeQueryParam
        )
    }

    /**
     * Matches header names against keys, ignoring case. When several entries match, the map's
     * iteration order decides which one is used. Only the first value of that header is taken,
     * trimmed, with blank becoming null.
     */
    private fun findHeaderValue(headers: Map<String, List<String>>, vararg keys: String): String? {
        if (headers.isEmpty()) return null
        return headers.entries.firstOrNull { entry ->
            keys.any { key -> entry.key.equals(key, ignoreCase = true) }
        }?.value?.firstOrNull()
            ?.trim()
            ?.takeIf { it.isNotBlank() }
    }

    /**
     * After trimming and lowercasing, on/1/true/yes map to true and off/0/false/no map to false.
     * Anything else, such as 'enabled', gives null.
     */
    private fun parseOnOffHeader(value: String?): Boolean? {
        val normalized = value?.trim()?.lowercase(Locale.ROOT) ?: return null
        return when (normalized) {
            "on", "1", "true", "yes" -> true
            "off", "0", "false", "no" -> false
            else -> null
        }
    }

    /**
     * Accepts the same eight tokens with the same results as parseOnOffHeader.
     */
    private fun parseBooleanHeader(value: String?): Boolean? {
        val normalized = value?.trim()?.lowercase(Locale.ROOT) ?: return null
        return when (normalized) {
            "1", "on", "yes", "true" -> true
            "0", "off", "no", "false" -> false
            else -> null
        }
    }

    /**
     * Tries an ISO date-time with an offset first. If that fails, a local date-time without an
     * offset is read in the device's default time zone. Both yield epoch seconds; anything else
     * gives null.
     */
    private fun parseIsoDateToUnix(value: String?): Long? {
        val raw = value?.takeIf { it.isNotBlank() } ?: return null
        return runCatching {
            OffsetDateTime.parse(raw).toEpochSecond()
        }.getOrElse {
            runCatching {
                LocalDateTime.parse(raw)
                    .atZone(ZoneId.systemDefault())
                    .toEpochSecond()
            }.getOrNull()
        }
    }

    /**
     * Merges field by field, with primary winning. A header total of 100 with an API total of null
     * gives 100; a header mode of null with an API mode of 'subscription' gives 'subscription'. If
     * one side is null, the other is returned whole.
     */
    private fun mergeSubscriptionMeta(primary: SubscriptionMeta?, fallback: SubscriptionMeta?): SubscriptionMeta? {
        if (primary == null) return fallback
        if (fallback == null) return primary
        return SubscriptionMeta(
            expireAt = primary.expireAt ?: fallback.expireAt,
            upload = primary.upload ?: fallback.upload,
            download = primary.download ?: fallback.download,
            total = primary.total ?: fallback.total,
            profileTitle = primary.profileTitle ?: fallback.profileTitle,
            profileWebPageUrl = primary.profileWebPageUrl ?: fallback.profileWebPageUrl,
            supportUrl = primary.supportUrl ?: fallback.supportUrl,
            bravoriaEnabled = primary.bravoriaEnabled ?: fallback.bravoriaEnabled,
            bravoriaMode = primary.bravoriaMode ?: fallback.bravoriaMode,
            bravoriaTariffCode = primary.bravoriaTariffCode ?: fallback.bravoriaTariffCode,
            bravoriaTariffName = primary.bravoriaTariffName ?: fallback.bravoriaTariffName,
            bravoriaTariffDisplay = primary.bravoriaTariffDisplay ?: fallback.bravoriaTariffDisplay,
            bravoriaDevices = primary.bravoriaDevices ?: fallback.bravoriaDevices,
            bravoriaIsTrial = primary.bravoriaIsTrial ?: fallback.bravoriaIsTrial,
            bravoriaExpiryAt = primary.bravoriaExpiryAt ?: fallback.bravoriaExpiryAt,
            bravoriaExpiryUnix = primary.bravoriaExpiryUnix ?: fallback.bravoriaExpiryUnix,
            bravoriaAutorenew = primary.bravoriaAutorenew ?: fallback.bravoriaAutorenew,
            bravoriaServerDisplay = primary.bravoriaServerDisplay ?: fallback.bravoriaServerDisplay,
            bravoriaServerGroup = primary.bravoriaServerGroup ?: fallback.bravoriaServerGroup,
            bravoriaServerName = primary.bravoriaServerName ?: fallback.bravoriaServerName,
            bravoriaServerChangeQueryParam = primary.bravoriaServerChangeQueryParam ?: fallback.bravoriaServerChangeQueryParam
        )
    }

    /**
     * Queries the gateway JSON endpoint built from the URL's UUID segment. Any URL whose last path
     * segment has four hyphens is tried, whatever its host. Any parsed reply sets bravoriaMode to
     * 'subscription', which the Bravoria checks in this object accept. expiry.unix fills both
     * expireAt and bravoriaExpiryUnix, the tariff name falls back to its label, and miniapp_url
     * becomes profileWebPageUrl.
     */
    private fun fetchBravoriaMetadataFromApi(subscriptionUrl: String, httpPort: Int): SubscriptionMeta? {
        return try {
            val parsed = extractBravoriaGatewayInfo(subscriptionUrl) ?: return null
            val endpoint = "${parsed.baseUrl}/api/subscription/${parsed.uuid}"
            val resp = fetchSubscriptionResponse(endpoint, httpPort) ?: return null
            val root = JsonUtil.parseString(resp.body) ?: return null
            val tariff = root.getAsJsonObject("tariff")
            val expiry = root.getAsJsonObject("expiry")
            val autorenew = root.getAsJsonObject("autorenew")
            val miniappUrl = root.optStringValue("miniapp_url")
            val bravoriaEnabled = root.optBooleanValue("bravoria")
            val expiryUnix = expiry?.optLongValue("unix")
            SubscriptionMeta(
                upload = null,
                download = null,
                total = null,
                expireAt = expiryUnix,
                profileTitle = null,
                profileWebPageUrl = miniappUrl,
                supportUrl = null,
                bravoriaEnabled = bravoriaEnabled,
                bravoriaMode = "subscription",
                bravoriaTariffCode = tariff?.optStringValue("code"),
                bravoriaTariffName = tariff?.optStringValue("name") ?: tariff?.optStringValue("label"),
                bravoriaTariffDisplay = tariff?.optStringValue("display_label"),
                bravoriaDevices = tariff?.optIntValue("devices"),
                bravoriaIsTrial = tariff?.optBooleanValue("is_trial"),
                bravoriaExpiryAt = expiry?.optStringValue("at"),
                bravoriaExpiryUnix = expiry?.optLongValue("unix"),
                bravoriaAutorenew = autorenew?.optBooleanValue("enabled"),
                bravoriaServerDisplay = root.optStringValue("server_display"),
                bravoriaServerGroup = root.optStringValue("server_group"),
                bravoriaServerName = root.optStringValue("server_name"),
                bravoriaServerChangeQueryParam = root.optStringValue("server_change_query_param")
            )
        } catch (e: Exception) {
            Log.w(ANG_PACKAGE, "Failed to fetch Bravoria metadata API", e)
            null
        }
    }

    /**
     * For gateway hosts the order is direct (10,000), then proxy (2,500) if httpPort > 0, then
     * direct again. For other hosts it is proxy first if httpPort > 0, then direct. An earlier
     * attempt counts only when its body is non-empty. The final direct response is returned even
     * if empty, and null comes back only when it throws. With httpPort 0, a gateway URL can be
     * fetched directly twice.
     */
    private fun fetchSubscriptionResponse(url: String, httpPort: Int): HttpUtil.HttpResponse? {
        val preferDirectFirst = isBravoriaGatewayUrl(url)

        if (preferDirectFirst) {
            try {
                val direct = HttpUtil.getUrlResponseWithUserAgent(
                    urlStr = url,
                    timeout = SUBSCRIPTION_DIRECT_TIMEOUT_MS
                )
                if (direct.body.isNotEmpty()) return direct
            } catch (e: Exception) {
                Log.w(ANG_PACKAGE, "Bravoria gateway direct fetch failed, trying proxy fallback", e)
            }
        }

        if (!preferDirectFirst && httpPort > 0) {
            try {
                val viaProxy = HttpUtil.getUrlResponseWithUserAgent(
                    urlStr = url,
                    timeout = SUBSCRIPTION_PROXY_TIMEOUT_MS,
                    httpPort = httpPort
                )
                if (viaProxy.body.isNotEmpty()) return viaProxy
            } catch (e: Exception) {
                Log.w(ANG_PACKAGE, "Subscription fetch via proxy failed quickly, retrying direct connection", e)
            }
        }

        if (preferDirectFirst && httpPort > 0) {
            try {
                val viaProxy = HttpUtil.getUrlResponseWithUserAgent(
                    urlStr = url,
                    timeout = SUBSCRIPTION_PROXY_TIMEOUT_MS,
                    httpPort = httpPort
                )
                if (viaProxy.body.isNotEmpty()) return viaProxy
            } catch (e: Exception) {
                Log.w(ANG_PACKAGE, "Bravoria gateway proxy fallback failed", e)
            }
        }

        return try {
            HttpUtil.getUrlResponseWithUserAgent(
                urlStr = url,
                timeout = SUBSCRIPTION_DIRECT_TIMEOUT_MS
            )
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Subscription direct fetch failed", e)
            null
        }
    }

    /**
     * Tries attempts in the same order as fetchSubscriptionResponse. Any response that arrives
     * without an exception is returned at once, whatever its status or body; only an exception
     * moves on to the next attempt.
     */
    private fun postSubscriptionResponse(url: String, httpPort: Int): HttpUtil.HttpResponse? {
        val preferDirectFirst = isBravoriaGatewayUrl(url)

        if (preferDirectFirst) {
            try {
                return HttpUtil.postUrlResponseWithUserAgent(
                    urlStr = url,
                    timeout = SUBSCRIPTION_DIRECT_TIMEOUT_MS
                )
            } catch (e: Exception) {
                Log.w(ANG_PACKAGE, "Bravoria gateway direct POST failed, trying proxy fallback", e)
            }
        }

        if (preferDirectFirst && httpPort > 0) {
            try {
                return HttpUtil.postUrlResponseWithUserAgent(
                    urlStr = url,
                    timeout = SUBSCRIPTION_PROXY_TIMEOUT_MS,
                    httpPort = httpPort
                )
            } catch (e: Exception) {
                Log.w(ANG_PACKAGE, "Bravoria gateway proxy POST fallback failed", e)
            }
        }

        if (!preferDirectFirst && httpPort > 0) {
            try {
                return HttpUtil.postUrlResponseWithUserAgent(
                    urlStr = url,
                    timeout = SUBSCRIPTION_PROXY_TIMEOUT_MS,
                    httpPort = httpPort
                )
            } catch (e: Exception) {
                Log.w(ANG_PACKAGE, "Subscription POST via proxy failed quickly, retrying direct connection", e)
            }
        }

        return try {
            HttpUtil.postUrlResponseWithUserAgent(
                urlStr = url,
                timeout = SUBSCRIPTION_DIRECT_TIMEOUT_MS
            )
        } catch (e: Exception) {
            Log.e(ANG_PACKAGE, "Subscription direct POST failed", e)
            null
        }
    }

    /**
     * Compares the lowercased host with the two fixed gateway host names. A URL without a host, or
     * one that fails to parse, is not a gateway URL.
     */
    private fun isBravoriaGatewayUrl(url: String): Boolean {
        return try {
            val host = URI(Utils.fixIllegalUrl(url)).host?.lowercase(Locale.ROOT)
            host == "gates.gateway-host.example" || host == "gate.gateway-host.example"
        } catch (_: Exception) {
            false
        }
    }
}
