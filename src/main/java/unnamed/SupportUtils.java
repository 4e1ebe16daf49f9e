package unnamed;

import androidx.sqlite.db.SimpleSQLiteQuery;

/** Statement helpers. */
public final class SupportUtils {
    private SupportUtils() {
    }

    /** Binds each argument by its type, from index 1 on. */
    public static void bindArgs(SqliteDatabaseWrapper.Statement statement, Object[] bindArgs) {
        SimpleSQLiteQuery.bind(statement.statement, bindArgs);
    }
}
