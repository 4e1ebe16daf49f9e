package unnamed

/** kotlin's error() under its minified name i. */
object dh {
    fun i(message: String): Nothing = throw IllegalStateException(message)
}
