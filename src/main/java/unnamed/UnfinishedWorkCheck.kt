package unnamed

import kotlin.math.min

suspend fun unfinishedWorkCheck(throwable: Throwable, runAttemptCount: Long): Boolean {
    Log2.get().error(UnfinishedWork.TAG, "Cannot check for unfinished work", throwable)
    // The delay grows by 30 s per attempt, up to the cap. For example, attempt 3 waits 90000 ms.
    val nextScheduleTimeOverrideMs = min(runAttemptCount * 30000L, UnfinishedWork.MAX_DELAY_MS)
    DelayHelper.delay(nextScheduleTimeOverrideMs)
    return true
}
