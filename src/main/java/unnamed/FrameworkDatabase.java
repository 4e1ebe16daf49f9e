package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.Method;

/**
 * A platform database. The two hidden methods that begin a read-only transaction are looked up
 * once; each is null when the platform does not have it.
 */
public class FrameworkDatabase {
    public static final Method getThreadSessionMethod = find(SQLiteDatabase.class, "getThreadSession");
    public static final Method beginTransactionMethod = getThreadSessionMethod == null ? null
            : find(getThreadSessionMethod.getReturnType(), "beginTransaction",
                    int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class);

    public final SQLiteDatabase delegate;

    public FrameworkDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    private static Method find(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            Method method = type.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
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
