/*
 * Waits on the home activity and then acts: variant 0 refreshes its state after 1500 ms, and any
 * other variant runs the startup steps after 400 ms. Each run is a two-state machine kept in
 * label, with 0 before the delay and 1 after resuming.
 */
package unnamed

import com.belvetec.ang.ui.AtrisHomeActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Delayed home screen work: variant 0 refreshes the state after 1.5 s,
 * any other variant runs the one-time startup steps after 400 ms.
 */
class HomeDelayedTask(
    val activity: AtrisHomeActivity,
    completion: Continuation<*>?,
    val variant: Int,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation<*>, value) as HomeDelayedTask).invokeSuspend(Result.success(Unit))

    /**
     * The copy's variant is normalised to 0 or 1, which selects the same branch as the original.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        HomeDelayedTask(activity, completion, if (variant == 0) 0 else 1)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        return when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // label is set before the delay so that a resume skips it; any label other
                    // than 0 or 1 throws.
                    label = 1
                    // If delay returns the marker, the method exits here and is re-entered with
                    // label 1.
                    if (CoroutineUtils.delay(1500L, this) == suspended) {
                        return suspended
                    }
                }
                activity.refreshState(false, false)
                unit
            }

            else -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    if (CoroutineUtils.delay(400L, this) == suspended) {
                        return suspended
                    }
                }
                // A run that finds the flag already set only waits and does nothing more.
                if (!activity.startupHandled) {
                    activity.startupHandled = true
                    activity.refreshStatus(false)
                    activity.runStartupChecks()
                }
                unit
            }
        }
    }
}
