package unnamed

/** Runs queries against a database. */
object QueryRunner {
    /** Runs [block] against [database]; [readOnly] tells that it writes nothing. */
    @JvmStatic
    suspend fun perform(database: DatabaseHandle, readOnly: Boolean, block: QueryBlock): Any? = block.query(database)
}
