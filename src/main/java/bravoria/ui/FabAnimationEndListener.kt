package bravoria.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Clears the running FAB animation and notifies after it completes.
 */
class FabAnimationEndListener(
    private val activity: MainActivity,
    private val onComplete: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Cleared before the callback runs, so onComplete sees no animation in progress and can
        // start another.
        activity.currentFabAnimation = null
        onComplete?.invoke()
    }
}
