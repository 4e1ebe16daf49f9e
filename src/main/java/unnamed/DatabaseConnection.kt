package unnamed

/** A connection to a platform database [db]. */
interface DatabaseConnection : SqlConnection {
    val db: FrameworkDatabase
}
