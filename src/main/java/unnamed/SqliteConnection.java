package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** A connection to a database that prepares statements. */
public class SqliteConnection {
    public final SupportSQLiteDatabase database;

    public SqliteConnection(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public FrameworkStatement prepare(String sql) {
        return new FrameworkStatement(database.compileStatement(sql));
    }
}
