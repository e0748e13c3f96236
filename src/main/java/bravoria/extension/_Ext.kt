package bravoria.extension

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.toastFast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("toastFastWith")
fun toastFast(context: Context, message: CharSequence) = context.toastFast(message)

fun Context.toastSuccessFast(@StringRes message: Int) = toastFast(getString(message))

fun Context.toastError(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Context.toastError(@StringRes message: Int) = toastError(getString(message))

@JvmName("toastErrorWith")
fun toastError(context: Context, message: CharSequence) = context.toastError(message)
