package unnamed;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/** Name lookups. */
public final class DnsUtils {
    private DnsUtils() {
    }

    /**
     * The addresses of [host] as text, IPv6 ones first when [preferIpv6] and IPv4 ones first
     * otherwise; null when the name does not resolve.
     */
    public static ArrayList<String> resolve(String host, boolean preferIpv6) {
        InetAddress[] addresses;
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (UnknownHostException | SecurityException e) {
            return null;
        }
        ArrayList<String> preferred = new ArrayList<>();
        ArrayList<String> others = new ArrayList<>();
        for (InetAddress address : addresses) {
            ((address instanceof Inet6Address) == preferIpv6 ? preferred : others).add(address.getHostAddress());
        }
        preferred.addAll(others);
        return preferred;
    }
}
