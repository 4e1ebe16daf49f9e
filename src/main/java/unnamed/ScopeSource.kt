package unnamed

/** Gives the raw connection a transaction runs on. */
interface ScopeSource {
    val scope: SqlConnection
}
