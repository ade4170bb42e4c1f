/*
 * Holds typed references to the main screen's views, each found by id once, when bind constructs
 * the object. BaseFragment reaches bind by reflection: it looks up a static method named bind that
 * takes a View and invokes it with a null receiver.
 */
package com.meldatro.apps.passwordgenerator.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat.requireViewById
import androidx.core.widget.NestedScrollView
import com.google.android.material.slider.Slider
import com.meldatro.apps.passwordgenerator.R
import common.view.ScrollArrowView

/** The views of layout fragment_main, looked up once by bind. */
class FragmentMainBinding private constructor(view: View) {

    /**
     * requireViewById throws if the layout has no view with this id, so a missing or renamed view
     * fails when bind runs rather than later as a null.
     */
    val scrollView: NestedScrollView = requireViewById(view, R.id.scrollView)
    val scrollArrowView: ScrollArrowView = requireViewById(view, R.id.scrollArrowView)
    val passwordText: TextView = requireViewById(view, R.id.passwordText)
    val passwordLengthText: TextView = requireViewById(view, R.id.passwordLengthText)
    val passwordLengthSlider: Slider = requireViewById(view, R.id.passwordLengthSlider)
    val symbolsCheckBox: CheckBox = requireViewById(view, R.id.symbolsCheckBox)
    val lowerCaseLetterCheckBox: CheckBox = requireViewById(view, R.id.lowerCaseLetterCheckBox)
    val upperCaseLetterCheckBox: CheckBox = requireViewById(view, R.id.upperCaseLetterCheckBox)
    val digitsCheckBox: CheckBox = requireViewById(view, R.id.digitsCheckBox)
    val generateButton: Button = requireViewById(view, R.id.generateButton)
    val copyButton: Button = requireViewById(view, R.id.copyButton)

    companion object {
        // @JvmStatic puts a real static bind on this class, which is what BaseFragment's
        // getMethod("bind", View) and invoke(null, view) need.
        @JvmStatic
        fun bind(view: View): FragmentMainBinding = FragmentMainBinding(view)
    }
}
