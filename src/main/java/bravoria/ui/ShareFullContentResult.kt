/*
 * Toasts success for result code 0 and failure for every other code.
 */
package bravoria.ui

import bravoria.R
import bravoria.extension.toastError
import bravoria.extension.toastSuccessFast

internal fun shareFullContentResult(result: Int, activity: MainActivity) {
    if (result == 0) activity.toastSuccessFast(R.string.toast_success)
    else activity.toastError(R.string.toast_failure)
}
