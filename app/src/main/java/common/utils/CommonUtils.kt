/*
 * Thin helpers over Android services. Int and boolean settings live in one private
 * SharedPreferences file named after the package. The rest copies plain text to the clipboard and
 * shows short toasts.
 */
package common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast

/** The app's preferences, the clipboard and toasts. */
object CommonUtils {

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getPrefInt(context: Context, key: String, defaultValue: Int): Int = preferences(context).getInt(key, defaultValue)

    fun setPrefInt(context: Context, key: String, value: Int) {
        // apply returns before the value reaches disk, but reads in this process see it at once.
        preferences(context).edit().putInt(key, value).apply()
    }

    fun getPrefBoolean(context: Context, key: String, defaultValue: Boolean): Boolean = preferences(context).getBoolean(key, defaultValue)

    fun setPrefBoolean(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has a null label and one text item, and it replaces whatever was on the primary
        // clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
