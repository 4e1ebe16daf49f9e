package unnamed

import com.belvetec.ang.dto.RealPingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/**
 * One server's ping in a batch: the delay is measured, counted and reported.
 */
class ProfilePingCoroutine(
    private val worker: PingBatchWorker,
    private val guid: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        val delay = PingBatchWorker.pingProfile(worker, guid)
        val completed = worker.completedCount.incrementAndGet()
        worker.callback.onEvent(RealPingEvent.Result(guid, delay))
        worker.callback.onEvent(RealPingEvent.Progress(completed, worker.submittedCount.get()))
    }
}

/**
 * The end of a batch: waits for every ping, reports Finish, and releases the worker's pools
 * (also when the batch is cancelled).
 */
class PingAllCoroutine(
    private val jobs: List<*>,
    private val worker: PingBatchWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        try {
            jobs.forEach { (it as Job).join() }
            worker.callback.onEvent(RealPingEvent.Finish)
        } finally {
            PingBatchWorker.release(worker)
        }
    }
}
