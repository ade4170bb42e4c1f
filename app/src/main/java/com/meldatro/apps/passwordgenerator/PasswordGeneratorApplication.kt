package com.meldatro.apps.passwordgenerator

import android.app.Application
import resource.TextProvider
import timber.log.Timber

/** Plants the debug log tree and hands TextProvider the app's context before any screen or data class needs a string. */
class PasswordGeneratorApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // Has to run before any TextProvider.getString call, because the lateinit context is unset
        // until this line.
        TextProvider.context = this
    }
}
