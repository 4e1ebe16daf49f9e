package unnamed

/** kotlin's Result.exceptionOrNull under its minified name a. */
object f01 {
    fun a(outcome: Any?): Throwable? = (outcome as? e01)?.exception
}
