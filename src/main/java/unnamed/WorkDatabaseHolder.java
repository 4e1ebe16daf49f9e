package unnamed;

/** Runs the primary or secondary work of a step. */
public interface WorkDatabaseHolder {
    Object primary(int step);

    Object secondary(int step);

    static void runPrimary(WorkDatabaseHolder holder, ResultSink sink, int step) {
        sink.put(step, holder.primary(step));
    }

    static void runSecondary(WorkDatabaseHolder holder, ResultSink sink, int step) {
        sink.put(step, holder.secondary(step));
    }
}
