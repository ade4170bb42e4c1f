/*
 * Robolectric tests that drive the real MainActivity and MainFragment through their views. They
 * click boxes and buttons and move the length slider. They then check the shown password, the rows
 * stored in Room, the clipboard, toasts and the scroll arrow. Stored rows appear after background
 * work, so the tests poll with await. Settings outlive a launch, so a second launch shows the
 * earlier choices.
 */
package com.meldatro.apps.passwordgenerator.ui.main

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.slider.Slider
import com.meldatro.apps.passwordgenerator.MainActivity
import com.meldatro.apps.passwordgenerator.R
import com.meldatro.apps.passwordgenerator.data.CalculationData
import com.meldatro.apps.passwordgenerator.room.database.DatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Set by launch to the activity's decor view; every lookup goes through it, so launch must run
     * first.
     */
    private lateinit var root: View

    private fun launch(): MainFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs posted main-looper tasks so that the first password is on screen before any
        // assertion.
        idle()
        root = activity.window.decorView
        // single() fails unless exactly one fragment is attached.
        return activity.supportFragmentManager.fragments.single() as MainFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for work that the fragment started on Dispatchers.Default and hands back to the main thread. */
    private fun await(done: () -> Boolean) {
        // Polls at most 100 times, 20 ms apart, which is about two seconds. On timeout it returns
        // quietly, and the assertion that follows reports the failure.
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(20)
            // Idling after the sleep runs whatever the background work posted back to the main
            // looper.
            idle()
        }
    }

    private fun text(id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    private fun box(id: Int) = root.findViewById<CheckBox>(id)!!

    private fun slider() = root.findViewById<Slider>(R.id.passwordLengthSlider)!!

    private fun click(id: Int) {
        root.findViewById<View>(id)!!.performClick()
        idle()
    }

    private val boxes = listOf(R.id.symbolsCheckBox, R.id.lowerCaseLetterCheckBox, R.id.upperCaseLetterCheckBox, R.id.digitsCheckBox)

    private fun storedResults(): List<String> {
        // Raw SQL through the open helper, since ResultDao offers only insert.
        val cursor = DatabaseManager.getInstance(context)!!.openHelper.readableDatabase.query("SELECT resultJson FROM result")
        return cursor.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
    }

    @Test
    fun startShowsDefaultsAndAGeneratedPassword() {
        launch()
        assertEquals("Password length : 4", text(R.id.passwordLengthText))
        boxes.forEach { assertTrue(box(it).isChecked && box(it).isEnabled) }
        // 9 symbols + 26 + 26 + 10 digits = 71 characters, the full pool with every box checked.
        val pool = "@$!%*#?&." + ('a'..'z').joinToString("") + ('A'..'Z').joinToString("") + ('0'..'9').joinToString("")
        assertEquals(71, pool.length)
        val password = text(R.id.passwordText)
        assertTrue(password, password.length == 4 && password.all { it in pool })
    }

    @Test
    fun generateWithOnlyDigitsStoresTheResult() {
        launch()
        // Counted after launch, so only the row from the generate click below is measured against
        // it.
        val before = storedResults().size
        click(R.id.symbolsCheckBox)
        click(R.id.lowerCaseLetterCheckBox)
        click(R.id.upperCaseLetterCheckBox)
        // Setting the value in code still fires the slider's change listeners, which set the
        // length used by generate.
        slider().value = 12f
        click(R.id.generateButton)
        val password = text(R.id.passwordText)
        // With only digits checked, all 12 characters must be digits.
        assertTrue(password, Regex("[0-9]{12}").matches(password))

        await { storedResults().size > before }
        val results = storedResults()
        assertEquals(before + 1, results.size)
        val json = results.last()
        // The stored JSON holds the settings, the password and the result texts. Here \\n is the
        // JSON escape of the newline inside the input and result texts.
        listOf("\"password\":\"$password\"", "\"passwordLength\":12", "\"passwordSymbols\":false", "\"passwordLowerCaseLetter\":false",
            "\"passwordUpperCaseLetter\":false", "\"passwordDigits\":true", "Length : 12\\nSymbols : X", "\"result\":\"Password\\n$password\"")
            .forEach { assertTrue(json, json.contains(it)) }
        // No log message may contain the generated password.
        assertFalse(ShadowLog.getLogs().any { it.msg.contains(password) })
    }

    @Test
    fun theLastCheckedBoxCannotBeUnchecked() {
        launch()
        click(R.id.symbolsCheckBox)
        click(R.id.lowerCaseLetterCheckBox)
        click(R.id.upperCaseLetterCheckBox)
        // After three unchecks, digits is the only box checked, and it is disabled so that it
        // cannot be unchecked.
        assertFalse(box(R.id.digitsCheckBox).isEnabled)

        click(R.id.lowerCaseLetterCheckBox)
        // Checking lower case again leaves two boxes checked, so every box is enabled again.
        boxes.forEach { assertTrue(box(it).isEnabled) }
        click(R.id.generateButton)
        // Lower case and digits remain, and the default length 4 gives four characters of
        // [a-z0-9].
        assertTrue(Regex("[a-z0-9]{4}").matches(text(R.id.passwordText)))
    }

    @Test
    fun theSliderSetsTheLengthAndARelaunchRestoresTheSettings() {
        // Counted before launch, since the launch and the generate click each store one row, hence
        // before + 2.
        val before = storedResults().size
        launch()
        slider().value = 20f
        assertEquals("Password length : 20", text(R.id.passwordLengthText))
        click(R.id.upperCaseLetterCheckBox)
        click(R.id.generateButton)
        assertEquals(20, text(R.id.passwordText).length)
        await { storedResults().size == before + 2 }

        launch()
        // The second launch stores one more row, made from the restored settings.
        await { storedResults().size == before + 3 }
        assertTrue(storedResults().last().contains("\"passwordUpperCaseLetter\":false"))
        assertEquals(20f, slider().value)
        assertEquals("Password length : 20", text(R.id.passwordLengthText))
        assertFalse(box(R.id.upperCaseLetterCheckBox).isChecked)
        assertTrue(box(R.id.symbolsCheckBox).isChecked)
        assertEquals(20, text(R.id.passwordText).length)
        // The restored unchecked upper-case box means the new password has no capitals.
        assertFalse(text(R.id.passwordText).any { it.isUpperCase() })
    }

    @Test
    fun copyPutsThePasswordOnTheClipboard() {
        val fragment = launch()
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // With the shown password empty, copy does nothing: no clip and no toast.
        fragment.getBinding()!!.passwordText.text = ""
        click(R.id.copyButton)
        assertNull(clipboard.primaryClip)
        assertNull(ShadowToast.getLatestToast())

        click(R.id.generateButton)
        click(R.id.copyButton)
        assertEquals(text(R.id.passwordText), clipboard.primaryClip!!.getItemAt(0).text)
        // Copy of a real password puts it on the clipboard and confirms with a toast.
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp-xxhdpi")
    fun scrollingShowsTheArrowThatScrollsBackToTheTop() {
        launch()
        val scrollView = root.findViewById<NestedScrollView>(R.id.scrollView)!!
        val arrow = root.findViewById<View>(R.id.scrollArrowView)!!
        // The arrow shows only past 300 pixels of scroll: 301 shows it and 300 hides it.
        scrollView.scrollTo(0, 301)
        assertEquals(View.VISIBLE, arrow.visibility)
        scrollView.scrollTo(0, 300)
        assertEquals(View.GONE, arrow.visibility)

        scrollView.scrollTo(0, 400)
        // The arrow click brings scrollY back to 0, which hides the arrow again.
        click(R.id.scrollArrowView)
        assertEquals(0, scrollView.scrollY)
        assertEquals(View.GONE, arrow.visibility)
    }

    @Test
    fun setCalculationDataPutsItsValuesIntoTheViews() {
        val fragment = launch()
        val data = CalculationData().apply {
            passwordSymbols = false
            passwordUpperCaseLetter = false
            passwordLength = 8
            password = "ab%12cd3"
        }
        fragment.setCalculationData(data)
        // The test waits because the views may update only after setCalculationData returns.
        await { text(R.id.passwordText) == "ab%12cd3" }
        assertFalse(box(R.id.symbolsCheckBox).isChecked)
        assertTrue(box(R.id.lowerCaseLetterCheckBox).isChecked)
        assertFalse(box(R.id.upperCaseLetterCheckBox).isChecked)
        assertTrue(box(R.id.digitsCheckBox).isChecked)
        assertEquals(8f, slider().value)
        assertEquals("ab%12cd3", text(R.id.passwordText))
        // Passing null throws NullPointerException rather than being ignored.
        assertThrows(NullPointerException::class.java) { fragment.setCalculationData(null) }
    }
}
