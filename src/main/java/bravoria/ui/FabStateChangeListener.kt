/*
 * When the press animation ends, swaps the button's icon and background, then scales it from 0.94
 * back to 1 on both axes over 90 ms. FabAnimationEndListener later clears the activity's current
 * animation and runs the callback.
 */
package bravoria.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageButton

/**
 * Swaps the icon/background after the press animation and plays the return animation.
 */
class FabStateChangeListener(
    private val fab: ImageButton,
    private val iconRes: Int,
    private val backgroundRes: Int,
    private val activity: MainActivity,
    private val onComplete: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fab.setImageResource(iconRes)
        fab.setBackgroundResource(backgroundRes)

        // Return animation
        val scaleUpX = ObjectAnimator.ofFloat(fab, "scaleX", 0.94f, 1f).apply {
            duration = 90
        }
        val scaleUpY = ObjectAnimator.ofFloat(fab, "scaleY", 0.94f, 1f).apply {
            duration = 90
        }

        AnimatorSet().apply {
            playTogether(scaleUpX, scaleUpY)
            addListener(FabAnimationEndListener(activity, onComplete))
            // Assigned before start() so the activity field already holds this set when its end
            // listener resets it to null.
            activity.currentFabAnimation = this
            start()
        }
    }
}
