/*
 * Routes callbacks from several screens and libraries through one object. The kind value picks the
 * branch, and target is cast to the type that branch expects, so a kind or target that does not
 * match fails with ClassCastException when the method runs. Handlers open edit screens, remove
 * list items, filter lists by a search query, dismiss a swiped view and log profile-installer
 * results, each acting directly on the activity or component held in target. A separate part
 * corrects errors in a symbol array over the GaloisField held in target: syndromes are computed, a
 * Euclidean step yields locator and evaluator polynomials, and their roots and values give
 * positions and magnitudes that are XORed into the caller's array.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.os.IInterface
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import cloud.atris.vpn.R
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.card.MaterialCardView
import com.belvetec.ang.dto.AppInfo
import com.belvetec.ang.dto.entities.AssetUrlCache
import com.belvetec.ang.ui.LogcatActivity
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.PerAppProxyActivity
import com.belvetec.ang.ui.RoutingEditActivity
import com.belvetec.ang.ui.RoutingSettingActivity
import com.belvetec.ang.ui.ServerProxyChainActivity
import com.belvetec.ang.ui.SubEditActivity
import com.belvetec.ang.ui.SubSettingActivity
import com.belvetec.ang.ui.UserAssetActivity
import com.belvetec.ang.ui.UserAssetUrlActivity
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour and [target] holds the object it works on.
 */
