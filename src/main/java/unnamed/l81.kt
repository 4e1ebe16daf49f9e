package unnamed

/** kotlin's CharSequence.trim under its minified name h1. */
object l81 {
    fun h1(text: CharSequence): CharSequence = text.trim()
}
