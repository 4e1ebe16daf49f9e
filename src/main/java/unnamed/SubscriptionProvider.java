package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.Regex;

/**
 * The subscription providers the app accepts links from: a link must be https on one of a
 * provider's hosts, with a path PATH_REGEX accepts (see AtrisSubscriptionManager.findProvider).
 * The hosts stand under the reserved ".example" domain, like the backend's.
 */
public enum SubscriptionProvider implements ServiceProvider {
    ATRIS("atris", "sub.nimbus.example"),
    ZERO4("zero4", "sub.zero4.example");

    /** A subscription path: /sub/ and a token, with an optional trailing slash. */
    public static final Regex PATH_REGEX = new Regex("/sub/[A-Za-z0-9_=-]{1,256}/?");
    public static final AtrisSubscriptionManager manager = AtrisSubscriptionManager.ACCOUNT_MANAGER;

    public final String key;
    public final Set<String> hosts;

    SubscriptionProvider(String key, String... hosts) {
        this.key = key;
        this.hosts = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(hosts)));
    }
}
