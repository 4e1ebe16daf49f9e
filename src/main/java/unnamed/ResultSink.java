package unnamed;

/** Receives the result of each step, by step index. */
public interface ResultSink {
    void put(int step, Object result);
}
