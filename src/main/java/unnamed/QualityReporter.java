package unnamed;

import com.belvetec.ang.dto.AtrisTelemetrySample;

import java.util.ArrayList;

/**
 * The telemetry buffer ({@link QualityBuffer}) under another name.
 */
public final class QualityReporter {
    /** The same list, typed loosely: SuspendTask puts back the samples it took as a plain list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final ArrayList<Object> pendingSamples = (ArrayList) QualityBuffer.pendingSamples;

    private QualityReporter() {
    }
}
