package unnamed;

/**
 * The protocol of a server profile. CUSTOM, POLICYGROUP and PROXYCHAIN are the composite kinds
 * (see TypefaceCompatBase.isCompositeType).
 */
public enum ConfigType implements ProxyKind {
    VMESS,
    CUSTOM,
    SHADOWSOCKS,
    SOCKS,
    VLESS,
    TROJAN,
    WIREGUARD,
    HYSTERIA2,
    POLICYGROUP,
    PROXYCHAIN
}
