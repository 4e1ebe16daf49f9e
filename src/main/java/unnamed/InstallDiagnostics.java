package unnamed;

/** Receives what happens while a profile is installed. */
public interface InstallDiagnostics {
    void logCompressedProfile();

    void onResultCode(int code, Object error);
}
