package unnamed

import kotlin.coroutines.Continuation

/** kotlin's Continuation under its minified name. */
typealias np = Continuation<Any?>
