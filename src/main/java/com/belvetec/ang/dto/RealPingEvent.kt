package com.belvetec.ang.dto

/**
 * What a batch ping reports: one server's result (the delay in ms, -1 when it failed), progress,
 * and the end of the batch.
 */
sealed class RealPingEvent {
    data class Result(val guid: String, val delayMillis: Long) : RealPingEvent()

    data class Progress(val completed: Int, val total: Int) : RealPingEvent()

    object Finish : RealPingEvent()
}
