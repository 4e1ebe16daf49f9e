package unnamed;

/** Two values held together (kotlin's Pair under the name the app uses). */
public final class BackupState {
    public final Object first;
    public final Object second;

    public BackupState(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
