package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;

/**
 * A platform database. The two hidden methods that begin a read-only transaction are looked up
 * once (SQLiteDatabase.getThreadSession by ValueProvider2 kind 7, the session's beginTransaction
 * by kind 8); each is null when the platform does not have it.
 */
public class FrameworkDatabase {
    /** The SQL clause of each conflict algorithm, by its SQLiteDatabase.CONFLICT_* number. */
    public static final String[] CONFLICT_VALUES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
    public static final Method getThreadSessionMethod = (Method) new ValueProvider2(7).invoke();
    public static final Method beginTransactionMethod = (Method) new ValueProvider2(8).invoke();

    public final SQLiteDatabase delegate;

    public FrameworkDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void beginTransactionNonExclusive() {
        delegate.beginTransactionNonExclusive();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }
}
