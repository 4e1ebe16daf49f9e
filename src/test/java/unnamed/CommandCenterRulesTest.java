/*
 * Checks two pure rules of the command centre without Android: which delivery ids pass its UUID
 * pattern, and how remote config values are clamped and turned into a polling interval in minutes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvetec.ang.dto.AtrisRemoteConfigValues;
import com.belvetec.ang.dto.AtrisRemoteFeatures;
import com.belvetec.ang.dto.AtrisRemoteNetwork;
import com.belvetec.ang.dto.AtrisRemotePolling;

import org.junit.Test;

/** The command centre's rules: the UUID filter on ids and the clamps on remote values. */
public class CommandCenterRulesTest {
    @Test
    public void idsMustBeUuidsOfVersionOneToFiveAndAnRfcVariant() {
        // The version digit starts the third group, where 4 passes and 6 fails; the variant starts
        // the fourth, where 9 passes and c fails; upper case passes too.
        assertTrue(CommandCenter.INSTANCE.getDeliveryIdPattern().matches("3F2504E0-4F89-41D3-9A0C-0305E82C3301"));
        assertFalse(CommandCenter.INSTANCE.getDeliveryIdPattern().matches("3f2504e0-4f89-61d3-9a0c-0305e82c3301"));
        assertFalse(CommandCenter.INSTANCE.getDeliveryIdPattern().matches("3f2504e0-4f89-41d3-ca0c-0305e82c3301"));
        assertFalse(CommandCenter.INSTANCE.getDeliveryIdPattern().matches("not-a-uuid"));
    }

    @Test
    public void remoteValuesAreClampedAndPollingRoundsUpToAtLeastFifteenMinutes() {
        AtrisRemoteConfigValues values = CommandCenter.INSTANCE.clampValues(new AtrisRemoteConfigValues(1,
                new AtrisRemoteFeatures(true, true, true, true, false),
                new AtrisRemotePolling(100_000, 10, 10), new AtrisRemoteNetwork(100, 50)));

        // Each value is pulled into range: 100,000 s becomes 86,400, the two 10 s values rise to
        // 60 and 300, 100 ms rises to 500, and 50 parallel pings drop to 12.
        assertEquals(86_400, values.getPolling().getBootstrapSeconds());
        assertEquals(60, values.getPolling().getCommandsSeconds());
        assertEquals(300, values.getPolling().getTelemetrySeconds());
        assertEquals(500, values.getNetwork().getPingTimeoutMs());
        assertEquals(12, values.getNetwork().getPingConcurrency());
        assertEquals(15L, CommandCenter.INSTANCE.pollingIntervalMinutes(values));
        // Here the fourth feature flag is off and the result is 1440, the clamped 86,400 seconds
        // in minutes; in the first case it was on and the result was 15.
        assertEquals(1440L, CommandCenter.INSTANCE.pollingIntervalMinutes(new AtrisRemoteConfigValues(1,
                new AtrisRemoteFeatures(true, true, true, false, false),
                new AtrisRemotePolling(100_000, 90, 1800), new AtrisRemoteNetwork(2500, 4))));
    }
}
