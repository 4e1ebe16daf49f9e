package unnamed

import androidx.appcompat.widget.SearchView
import com.belvetec.ang.dto.AppInfo
import com.belvetec.ang.ui.AppPickerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.Continuation

/**
 * Loads the app picker's list (kind 1): the installed apps are read on the IO dispatcher, sorted
 * with the chosen ones first and then by name, and shown; the progress bar is hidden after.
 */
class LoadInstalledAppsTask(
    private val activity: AppPickerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") private val kind: Int,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val loader = InstalledAppsLoader(activity, null, 0) as suspend CoroutineScope.() -> List<AppInfo>
        val apps = withContext(Dispatchers.IO, loader)
        val selected = activity.selectedPackages
        val sorted = apps.sortedWith(
            compareBy<AppInfo>({ !selected.contains(it.packageName) }, { it.appName.lowercase(Locale.ROOT) }),
        )
        activity.allApps = sorted
        activity.adapter.items = sorted
        activity.adapter.notifyItemsChanged()
        activity.hideLoading()
    }
}

/**
 * The app picker's search (kind 8): the apps whose name or package contains the query (ignoring
 * case) are shown; an empty query shows them all.
 */
class QueryTextListener(
    @Suppress("UNUSED_PARAMETER") private val kind: Int,
    private val activity: AppPickerActivity,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        filter(query)
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        filter(newText)
        return false
    }

    private fun filter(query: String?) {
        val text = query.orEmpty().trim().uppercase(Locale.ROOT)
        @Suppress("UNCHECKED_CAST")
        val all = activity.allApps as List<AppInfo>
        activity.adapter.items = if (text.isEmpty()) {
            all
        } else {
            all.filter {
                it.appName.uppercase(Locale.ROOT).contains(text) || it.packageName.uppercase(Locale.ROOT).contains(text)
            }
        }
        activity.adapter.notifyItemsChanged()
    }
}
