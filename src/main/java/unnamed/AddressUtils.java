package unnamed;

import android.net.InetAddresses;

/** Tells IP literals and domain names apart. */
public final class AddressUtils {
    /** A domain name: dot-separated labels of letters, digits and hyphens, ending in a letter label. */
    public static final Logger LOGGER = new Logger(
            "^(?=.{1,253}$)([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z][a-zA-Z0-9-]{0,61}$");

    private AddressUtils() {
    }

    /** An IPv4 or IPv6 literal (the latter with or without brackets). */
    public static boolean isIpAddress(String address) {
        if (address == null || address.isEmpty()) {
            return false;
        }
        String host = address.startsWith("[") && address.endsWith("]") ? address.substring(1, address.length() - 1) : address;
        return InetAddresses.isNumericAddress(host);
    }

    public static boolean isDomainName(String address) {
        return address != null && LOGGER.pattern.matcher(address).matches();
    }
}
