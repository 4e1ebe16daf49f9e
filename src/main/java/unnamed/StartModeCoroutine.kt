package unnamed

internal suspend fun <R> runInStartMode(
    scope: de1,
    provider: t01,
    lazy: Boolean,
    awaitFlag: Boolean,
    resultHandler: (Any?) -> R
): R {
    return if (lazy) {
        // With awaitFlag set the block is started as DEFERRED, otherwise as IMMEDIATE.
        val start = if (awaitFlag) ce1.DEFERRED else ce1.IMMEDIATE
        // Provider calls happen only when awaitFlag is false and scope.d() is false.
        if (!awaitFlag && !scope.d()) {
            provider.f().a()
        }
        val result = scope.a(start) {
            resultHandler((this as aw0).c())
        }
        if (!awaitFlag && !scope.d()) {
            val tracker = provider.f()
            tracker.b.e(tracker.e, tracker.f)
        }
        result
    } else {
        // When lazy is false the handler runs at once, with no start mode or provider calls.
        resultHandler((scope as aw0).c())
    }
}
