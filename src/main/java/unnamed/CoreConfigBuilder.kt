package unnamed

import android.content.Context
import com.belvetec.ang.dto.CoreConfigContext

/**
 * Finds what a server's core config is built from.
 */
object CoreConfigBuilder {
    /** Null when no profile is stored under the guid. */
    @JvmStatic
    fun build(context: Context, guid: String): CoreConfigContext? {
        val profile = AppSettings.findProfile(guid) ?: return null
        return CoreConfigContext(guid, profile)
    }
}
