package unnamed;

import java.util.List;

/**
 * The outcome of downloading the user assets: the names that failed, how many were saved, and how
 * many failed.
 */
public final class GeoDownloadResult {
    public final List<String> failedNames;
    public final int downloaded;
    public final int failedCount;

    public GeoDownloadResult(List<String> failedNames, int downloaded, int failedCount) {
        this.failedNames = failedNames;
        this.downloaded = downloaded;
        this.failedCount = failedCount;
    }
}
