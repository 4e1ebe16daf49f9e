package unnamed

/**
 * Two values held together (kotlin's Pair), under the field names its callers read: first and
 * second, or success and path (a backup's outcome), or id and item (a server and its profile).
 */
class BackupState(@JvmField val first: Any?, @JvmField val second: Any?) {
    @JvmField
    val success: Any? = first

    @JvmField
    val path: Any? = second

    @JvmField
    val id: Any? = first

    @JvmField
    val item: Any? = second

    fun toPair(): Pair<Any?, Any?> = Pair(first, second)

    override fun equals(other: Any?): Boolean =
        other is BackupState && first == other.first && second == other.second

    override fun hashCode(): Int = (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)

    override fun toString(): String = "($first, $second)"
}
