package unnamed;

import java.util.concurrent.Callable;

/**
 * A value maker as a Callable (kind 2), for an executor.
 */
public final class ProducerCallable implements Callable<Object> {
    public final int kind;
    public final Producer producer;

    public ProducerCallable(int kind, Producer producer) {
        this.kind = kind;
        this.producer = producer;
    }

    @Override
    public Object call() {
        return producer.invoke();
    }
}
