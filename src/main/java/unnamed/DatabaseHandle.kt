package unnamed

/** A database that queries run against. */
interface DatabaseHandle
