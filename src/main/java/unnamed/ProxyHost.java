package unnamed;

/** The proxy a remote work request is about. */
public class ProxyHost {
}
