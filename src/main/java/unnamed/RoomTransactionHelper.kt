/*
 * Runs a suspend block inside an Android SQLite transaction of the requested type on a wrapped
 * DatabaseConnection, committing only when the block returns normally. invoke hands work to
 * withTransactionInternal; the class also exposes the connection as its scope, runs prepared
 * statements, and reports whether a transaction is open.
 */
package unnamed

class RoomTransactionHelper(
    val database: DatabaseConnection,
) : TransactionRunner, ScopeSource {

    override val scope: SqlConnection
        get() = database

    override suspend operator fun <R> invoke(
        type: TransactionType,
        block: suspend FailureReportingTransactionScope.() -> R,
    ): R = withTransactionInternal(type, block)

    /**
     * use closes the prepared statement even when block throws.
     */
    override suspend fun <R> usePrepared(sql: String, block: (SqlStatement) -> R): R =
        database.prepare(sql).use { block(it) }

    override suspend fun inTransaction(): Boolean = database.db.inTransaction()

    suspend fun <R> withTransactionInternal(
        type: TransactionType,
        block: suspend FailureReportingTransactionScope.() -> R,
    ): R {
        val db = database.db
        db.inTransaction()
        // IMMEDIATE maps to a non-exclusive begin and EXCLUSIVE to an exclusive one; DEFERRED
        // falls back to an exclusive begin when the reflected methods are unavailable.
        when (type) {
            TransactionType.DEFERRED -> {
                // Starts a read-only transaction through the hidden session API when it can be reached.
                if (FrameworkDatabase.beginTransactionMethod != null &&
                    FrameworkDatabase.getThreadSessionMethod != null
                ) {
                    val beginMethod = FrameworkDatabase.beginTransactionMethod!!
                    val getSessionMethod = FrameworkDatabase.getThreadSessionMethod!!
                    val session = checkNotNull(getSessionMethod.invoke(db.delegate))
                    beginMethod.invoke(session, 0, null, 0, null)
                } else {
                    db.beginTransaction()
                }
            }
            TransactionType.IMMEDIATE -> db.beginTransactionNonExclusive()
            TransactionType.EXCLUSIVE -> db.beginTransaction()
        }
        try {
            // If block throws, setTransactionSuccessful is skipped, so endTransaction in the
            // finally block rolls the transaction back.
            val result = block(FailureReportingTransactionScope(1, this))
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
            db.inTransaction()
        }
    }
}
