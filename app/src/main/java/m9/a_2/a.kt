package m9.a_2

import android.util.Log

/** The debug log: a printf-style format with its arguments, or a plain message. */
object a {
    fun a(format: String, vararg args: Any?) {
        Log.d("PasswordGenerator", if (args.isEmpty()) format else String.format(format, *args))
    }
}
