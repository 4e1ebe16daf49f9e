package unnamed;

/** The exit code and the output (standard output and error together) of a shell script run. */
public final class ShellResult {
    public final int exitCode;
    public final String output;

    public ShellResult(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }
}
