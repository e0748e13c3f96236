/*
 * Returns the activity's default ViewModel factory on each invocation, so the factory is read only
 * when the producer is called.
 */
package bravoria.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelProviderFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
