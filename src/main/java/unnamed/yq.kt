package unnamed

/** The marker a suspending call returns when it suspends. */
object yq {
    val COROUTINE_SUSPENDED: Any
        get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
