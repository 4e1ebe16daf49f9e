package unnamed

/** What a transaction block runs in: the [runner] of its transaction. */
class FailureReportingTransactionScope(
    val kind: Int,
    val runner: TransactionRunner,
)
