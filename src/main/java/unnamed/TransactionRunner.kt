package unnamed

/** Runs blocks in transactions and statements on a connection. */
interface TransactionRunner {
    suspend operator fun <R> invoke(
        type: TransactionType,
        block: suspend FailureReportingTransactionScope.() -> R,
    ): R

    suspend fun <R> usePrepared(sql: String, block: (SqlStatement) -> R): R

    suspend fun inTransaction(): Boolean
}
