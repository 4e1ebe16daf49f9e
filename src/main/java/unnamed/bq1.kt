@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

/** kotlin's Result.throwOnFailure under its minified name W. */
object bq1 {
    fun W(result: Any?) {
        if (result is Result.Failure) {
            throw result.exception
        }
    }
}
