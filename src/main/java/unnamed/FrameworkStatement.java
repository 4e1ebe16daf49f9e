/*
 * Binds arguments to a compiled SupportSQLiteStatement and closes it, passing each call straight
 * to the delegate.
 */
package unnamed;

import java.io.IOException;

import androidx.sqlite.db.SupportSQLiteStatement;

/** A compiled statement; arguments are bound by 1-based index. */
public class FrameworkStatement {
    public final SupportSQLiteStatement delegate;

    public FrameworkStatement(SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    /**
     * Unlike the other bind methods, this one takes the value first and the index second, and it
     * swaps them for the delegate, so bindLong(42L, 1) binds 42 to the first placeholder.
     */
    public void bindLong(long value, int index) {
        delegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void bindText(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    public void close() throws IOException {
        delegate.close();
    }
}
