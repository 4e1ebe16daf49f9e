package unnamed

/** The core's run loop, as the service stop body calls it. */
object CoreLoop {
    fun stopLoop() {
        CoreServiceHolder.coreController.stopLoop()
    }
}
