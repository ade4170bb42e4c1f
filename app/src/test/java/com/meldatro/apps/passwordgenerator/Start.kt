package com.meldatro.apps.passwordgenerator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in Robolectric as a user would (README: the start command): launches the
 * manifest's launcher activity, lets the main looper run, prints what the screen shows and writes
 * it to target/screen.png. Not one of the tests: its name is outside surefire's test patterns.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class Start {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the posted generation, so passwordText holds a password before it is printed.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        fun text(id: Int) = root.findViewById<TextView>(id)!!.text
        println(text(R.id.passwordLengthText))
        for (id in listOf(R.id.symbolsCheckBox, R.id.lowerCaseLetterCheckBox, R.id.upperCaseLetterCheckBox, R.id.digitsCheckBox)) {
            val box = root.findViewById<CheckBox>(id)!!
            println("[" + (if (box.isChecked) "x" else " ") + "] " + box.text)
        }
        println(activity.getString(R.string.password_txt) + " : " + text(R.id.passwordText))
        // The decor view has been laid out at the configured 360x640 dp size, so width and height
        // are not zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. The write throws if no target folder
        // exists there.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: " + File("target/screen.png").absolutePath)
    }
}
