/*
 * Supplies creation extras on demand, using the caller's producer when one is given and otherwise
 * the activity's default extras.
 */
package bravoria.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                                              private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The defaults apply only when no producer was passed.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
