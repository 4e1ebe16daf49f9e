package unnamed

import kotlin.coroutines.Continuation

/*
 * The state a sequence builder's scope keeps between its yields: the value or iterator handed out
 * next, the step to resume, and the state number. The scope is the builder's own iterator; these
 * read and write its fields.
 */

private fun SequenceScope<*>.field(name: String): java.lang.reflect.Field =
    javaClass.getDeclaredField(name).also { it.isAccessible = true }

var SequenceScope<*>.nextValue: Any?
    get() = field("nextValue").get(this)
    set(value) = field("nextValue").set(this, value)

var SequenceScope<*>.nextIterator: Iterator<*>?
    get() = field("nextIterator").get(this) as Iterator<*>?
    set(value) = field("nextIterator").set(this, value)

var SequenceScope<*>.nextStep: Continuation<Unit>?
    @Suppress("UNCHECKED_CAST")
    get() = field("nextStep").get(this) as Continuation<Unit>?
    set(value) = field("nextStep").set(this, value)

var SequenceScope<*>.state: Int
    get() = field("state").getInt(this)
    set(value) = field("state").setInt(this, value)
