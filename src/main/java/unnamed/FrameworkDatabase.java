package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;

/**
 * A platform database. The two hidden methods that begin a read-only transaction are looked up
 * once (SQLiteDatabase.getThreadSession by e60.l, the session's beginTransaction by ValueProvider2
 * kind 8); each is null when the platform does not have it.
 */
public class FrameworkDatabase {
    public static final Method getThreadSessionMethod = (Method) e60.l.getValue();
    public static final Method beginTransactionMethod = (Method) new ValueProvider2(8).create();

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
