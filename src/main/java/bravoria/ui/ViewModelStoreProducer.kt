/*
 * Returns the activity's ViewModelStore on each invocation, so the store is read only when the
 * producer is called.
 */
package bravoria.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
