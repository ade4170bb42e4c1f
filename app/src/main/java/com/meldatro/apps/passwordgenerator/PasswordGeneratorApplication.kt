package com.meldatro.apps.passwordgenerator

import android.app.Application
import resource.TextProvider

/** Hands TextProvider the app's context before any screen or data class needs a string. */
class PasswordGeneratorApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        TextProvider.context = this
    }
}
