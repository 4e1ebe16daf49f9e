package unnamed;

import java.util.concurrent.Future;

/** The pending result of a piece of work. */
public interface WorkFuture<V> extends Future<V> {
}
