package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The root mode's iptables rules: they send TCP traffic to the core's local SOCKS port. prepare
 * removes the app's rules (before new ones are set up, and to roll back a failed setup).
 */
public final class RootUtils {
    /** The nat chain that holds the app's rules. */
    public static final String CHAIN = "ATRIS";

    /** The commands that remove the app's chain and the jumps to it. */
    public static final List<String> RULES = Arrays.asList(
            "iptables -t nat -D OUTPUT -p tcp -j " + CHAIN,
            "iptables -t nat -D PREROUTING -p tcp -j " + CHAIN,
            "iptables -t nat -F " + CHAIN,
            "iptables -t nat -X " + CHAIN);

    private RootUtils() {
    }

    /** Removes the app's rules; a rule that is not there is skipped. */
    public static void prepare(Context context) {
        StringBuilder script = new StringBuilder();
        for (String rule : RULES) {
            script.append(rule).append(" 2>/dev/null\n");
        }
        CoroutineUtils.runScript(context, "clear_rules.sh", script.toString());
    }

    /**
     * The setup script: a chain redirecting TCP (but not to loopback) to the local SOCKS port, for
     * this device's own traffic and/or for clients on the LAN. Null when neither is asked for.
     */
    public static String buildRules(Context context, boolean ownTraffic, boolean lanClients) {
        if (!ownTraffic && !lanClients) {
            return null;
        }
        Integer setPort = Converters2.parseInt(SettingsStore.settings().getString("pref_socks_port"));
        int port = setPort != null ? setPort : 10808;
        StringBuilder script = new StringBuilder("set -e\n");
        script.append("iptables -t nat -N ").append(CHAIN).append('\n');
        script.append("iptables -t nat -A ").append(CHAIN).append(" -d 127.0.0.0/8 -j RETURN\n");
        script.append("iptables -t nat -A ").append(CHAIN).append(" -p tcp -j REDIRECT --to-ports ").append(port).append('\n');
        if (ownTraffic) {
            script.append("iptables -t nat -A OUTPUT -p tcp -j ").append(CHAIN).append('\n');
        }
        if (lanClients) {
            script.append("iptables -t nat -A PREROUTING -p tcp -j ").append(CHAIN).append('\n');
        }
        return script.toString();
    }
}