class MultiRoleHandler(@JvmField val kind: Int, @JvmField var target: Any?) :
    DismissCommand,
    InstallDiagnostics,
    QueryListener,
    TextChangeListener,
    ItemActionCallback {

    /**
     * Kind 25 wraps an executor with no core threads, an unbounded maximum and a SynchronousQueue.
     * Each task is handed straight to an idle thread or to a new one, and threads idle for 60
     * seconds are released.
     */
    constructor(threadFactory: PoolThreadFactory) : this(
        25,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
    )


    /**
     * Kind 16 starts with an empty, insertion-ordered set as its target.
     */
    constructor() : this(16, LinkedHashSet<Any?>())


    /**
     * The marker byte is not used, and target starts as null, so it must be assigned before any
     * method that casts it.
     */
    constructor(kind: Int, marker: Byte) : this(kind, null)




    /**
     * Dismisses the view at once, without animation: it is shifted one width sideways, made fully
     * transparent, and the behavior's listener is told it was dismissed. Returns false and leaves
     * the view untouched when the behavior does not allow this view to be swiped.
     */
    override fun slideOutView(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (!behavior.canSwipeDismissView(view)) return false
        val rtl = view.layoutDirection == 1
        val swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_ANY
        // SWIPE_DIRECTION_ANY matches neither START_TO_END (0) nor END_TO_START (1), so the
        // multiplier is 1. A 300-pixel-wide view is therefore offset by +300 in either layout
        // direction.
        val directionMultiplier = if (
            (swipeDirection == 0 && rtl) || (swipeDirection == 1 && !rtl)
        ) -1 else 1
        val distanceToDismiss = directionMultiplier * view.width
        view.offsetLeftAndRight(distanceToDismiss)
        view.alpha = 0f
        behavior.listener?.onDismiss(view)
        return true
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }


    /**
     * Maps a profile-installer result code to its constant's name for logging, then passes the
     * code on to the receiver held in target.
     */
    override fun onResultCode(code: Int, error: Any?) {
        // Code 9 and any unknown code give an empty message, but they are still logged and
        // forwarded.
        val diagnosticCode = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only the profile-not-found, IO and parse failures are logged at error level together
        // with error. Because error is cast to Throwable, it must be null or a Throwable for these
        // codes.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", diagnosticCode, error as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticCode)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Applies a search query to one of three screens chosen by kind: 1 is the log viewer, 2 the
     * server list, and any other kind the per-app proxy list.
     */
    override fun applyFilter(query: String?) {
        when (kind) {
            1 -> {
                val activity = target as LogcatActivity
                val adapter = activity.getLogAdapter()
                // A null query becomes an empty filter, and any other query is trimmed. The
                // adapter is refreshed before the activity is notified.
                adapter.filter = query?.let { StringUtils.trim(it).toString() }.orEmpty()
                adapter.refresh()
                activity.onLogsFiltered()
            }

            2 -> {
                val viewModel = (target as MainActivity).getMainViewModel()
                val filterText = query.orEmpty()
                // The server list is reloaded only when the keyword actually changed, so repeating
                // the same query does no work.
                if (filterText != viewModel.keywordFilter) {
                    viewModel.keywordFilter = filterText
                    viewModel.reloadServerList()
                }
            }

            else -> {
                val activity = target as PerAppProxyActivity
                // The query and each app's name and package are upper-cased with Locale.ROOT, so
                // matching ignores case whatever the device locale. An empty query keeps every
                // app, and a missing app list yields an empty list.
                val searchText = query.orEmpty().uppercase(Locale.ROOT)
                val matchingApps = if (searchText.isNotEmpty()) {
                    (activity.allApps ?: emptyList<AppInfo>()).filterTo(ArrayList()) { appInfo ->
                        StringUtils.indexOf(appInfo.appName.uppercase(Locale.ROOT), searchText, 0, false, 6) >= 0 ||
                            StringUtils.indexOf(appInfo.packageName.uppercase(Locale.ROOT), searchText, 0, false, 6) >= 0
                    }
                } else {
                    (activity.allApps ?: emptyList<AppInfo>()).toCollection(ArrayList())
                }
                val existingAdapter = activity.adapter
                // The previous adapter's selection is carried into the new adapter, so checked
                // apps survive refiltering. Before the first adapter exists, the activity's own
                // selection is used.
                val filter = existingAdapter?.selection as AppSelection? ?: activity.getSelection()
                // A fresh adapter is built for each query and installed on the RecyclerView,
                // rather than the old one being updated in place.
                activity.adapter = AppListAdapter(matchingApps, filter)
                activity.getBinding().recyclerView.setAdapter(activity.adapter)
                activity.adapter?.notifyChanged()
            }
        }
    }

    /**
     * Opens the edit screen for a list item. Kind 17 passes the numeric position to the routing
     * editor, kind 21 passes label as the subscription id, and any other kind passes label as the
     * asset id.
     */
    fun launchEditor(itemId: Int, label: String) {
        when (kind) {
            17 -> {
                val activity = target as RoutingSettingActivity
                activity.startActivity(
                    Intent(activity, RoutingEditActivity::class.java).putExtra("position", itemId),
                )
            }

            21 -> {
                val activity = target as SubSettingActivity
                activity.startActivity(
                    Intent(activity, SubEditActivity::class.java).putExtra("subId", label),
                )
            }

            else -> {
                val activity = target as UserAssetActivity
                activity.startActivity(
                    Intent(activity, UserAssetUrlActivity::class.java).putExtra("assetId", label),
                )
            }
        }
    }

    /**
     * Removes a list item in a way that depends on kind. itemId is a list position and label an
     * identifier, and each branch uses whichever it needs.
     */
    fun removeItem(itemId: Int, label: String) {
        when (kind) {
            19 -> {
                val activity = target as ServerProxyChainActivity
                val adapter = activity.memberAdapter
                val members = adapter.observable
                val items = adapter.items as ArrayList<Any?>
                // Out-of-range positions are ignored. After a removal every later row is marked
                // changed so it rebinds with its new position: removing position 2 from five items
                // leaves four and refreshes positions 2 and 3.
                if (itemId in items.indices) {
                    items.removeAt(itemId)
                    members.notifyItemRangeRemoved(itemId, 1)
                    members.notifyItemRangeChanged(itemId, items.size - itemId, null)
                }
            }

            21 -> {
                val activity = target as SubSettingActivity
                // Confirmation is asked only when the confirm-remove preference is on. It defaults
                // to false, so without it the subscription is removed and the list refreshed at
                // once.
                if (SettingsStore.instance().getBoolean("pref_confirm_remove", false)) {
                    val builder = DialogBuilder(activity)
                    builder.setMessage(R.string.del_config_comfirm)
                    builder.setPositiveButton(android.R.string.ok) { _, _ ->
                        (activity.viewModelLazy.value as SubscriptionListViewModel).removeSubscription(label)
                        activity.refreshList()
                    }
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.show()
                } else {
                    (activity.viewModelLazy.value as SubscriptionListViewModel).removeSubscription(label)
                    activity.refreshList()
                }
            }

            else -> {
                val activity = target as UserAssetActivity
                // The asset is looked up first at position itemId and accepted only if its guid
                // equals label. If that position is out of range or holds another asset, the whole
                // list is scanned for that guid, and if none matches the method returns without
                // doing anything.
                val matchedCache = (
                    ListUtils.getOrNull(
                        activity.getAssetAdapter().items,
                        itemId,
                    ) as AssetUrlCache?
                    )?.takeIf { StringEquality.areEqual(it.guid, label) }
                    ?: ListUtils.asIterable(activity.getAssetAdapter().items).firstOrNull {
                        StringEquality.areEqual((it as AssetUrlCache).guid, label)
                    } as AssetUrlCache? ?: return
                val dir = activity.assetDirLazy.value as File
                // listFiles returns null when the directory does not exist or cannot be read. In
                // that case, as when no file name equals the asset's remarks, file stays null and
                // is passed to the listener as is.
                val files = dir.listFiles()
                val file = files?.firstOrNull {
                    StringEquality.areEqual(it.name, matchedCache.assetUrl.remarks)
                }
                // The asset is handed to DeleteAssetListener only when the user confirms, and
                // cancel goes to a separate handler.
                AlertDialog.Builder(activity)
                    .setMessage(R.string.del_config_comfirm)
                    .setPositiveButton(android.R.string.ok, DeleteAssetListener(file, label, activity))
                    .setNegativeButton(android.R.string.cancel, DialogClickHandler(1))
                    .show()
            }
        }
    }


    /**
     * Kind 17 refreshes the routing list, and every other kind assumes a subscription screen.
     */
    fun refreshScreen() {
        when (kind) {
            17 -> (target as RoutingSettingActivity).refreshList()
            else -> (target as SubSettingActivity).refreshList()
        }
    }


    /**
     * Decodes the error pattern of the received codeword and corrects it in place.
     * @return the number of errors found and repaired
     */
    @Throws(DecodingException::class)
    fun decodeErrors(data: IntArray, numExpectedErrors: Int): Int {
        // Every decoding method requires target to be a GaloisField. data holds coefficients
        // highest degree first and is corrected in place. numExpectedErrors is used as the
        // syndrome count and as the degree of the starting monomial.
        val field = target as GaloisField
        if (data.isEmpty()) {
            Thrower.throwIllegalArgument()
            return 0
        }
        // Leading zeros do not change the polynomial's value at any point, so syndromes are
        // computed on the trimmed copy. Positions below are still measured from the end of the
        // untrimmed data.
        val receivedCoefficients = removeLeadingZeros(data)
        val syndromeCoefficients = calculateSyndromes(receivedCoefficients, numExpectedErrors)
        // If syndromes all zero, nothing to do here
        if (syndromeCoefficients == null) {
            return 0
        }

        val syndrome = GaloisPolynomial(field, syndromeCoefficients)
        // runEuclideanAlgorithm either returns an array or throws, so the non-null assertion holds
        // on every path shown.
        val sigmaOmega = runEuclideanAlgorithm(
            field.buildMonomial(numExpectedErrors, 1),
            syndrome,
            numExpectedErrors,
        )!!

        // sigma is the error locator and omega the error evaluator, both scaled so that sigma(0)
        // is 1.
        val sigma = sigmaOmega[0]
        val omega = sigmaOmega[1]
        val errorLocations = findErrorLocations(sigma)
        val errorMagnitudes = findErrorMagnitudes(omega, errorLocations)
        for (i in errorLocations.indices) {
            val location = errorLocations[i]
            // A zero location has no logarithm, so it is rejected before the table lookup.
            if (location == 0) {
                Thrower.throwIllegalArgument()
                return 0
            }
            // The logarithm of a location is its distance back from the last coefficient: in a
            // 10-element array, a location of alpha^3 maps to position 10 - 1 - 3 = 6. A logarithm
            // of data.size or more gives a negative position and a DecodingException.
            val position = data.size - 1 - field.logTable[location]
            if (position < 0) {
                throw DecodingException("Bad error location")
            }
            // The correction subtracts the magnitude, which here is XOR, the same operation used
            // for addition throughout.
            data[position] = data[position] xor errorMagnitudes[i]
        }

        // The count equals the number of roots found, which findErrorLocations has already checked
        // against sigma's degree.
        return errorLocations.size
    }


    /**
     * Returns the inverses of sigma's roots; these are the error locations that decodeErrors and
     * findErrorMagnitudes consume.
     */
    private fun findErrorLocations(errorLocator: GaloisPolynomial): IntArray {
        val field = target as GaloisField
        // This is a direct application of Chien's search
        val numErrors: Int = errorLocator.degree()
        // Because sigma(0) is 1, a degree-one locator is c·x + 1, whose root is the inverse of c.
        // The location is therefore c itself, and no search is needed.
        if (numErrors == 1) { // shortcut
            return intArrayOf(errorLocator.coefficient(1))
        }
        val result = IntArray(numErrors)
        var e = 0
        var i = 1
        // Tries every nonzero field element in turn and stops early once as many roots as sigma's
        // degree have been found.
        while ((i < field.size) && (e < numErrors)) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = field.inverse(i)
                e++
            }
            i++
        }
        // Fewer roots than the degree means the locator cannot be used, so decoding fails instead
        // of applying a partial correction.
        if (e != numErrors) {
            throw DecodingException("Error locator degree does not match number of roots")
        }
        return result
    }

    /**
     * Computes the error values with Forney's formula.
     */
    private fun findErrorMagnitudes(errorEvaluator: GaloisPolynomial, errorLocations: IntArray): IntArray {
        // For each location Xi, the magnitude is omega(Xi^-1) divided by the product of (1 +
        // Xj·Xi^-1) over every other location j.
        val field = target as GaloisField
        val s = field.generatorBase
        val errorLocatorDegree = errorLocations.size
        val result = IntArray(errorLocatorDegree)
        for (i in 0 until errorLocatorDegree) {
            val xiInverse = field.inverse(errorLocations[i])
            var denominator = 1
            for (j in 0 until errorLocatorDegree) {
                if (i != j) {
                    var term =
                        field.multiply(
                            errorLocations[j],
                            xiInverse,
                        )
                    // Flipping bit 0 is the same as term XOR 1, which is 1 + term when addition is
                    // XOR as elsewhere here. For example, 6 becomes 7 and 7 becomes 6.
                    term = if ((term and 0x1) == 0) term or 1 else term and 1.inv()
                    denominator = field.multiply(denominator, term)
                }
            }
            result[i] =
                field.multiply(
                    errorEvaluator.evaluateAt(xiInverse),
                    field.inverse(denominator),
                )
            // With a nonzero generator base, each magnitude is further multiplied by Xi^-1.
            if (s != 0) {
                result[i] = field.multiply(result[i], xiInverse)
            }
        }
        return result
    }

    /**
     * Runs the extended Euclidean algorithm on a and b, tracking only the t multipliers. It stops
     * once the remainder's degree is below half of cMaxDegree, and then t serves as the locator
     * and r as the evaluator.
     */
    private fun runEuclideanAlgorithm(a: GaloisPolynomial, b: GaloisPolynomial, cMaxDegree: Int): Array<GaloisPolynomial>? {
        val field = target as GaloisField
        // Assume a's degree is >= b's
        val (a1, b1) =
            if (a.degree() < b.degree()) {
                Pair(
                    b,
                    a,
                )
            } else {
                Pair(a, b)
            }
        var rLast = a1
        var r = b1
        var tLast = field.zero
        // t starts at 0 and 1, so the recurrence t = q·tLast + tLastLast builds, at each step, the
        // multiplier of b that goes with the current remainder.
        var t = field.one
        // Run Euclidean algorithm until r's degree is less than cMaxDegree / 2
        while (r.degree() * 2 >= cMaxDegree) {
            // Each pass shifts the previous remainder and t back one step before dividing. With
            // cMaxDegree 4, passes continue while r has degree 2 or more.
            val rLastLast = rLast
            val tLastLast = tLast
            rLast = r
            tLast = t
            // Divide rLastLast by rLast, with quotient in q and remainder in r
            if (rLast.isZero()) {
                // Oops, Euclidean algorithm already terminated?
                throw DecodingException("r_{i-1} was zero")
            }
            r = rLastLast
            var q = field.zero
            val leadingTerm = rLast.coefficient(rLast.degree())
            val dltInverse = field.inverse(leadingTerm)
            // This is long division: each step cancels r's leading term with a scaled, shifted
            // copy of rLast and adds the same monomial to q. The isZero check stops the loop when
            // r vanishes entirely.
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                val degreeDiff = r.degree() - rLast.degree()
                val scale = field.multiply(r.coefficient(r.degree()), dltInverse)
                q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale))
                r = r.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale))
            }

            t = q.multiply(tLast).addOrSubtract(tLastLast)
            // The remainder must end with a smaller degree than the divisor; otherwise the
            // division made no progress and the outer loop could not end.
            if (r.degree() >= rLast.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial? r: $r, rLast: $rLast")
            }
        }

        // Both results are divided by t(0) so that the locator's constant term is 1, which the
        // degree-one shortcut in findErrorLocations relies on. A zero t(0) cannot be normalized,
        // so the decode fails.
        val sigmaTildeAtZero = t.coefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw DecodingException("sigmaTilde(0) was zero")
        }

        val inverse = field.inverse(sigmaTildeAtZero)
        return arrayOf<GaloisPolynomial>(t.scale(inverse), r.scale(inverse))
    }

    /**
     * Evaluates the received polynomial at alpha^(generatorBase + i) for i from 0 to twoS - 1,
     * reading the powers from expTable.
     */
    private fun calculateSyndromes(received: IntArray, twoS: Int): IntArray? {
        val field = target as GaloisField
        val dataSize = twoS
        val syndromeCoefficients = IntArray(dataSize)
        var noError = true
        for (i in 0 until dataSize) {
            val eval = field.expTable[i + field.generatorBase]
            val syndrome =
                if (eval == 0) {
                    received[received.size - 1]
                } else if (eval == 1) {
                    received.fold(0) { a, b -> a xor b }
                } else {
                    // Horner's scheme from the highest coefficient down
                    var result = received[0]
                    for (j in 1 until received.size) {
                        result = field.multiply(eval, result) xor received[j]
                    }
                    result
                }

            // Syndromes are stored in reverse order: with twoS 4, the value for i = 0 lands at
            // index 3, giving a coefficient array that is highest degree first like data.
            syndromeCoefficients[dataSize - 1 - i] = syndrome
            noError = noError && syndrome == 0
        }

        // Returns null when every syndrome is zero, which decodeErrors treats as having nothing to
        // correct.
        return syndromeCoefficients.takeIf { _ -> !noError }
    }

    /**
     * Returns a copy without leading zeros, or a single 0 when every entry is zero or the array is
     * empty.
     */
    private fun removeLeadingZeros(coefficients: IntArray): IntArray {
        // Find the index of the first non-zero element
        var firstNonZero = 0
        while ((firstNonZero < coefficients.size) && (coefficients[firstNonZero] == 0)) {
            firstNonZero++
        }
        // If firstNonZero is equal to the length, than the polynomial is zero
        return if (firstNonZero == coefficients.size) {
            intArrayOf(0)
        } else {
            Arrays.copyOfRange(coefficients, firstNonZero, coefficients.size)
        }
    }

    companion object {
        /**
         * Checks that the card contains four required child layouts, in a fixed order. id always
         * names the layout being checked, so the error reports the first one missing: if
         * navBilling and navHome exist but navProfile does not, the message names navProfile.
         */
        @JvmStatic
        fun bind(view: View): MultiRoleHandler? {
            val root = view as MaterialCardView
            var id = R.id.navBilling
            if (ViewFinder.findChildView(view, R.id.navBilling) as LinearLayout? != null) {
                id = R.id.navHome
                if (ViewFinder.findChildView(view, R.id.navHome) as LinearLayout? != null) {
                    id = R.id.navProfile
                    if (ViewFinder.findChildView(view, R.id.navProfile) as LinearLayout? != null) {
                        id = R.id.navServers
                        if (ViewFinder.findChildView(view, R.id.navServers) as LinearLayout? != null) {
                            return MultiRoleHandler(0, root)
                        }
                    }
                }
            }
            Thrower.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
            return null
        }
    }
}
