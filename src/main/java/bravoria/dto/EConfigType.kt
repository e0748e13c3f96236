package bravoria.dto

/**
 * The kinds of server config, each with the scheme of its share link. Custom configs are whole
 * core JSON files and have no link.
 */
enum class EConfigType(val protocolScheme: String) {
    VMESS("vmess://"),
    CUSTOM(""),
    SHADOWSOCKS("ss://"),
    SOCKS("socks://"),
    VLESS("vless://"),
    TROJAN("trojan://"),
    WIREGUARD("wireguard://"),
    HYSTERIA2("hysteria2://"),
    HTTP("http://");
}
