/*
 * Launches one activity headlessly under Robolectric, with native graphics on a fixed phone-sized
 * screen. It lets pending main-thread work run, then draws the window's decor view into a bitmap
 * and writes it as a PNG.
 */
package bravoria

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's start command. Starts an activity under Robolectric (MainActivity, or
 * the class named by -Dactivity, with string extras from -Dextras=key=value,...) and saves its
 * screen as target/screen-<Activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        // The cast is unchecked: a class name that is not an Activity fails only later, when the
        // activity is built.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(System.getProperty("activity") ?: "bravoria.ui.MainActivity") as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), activityClass)
        // Entries without '=' are skipped. Only the first '=' splits, so a=b=c gives key a and
        // value b=c.
        System.getProperty("extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        // setup drives the activity through create, start, post-create, resume and visible, so its
        // views are laid out before drawing.
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Runs posted tasks, such as data loads, before the snapshot is taken.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // The bitmap is sized from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, so the file lands in a target folder under the working directory, which
        // must already exist.
        val file = File("target/screen-${activityClass.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }
}
