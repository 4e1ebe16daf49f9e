package unnamed

/** A prepared statement; closed after use. */
interface SqlStatement : AutoCloseable
