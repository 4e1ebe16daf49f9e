package unnamed

/** A connection that prepares statements. */
interface SqlConnection {
    fun prepare(sql: String): SqlStatement
}
