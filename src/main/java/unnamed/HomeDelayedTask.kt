package unnamed

import com.belvetec.ang.ui.AtrisHomeActivity

/**
 * Delayed home screen work: variant 0 refreshes the state after 1.5 s,
 * any other variant runs the one-time startup steps after 400 ms.
 */
class HomeDelayedTask(
    val activity: AtrisHomeActivity,
    completion: np?,
    val variant: Int,
) : aa1(2, completion), d70 {
    /**
     * label is the resume point: 0 runs the delay, 1 resumes after it, and any other value is
     * rejected with an error and null.
     */
    var label: Int = 0

    override fun g(value: Any?, completion: Any?): Any? =
        (l(completion as np, value) as HomeDelayedTask).o(ph1.a)

    override fun l(completion: np, value: Any?): np =
        HomeDelayedTask(activity, completion, if (variant == 0) 0 else 1)

    override fun o(result: Any?): Any? {
        val unit = ph1.a
        val suspended = yq.COROUTINE_SUSPENDED
        return when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        dh.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    bq1.W(result)
                } else {
                    bq1.W(result)
                    label = 1
                    // label is set to 1 before suspending, so the resumed call skips the delay and
                    // goes straight to the refresh.
                    if (sh.r(1500L, this) == suspended) {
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
                        dh.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    bq1.W(result)
                } else {
                    bq1.W(result)
                    label = 1
                    if (sh.r(400L, this) == suspended) {
                        return suspended
                    }
                }
                // The startupHandled flag lets the startup steps run at most once per activity,
                // even if this task is started again.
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
