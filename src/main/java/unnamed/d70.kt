package unnamed

/**
 * kotlin's Function2 under its minified name: g is invoke.
 */
interface d70 : Function2<Any?, Any?, Any?> {
    fun g(value: Any?, completion: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?): Any? = g(p1, p2)
}
