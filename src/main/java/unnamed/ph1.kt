package unnamed

/** kotlin's Unit under its minified name: a is INSTANCE. */
object ph1 {
    @JvmField
    val a: Unit = Unit
}
