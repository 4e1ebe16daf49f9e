/*
 * Runs the steps in order and passes each step's index to runPrimary or runSecondary, depending on
 * its ordinal. Ordinal-0 steps do nothing but still advance the index.
 */
package unnamed

class SequenceRunner(
    private val steps: Array<StepType>,
    private val runner: WorkDatabaseHolder,
    private val sink: ResultSink,
) {

    suspend fun run() {
        // p is the index of the current step
        var p = 0
        for (step in steps) {
            val next = p + 1
            // An unknown ordinal throws, so the remaining steps are not run.
            when (step.ordinal) {
                0 -> {}
                1 -> WorkDatabaseHolder.runPrimary(this@SequenceRunner.runner, sink, p)
                2 -> WorkDatabaseHolder.runSecondary(this@SequenceRunner.runner, sink, p)
                else -> throw NoWhenBranchMatchedException()
            }
            p = next
        }
    }
}
