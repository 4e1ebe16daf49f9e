package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The app's view model base: androidx's AndroidViewModel, with the application as a field.
 */
open class AppViewModel(@JvmField val application: Application) : AndroidViewModel(application)
