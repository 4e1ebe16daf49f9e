package unnamed;

import com.belvetec.ang.dto.AtrisTelemetrySample;

import java.util.ArrayList;

/**
 * The telemetry buffer ({@link QualityBuffer}) under another name.
 */
public final class QualityReporter {
    public static final ArrayList<AtrisTelemetrySample> pendingSamples = QualityBuffer.pendingSamples;

    private QualityReporter() {
    }
}
