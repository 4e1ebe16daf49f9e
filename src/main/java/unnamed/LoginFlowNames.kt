package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * The names the sign-in flow gives to the zero-argument producers it passes around: the login
 * view binder (LoginViewInflater), the login request and call (DispatchingSupplier kind 4) and the
 * failure notice (SubscriptionWarningSupplier).
 */
typealias LoginViewBinder = Producer
typealias LoginRequest = Producer
typealias LoginCall = Producer
typealias FailureNotice = Producer

/** Runs the login call (the producer's value). */
fun Producer.execute(): Any? = produce()

/**
 * The sign-in body of SuspendTask (case 5) as a block for withContext: the login call's account
 * is imported for the sign-in activity.
 */
@Suppress("FunctionName")
fun LoginTask(request: Any?, activity: Any?, completion: Continuation<Unit>?, caseIndex: Int): suspend CoroutineScope.() -> Any? =
    suspendBlock(SuspendTask(request, activity, completion, caseIndex))

/** A suspend lambda (a Function2 of the scope and the continuation) as a block for withContext. */
@Suppress("UNCHECKED_CAST")
fun suspendBlock(task: Any): suspend CoroutineScope.() -> Any? = task as suspend CoroutineScope.() -> Any?
