/*
 * Swaps the button to the pause icon once its animation finishes.
 */
package bravoria.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageButton
import bravoria.R

class FabPauseAnimationListener(private val fab: ImageButton, private val activity: MainActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fab.setImageResource(R.drawable.ic_pause_24dp)
        // Resets the activity's shared animation reference after this animation ends.
        activity.currentFabAnimation = null
    }
}
