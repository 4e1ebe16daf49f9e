package unnamed

import com.belvetec.ang.ui.RoutingSettingActivity

/**
 * Imports routing rulesets from the given text and reports the result
 * on the main dispatcher.
 */
class RoutingImportTask(
    val text: String,
    val activity: RoutingSettingActivity,
    completion: np?,
    val variant: Int,
) : aa1(2, completion), d70 {
    var label: Int = 0

    override fun g(value: Any?, completion: Any?): Any? =
        (l(completion as np, value) as RoutingImportTask).o(ph1.a)

    override fun l(completion: np, value: Any?): np =
        RoutingImportTask(text, activity, completion, if (variant == 0) 0 else 1)

    override fun o(result: Any?): Any? {
        var outcome: Any? = ph1.a
        val suspended = yq.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state == 1) {
                bq1.W(result)
            } else {
                dh.i("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            bq1.W(result)
            // The import runs before the call below, in this task's own context. Only the report
            // is handed to the main dispatcher.
            val imported = RoutingRulesets.importRulesets(text)
            val report = RoutingImportResultTask(imported, activity, null, if (variant == 0) 0 else 1)
            // label is set before the call, so a resume lands in state 1 and returns unit.
            label = 1
            if (hs.X(ri0.a, report, this) == suspended) {
                outcome = suspended
            }
        }
        return outcome
    }
}
