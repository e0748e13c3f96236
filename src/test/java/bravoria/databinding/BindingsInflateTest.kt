/*
 * Finds the generated binding classes by listing source files. It then calls each class's static
 * inflate(LayoutInflater, ViewGroup, Boolean) by reflection under the app's day/night theme.
 */
package bravoria.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import bravoria.R
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Inflates every layout through its binding, so a missing id or a wrong view class fails. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyBindingInflates() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppThemeDayNight)
        val inflater = LayoutInflater.from(context)
        // The path is relative, so the test must run with the module root as its working
        // directory. Otherwise list returns null and the !! fails.
        val names = File("src/main/java/bravoria/databinding").list()!!
            .filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }.sorted()
        // Guards against a listing that finds too few files, which would let the loop pass on
        // almost nothing.
        assertTrue(names.size >= 50)
        for (name in names) {
            val inflate = Class.forName("bravoria.databinding.$name").getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            try {
                inflate.invoke(null, inflater, FrameLayout(context), false)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Reflection wraps the layout's own failure; rethrowing its cause puts the
                // binding's name in the message.
                throw AssertionError("$name: ${e.targetException}", e.targetException)
            }
        }
        // This layout is inflated directly, without a binding class.
        inflater.inflate(R.layout.activity_privacy_policy, FrameLayout(context), false)
    }
}
