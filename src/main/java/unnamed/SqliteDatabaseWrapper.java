package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** A database that runs SQL and compiles statements. */
public class SqliteDatabaseWrapper {
    /** The SQL clause of each conflict algorithm, by its SQLiteDatabase.CONFLICT_* number. */
    public static final String[] CONFLICT_VALUES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};

    /** A compiled statement of this database. */
    public static final class Statement {
        public final SupportSQLiteStatement statement;

        public Statement(SupportSQLiteStatement statement) {
            this.statement = statement;
        }
    }

    public final SupportSQLiteDatabase database;

    public SqliteDatabaseWrapper(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Statement compileStatement(String sql) {
        return new Statement(database.compileStatement(sql));
    }
}
