package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonInput reader) throws UnknownHostException {
        // Token 9 is a JSON null
        if (reader.peekToken() == 9) {
            reader.nextNull();
            return null;
        }
        // For a hostname, getByName may do a DNS lookup and throws UnknownHostException if
        // unresolved.
        return InetAddress.getByName(reader.nextString());
    }

    @Override
    public final void write(JsonOutput writer, Object object) throws IOException {
        InetAddress address = (InetAddress) object;
        // Writes the numeric address, so reading it back needs no lookup.
        writer.writeValue(address == null ? null : address.getHostAddress());
    }
}
