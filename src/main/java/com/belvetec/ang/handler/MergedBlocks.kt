package com.belvetec.ang.handler

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one body of a merged suspend lambda (a Function2 of scope and continuation, as launch
 * takes it) in the calling coroutine and returns the body's value.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun runMergedBlock(block: Any, scope: CoroutineScope): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(scope, continuation)
    }
