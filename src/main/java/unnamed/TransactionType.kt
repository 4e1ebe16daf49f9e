package unnamed

/** How a transaction begins: deferred (read), immediate or exclusive. */
enum class TransactionType {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE,
}
