/*
 * Adapts a framework statement, prepared once from the SQL at construction, to the base statement
 * interface for statements that produce no rows. Each bind call checks that the statement is open
 * and then passes the value to the framework statement. step runs the statement and reports no
 * row. Every row accessor raises a "no row" error, and reset does nothing.
 */
package unnamed;

import java.io.IOException;

public final class SupportSqliteStatement extends BaseSqliteStatement {

  public final FrameworkStatement statement;

  public SupportSqliteStatement(
      SqliteConnection sqLiteConnection,
      String sql) {
    super(sqLiteConnection, sql);
    // Both arguments are dereferenced here, so a null connection or SQL string fails fast with a
    // NullPointerException.
    sqLiteConnection.getClass();
    sql.getClass();
    this.statement = sqLiteConnection.prepare(sql);
  }

  @Override
  public final void bindNull(int index) {
    throwIfClosed();
    this.statement.bindNull(index);
  }

  @Override
  public final void bindLong(long value, int index) {
    throwIfClosed();
    this.statement.bindLong(value, index);
  }

  @Override
  public final void bindDouble(int index, double value) {
    throwIfClosed();
    this.statement.bindDouble(index, value);
  }

  @Override
  public final void bindText(int index, String value) {
    // A null text value fails here, before the closed check.
    value.getClass();
    throwIfClosed();
    this.statement.bindText(index, value);
  }

  @Override
  public final void bindBlob(int index, byte[] value) {
    throwIfClosed();
    this.statement.bindBlob(index, value);
  }

  @Override
  public final void reset() {
  }

  @Override
  public final void close() throws IOException {
    // The framework statement is closed before the flag is set, so later calls fail in
    // throwIfClosed.
    this.statement.close();
    this.closed = true;
  }

  // Executes the statement; it never yields a row.
  @Override
  public final boolean step() {
    throwIfClosed();
    this.statement.delegate.execute();
    // Returning false tells callers there is no row to read, which matches the row accessors below
    // that always fail.
    return false;
  }

  @Override
  public final long getLong(int index) {
    throwIfClosed();
    // If the helper ever returned, throw null would raise a NullPointerException, so no value is
    // ever returned here.
    DatabaseHelper.throwSqliteException(21, "no row");
    throw null;
  }

  @Override
  public final byte[] getBlob(int index) {
    throwIfClosed();
    DatabaseHelper.throwSqliteException(21, "no row");
    throw null;
  }

  @Override
  public final String getText(int i) {
    throwIfClosed();
    DatabaseHelper.throwSqliteException(21, "no row");
    throw null;
  }

  @Override
  public final boolean isNull(int i) {
    throwIfClosed();
    DatabaseHelper.throwSqliteException(21, "no row");
    throw null;
  }

  @Override
  public final int getColumnCount() {
    throwIfClosed();
    // Zero columns agrees with step never yielding a row.
    return 0;
  }

  @Override
  public final String getColumnName(int i) {
    throwIfClosed();
    DatabaseHelper.throwSqliteException(21, "no row");
    throw null;
  }
}
