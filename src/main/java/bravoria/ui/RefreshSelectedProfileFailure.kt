/*
 * Handles a failed profile update by logging the exception and showing a generic update-failed
 * error toast.
 */
package bravoria.ui

import android.util.Log
import bravoria.BuildConfig
import bravoria.R
import bravoria.extension.toastError

internal class RefreshSelectedProfileFailure(
    private val e: Exception,
    private val activity: MainActivity,
) {
    operator fun invoke() {
        Log.e(BuildConfig.APPLICATION_ID, "Failed to update profiles", e)
        activity.toastError(activity.getString(R.string.toast_profile_update_failed))
    }
}
