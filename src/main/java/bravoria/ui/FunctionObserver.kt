package bravoria.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Helper class to wrap lambda function as Observer
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any observer that is a FunctionAdapter with an equal delegate matches, so a new wrapper
        // of the same lambda finds this one.
        return other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    }
    
    /**
     * Kept in step with equals by hashing the same delegate.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
