package unnamed;

/**
 * The other name of ConfigType, under which TypefaceCompatBase tells composite kinds apart.
 */
public interface ProxyKind {
    ConfigType CUSTOM = ConfigType.CUSTOM;
    ConfigType POLICYGROUP = ConfigType.POLICYGROUP;
    ConfigType PROXYCHAIN = ConfigType.PROXYCHAIN;
}
