package resource

import android.content.Context

/** The app's strings by id, for code that has no context of its own; the application hands it its context. */
object TextProvider {

    /**
     * Set in PasswordGeneratorApplication.onCreate. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun getString(id: Int): String = context.getString(id)
}
