package unnamed;

/** Two values held together (kotlin's Pair under the name the app uses). */
public final class BackupState {
    public final Object first;
    public final Object second;
    /** first and second as the backup screen reads its last backup: whether it succeeded, and the zip's path. */
    public final Object success;
    public final Object path;

    public BackupState(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.success = first;
        this.path = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
