/*
 * Shows the outcome of a config operation on the main activity and picks the behaviour from
 * variant. Variants 0 to 2 reload the server list, refresh it and toast a count. Variant 3 toasts
 * an export count or a generic failure, and variant 4 waits 500 ms before applying the delayed
 * start. create copies the variant and count into a new instance, and invoke runs it at once. Only
 * variant 4 can suspend; it reuses count as its resume label, which is why its constructor leaves
 * count at 0.
 */
package unnamed

import cloud.atris.vpn.R
import com.belvetec.ang.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Reports the result of a config operation on the main screen.
 * Variants 0-2 follow deletions, variant 3 follows an export and
 * variant 4 runs a delayed action after 500 ms.
 */
class ConfigResultTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Values above 3 all take the variant 4 path in create and invokeSuspend.
     */
    val variant: Int
    val activity: MainActivity

    /** Count shown in the toasts; variant 4 uses it as its resume label. */
    var count: Int = 0

    /**
     * Fixes variant 3 for the export report.
     */
    constructor(count: Int, completion: Continuation<*>?, activity: MainActivity) : super(2, completion) {
        variant = 3
        this.count = count
        this.activity = activity
    }

    constructor(count: Int, variant: Int, completion: Continuation<*>?, activity: MainActivity) : super(2, completion) {
        this.variant = variant
        this.activity = activity
        this.count = count
    }

    /**
     * count stays 0 here, so the first call to invokeSuspend starts the 500 ms delay.
     */
    constructor(activity: MainActivity, completion: Continuation<*>?) : super(2, completion) {
        variant = 4
        this.activity = activity
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        val task = create(completion as Continuation<*>, value) as ConfigResultTask
        return when (variant) {
            // Variants 0 to 3 never suspend, so unit is returned whatever invokeSuspend gives.
            // Variant 4 passes its result through, which can be the suspension marker.
            0, 1, 2, 3 -> {
                task.invokeSuspend(Result.success(unit))
                unit
            }

            else -> task.invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Variants 0 to 3 keep count for the toast. Any other variant gets a fresh instance with count
     * 0, so a new run always starts with the delay.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        when (variant) {
            0 -> ConfigResultTask(count, 0, completion, activity)
            1 -> ConfigResultTask(count, 1, completion, activity)
            2 -> ConfigResultTask(count, 2, completion, activity)
            3 -> ConfigResultTask(count, completion, activity)
            else -> ConfigResultTask(activity, completion)
        }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit = Unit
        return when (variant) {
            0 -> {
                result.getOrThrow()
                activity.viewModel().reloadServers()
                activity.refreshServers(false)
                // Variants 0 and 2 show the same deletion message; variant 1 uses the
                // duplicate-deletion one.
                Toasts.showText(activity, activity.getString(R.string.title_del_config_count, count))
                activity.hideProgress()
                unit
            }

            1 -> {
                result.getOrThrow()
                activity.viewModel().reloadServers()
                activity.refreshServers(false)
                Toasts.showText(activity, activity.getString(R.string.title_del_duplicate_config_count, count))
                activity.hideProgress()
                unit
            }

            2 -> {
                result.getOrThrow()
                activity.viewModel().reloadServers()
                activity.refreshServers(false)
                Toasts.showText(activity, activity.getString(R.string.title_del_config_count, count))
                activity.hideProgress()
                unit
            }

            3 -> {
                result.getOrThrow()
                // A count of 0 or below shows the generic failure toast instead of a count.
                if (count > 0) {
                    Toasts.showText(activity, activity.getString(R.string.title_export_config_count, count))
                } else {
                    Toasts.showRes(activity, R.string.toast_failure)
                }
                // Progress is hidden in both branches.
                activity.hideProgress()
                unit
            }

            else -> {
                val state = count
                if (state != 0) {
                    // Any count other than 0 or 1 means a resume without a started run, and the
                    // call throws.
                    if (state != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // count is set to 1 before the delay, so the resumed call skips straight to
                    // applyDelayedStart.
                    count = 1
                    val delayed = CoroutineUtils.delay(500L, this)
                    val suspended = COROUTINE_SUSPENDED
                    // If the delay finishes without suspending, execution falls through to
                    // applyDelayedStart in the same call.
                    if (delayed == suspended) {
                        return suspended
                    }
                }
                activity.applyDelayedStart()
                unit
            }
        }
    }
}
