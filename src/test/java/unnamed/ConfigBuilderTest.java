/*
 * Checks that ConfigBuilder.getConfig builds a core config from a profile stored under a guid with
 * AppSettings.encodeServerConfig. It also checks that getConfig refuses when the stored port is
 * not a number or when nothing is stored under the guid.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.entities.ProfileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A server's core config is built from its stored profile. */
@RunWith(RobolectricTestRunner.class)
public class ConfigBuilderTest {
    /**
     * Stores a VLESS profile with TLS and an SNI under guid-1, then builds by that guid, so the
     * config comes from the stored copy and not from the object in hand. Each call overwrites
     * guid-1.
     */
    private static ConfigResult configFor(int port) {
        ProfileItem profile = ProfileItem.Companion.create(ConfigType.VLESS);
        profile.setServer("127.0.0.1");
        profile.setServerPort(String.valueOf(port));
        profile.setPassword("0f8b6a2e-6a43-4d1c-9a3e-0e9c8e1f4b11");
        profile.setSecurity("tls");
        profile.setSni("node.example");
        AppSettings.encodeServerConfig("guid-1", profile);
        return ConfigBuilder.getConfig(RuntimeEnvironment.getApplication(), "guid-1");
    }

    @Test
    public void aTlsServersConfigNamesItsServerName() {
        ConfigResult config = configFor(443);
        assertTrue(config.getStatus());
        // The SNI set on the profile is expected as the serverName field in the JSON text.
        assertTrue(config.getContent().contains("\"serverName\":\"node.example\""));
    }

    @Test
    public void aProfileWithoutAPortOrStoredProfileBuildsNoConfig() {
        ProfileItem profile = ProfileItem.Companion.create(ConfigType.TROJAN);
        profile.setServer("127.0.0.1");
        // The port text is not a number. With it getConfig reports a false status, as it also does
        // for a guid with nothing stored.
        profile.setServerPort("port");
        AppSettings.encodeServerConfig("guid-2", profile);
        assertFalse(ConfigBuilder.getConfig(RuntimeEnvironment.getApplication(), "guid-2").getStatus());
        assertFalse(ConfigBuilder.getConfig(RuntimeEnvironment.getApplication(), "missing").getStatus());
    }
}
