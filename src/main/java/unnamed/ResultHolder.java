package unnamed;

/** A value that a collector keeps between its calls. */
public final class ResultHolder {
    public Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }
}
