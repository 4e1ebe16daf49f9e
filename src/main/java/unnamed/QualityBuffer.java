package unnamed;

import com.belvetec.ang.dto.AtrisTelemetrySample;

import java.util.ArrayList;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The connection quality samples waiting to be sent as telemetry, and the scope that sends them.
 */
public final class QualityBuffer {
    /** The samples not sent yet; lock on the list to use it. */
    public static final ArrayList<AtrisTelemetrySample> pendingSamples = new ArrayList<>();
    public static final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    private QualityBuffer() {
    }

    /** A server or node name as compared: lower case, runs of other characters as one dash. */
    public static String normalizeName(String name) {
        String lower = (name == null ? "" : name).trim().toLowerCase(Locale.ROOT);
        return lower.replaceAll("[^\\p{L}\\p{N}]+", "-").replaceAll("^-+|-+$", "");
    }
}
