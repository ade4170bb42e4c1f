/*
 * An empty view model with no state, created by class in BaseFragment.initViewModel.
 */
package com.meldatro.apps.passwordgenerator.ui.main

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel()
