package com.belvetec.ang.dto

/**
 * A built core config: status true with the JSON content, or false with an error message.
 */
data class ConfigResult(
    val status: Boolean,
    val guid: String? = null,
    val content: String = "",
    val errorMessage: String? = null,
) {
    /** The form the Java callers use: the defaults mask and marker; a null content is the default. */
    constructor(status: Boolean, guid: String?, content: String?, errorMessage: String?, mask: Int, marker: Any?) :
        this(status, guid, content ?: "", errorMessage)
}
