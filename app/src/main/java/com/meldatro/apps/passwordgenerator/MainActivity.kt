/*
 * Hosts MainFragment as the whole window content.
 */
package com.meldatro.apps.passwordgenerator

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.passwordgenerator.ui.main.MainFragment

/** The launcher activity: it shows the password generator screen. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so replacing it again would be wasted work.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MainFragment.newInstance()).commitNow()
        }
    }
}
