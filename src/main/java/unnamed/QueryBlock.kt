package unnamed

/** A query run against a database. */
fun interface QueryBlock {
    fun query(database: DatabaseHandle): Any?
}
