package unnamed

import android.content.Context

/** TypefaceCompatBase's success toast, as Kotlin calls it. */
fun showSuccessToastById(context: Context, resId: Int) = TypefaceCompatBase.showSuccessToastById(context, resId)

/** TypefaceCompatBase's error toast, as Kotlin calls it. */
fun showErrorToastById(context: Context, resId: Int) = TypefaceCompatBase.showErrorToastById(context, resId)
