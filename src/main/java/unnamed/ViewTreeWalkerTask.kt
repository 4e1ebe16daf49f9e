/*
 * Drives a sequence builder that first yields a view and then the views an iterator produces from
 * it, written as a coroutine that resumes by hand. invoke clones the task through create, storing
 * the sequence scope in walker, and starts invokeSuspend. Each yield stores a next value or a next
 * iterator in the scope, sets the scope's next step to this task and returns COROUTINE_SUSPENDED.
 * The scope later resumes the task, and label chooses where it continues.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ViewTreeWalkerTask(
    val view: View,
    completion: Continuation<Unit>?,
) : RestrictedSuspendLambda(completion), Function2<Any?, Any?, Any?>, SuspendFunction {

    /**
     * Resume point: 0 before the first yield, 1 after the view is yielded, 2 after descendants are
     * handed over.
     */
    var label = 0
    /**
     * Holds the sequence scope between resumes. It is cleared before the last suspension, which no
     * longer needs it.
     */
    var walker: Any? = null
    val arity = 2

    /**
     * Returns the fixed arity of 2, matching the scope and continuation taken by invoke.
     */
    override fun getSuspendPoint(): Int = arity

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val sequenceScope = p1 as SequenceScope<Any?>
        return (this.create(p2 as Continuation<*>, sequenceScope) as ViewTreeWalkerTask).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val task = ViewTreeWalkerTask(view, completion as Continuation<Unit>?)
        task.walker = value
        return task
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineSupport.throwOnFailure(result)
                val sequenceScope = walker as SequenceScope<Any?>
                walker = sequenceScope
                label = 1
                // emit the view itself
                sequenceScope.nextValue = view
                sequenceScope.state = 3
                sequenceScope.nextStep = this
                return coroutineSuspended
            }
            1 -> {
                val sequenceScope = walker as SequenceScope<Any?>
                CoroutineSupport.throwOnFailure(result)
                // A plain View has no children, so the sequence ends here after yielding only the
                // view itself.
                if (view is ViewGroup) {
                    val group = view
                    walker = null
                    label = 2
                    // emit all descendants of the group
                    val iterator = ViewTreeIterator(GroupedIterator(3, group))
                    // An iterator with no elements finishes at once, without suspending.
                    val outcome: Any = if (!iterator.current.hasNext()) {
                        Unit
                    } else {
                        sequenceScope.nextIterator = iterator
                        sequenceScope.state = 2
                        sequenceScope.nextStep = this
                        coroutineSuspended
                    }
                    if (outcome === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
            // Runs once the scope has drained the iterator and resumes the task, and ends the
            // sequence.
            2 -> {
                CoroutineSupport.throwOnFailure(result)
                return Unit
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * A task built without a completion is rendered as a lambda. Otherwise the parent's
     * description is used.
     */
    override fun toString(): String {
        if (completion == null) {
            return ReflectionFactory.renderLambdaToString(this)
        }
        return super.toString()
    }
}
