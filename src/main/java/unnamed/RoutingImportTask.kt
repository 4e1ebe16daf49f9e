/*
 * Imports routing rulesets from text on the calling dispatcher, then switches to the main
 * dispatcher to report the result through RoutingImportResultTask. label marks whether that switch
 * has been made, so a resume with label 1 just finishes.
 */
package unnamed

import com.belvetec.ang.ui.RoutingSettingActivity
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Imports routing rulesets from the given text and reports the result
 * on the main dispatcher.
 */
class RoutingImportTask(
    val text: String,
    val activity: RoutingSettingActivity,
    completion: Continuation<*>?,
    val variant: Int,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation<*>, value) as RoutingImportTask).invokeSuspend(Result.success(Unit))

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        RoutingImportTask(text, activity, completion, if (variant == 0) 0 else 1)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stays Unit when the main-dispatcher report completes without suspending.
        var outcome: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state == 1) {
                result.getOrThrow()
            } else {
                error("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            result.getOrThrow()
            val imported = RoutingRulesets.importRulesets(text)
            // The variant is normalised to 0 or 1 and passed on to the report task.
            val report = RoutingImportResultTask(imported, activity, null, if (variant == 0) 0 else 1)
            // label is set before withContext so that the resumed call takes the label 1 branch.
            label = 1
            if (CoroutineUtils.withContext(Dispatchers.Main, report, this) == suspended) {
                outcome = suspended
            }
        }
        return outcome
    }
}
