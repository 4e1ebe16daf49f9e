/*
 * Base of a statement bound to one connection and one SQL text: subclasses supply binding, row
 * stepping and column reads, and closed starts false until something sets it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** A statement of a connection: bind arguments, step through rows, read columns. */
public abstract class BaseSqliteStatement implements Closeable {
    public final SqliteConnection connection;
    public final String sql;
    public boolean closed;

    public BaseSqliteStatement(SqliteConnection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    /**
     * Code 21 is SQLite's SQLITE_MISUSE result code, so using a statement after closing it is
     * reported as misuse.
     */
    public final void throwIfClosed() {
        if (closed) {
            DatabaseHelper.throwSqliteException(21, "statement is closed");
        }
    }

    public abstract void bindNull(int index);

    /**
     * Unlike the other bind methods, bindLong takes the value before the index, so callers must
     * keep that argument order.
     */
    public abstract void bindLong(long value, int index);

    public abstract void bindDouble(int index, double value);

    public abstract void bindText(int index, String value);

    public abstract void bindBlob(int index, byte[] value);

    public abstract void reset();

    @Override
    public abstract void close() throws IOException;

    /** Moves to the next row; false when there is none. */
    public abstract boolean step();

    public abstract long getLong(int index);

    public abstract byte[] getBlob(int index);

    public abstract String getText(int index);

    public abstract boolean isNull(int index);

    public abstract int getColumnCount();

    public abstract String getColumnName(int index);
}
