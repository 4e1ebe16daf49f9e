package unnamed

/** A failed outcome (kotlin's Result.Failure) under its minified name. */
class e01(@JvmField val exception: Throwable)
