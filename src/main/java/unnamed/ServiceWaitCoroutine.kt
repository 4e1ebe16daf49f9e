/*
 * Cancels the shared HTTP job and waits for it, returning null when there is no job.
 */
package unnamed

internal suspend fun awaitServiceJob(): Unit? {
    val job = HttpUtil.job ?: return null
    job.cancel(null)
    job.join()
    return Unit
}
