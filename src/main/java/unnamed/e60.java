package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Constants of the framework database: conflict clauses and the hidden thread-session method. */
public final class e60 {
    /** The SQL clause of each conflict algorithm, by its SQLiteDatabase.CONFLICT_* number. */
    public static final String[] j = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};

    /** SQLiteDatabase's hidden getThreadSession(), looked up on first use; null when absent. */
    public static final Lazy<Object> l = LazyKt.lazy(new ValueProvider2(7));

    private e60() {
    }
}
