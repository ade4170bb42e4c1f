package com.meldatro.apps.passwordgenerator.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * A fragment that inflates layoutId, binds it with B's static bind(View) and makes the VM view model.
 * Subclasses do their work in onViewCreated(Bundle?).
 */
abstract class BaseFragment<B, VM : ViewModel>(layoutId: Int, private val viewModelClass: KClass<VM>) : Fragment(layoutId) {

    private var binding: B? = null
    private var initialized = false

    abstract fun onViewCreated(savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads B from the direct superclass's type arguments. So only a class that extends
        // BaseFragment<Binding, VM> itself works, and B must declare a static bind(View).
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.getMethod("bind", View::class.java).invoke(null, view) as B
        onViewCreated(savedInstanceState)
    }

    fun getBinding(): B? = binding

    fun isInitialized(): Boolean = initialized

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /** Makes the VM view model in this fragment's store; the first step of a subclass's onViewCreated. */
    fun initViewModel() {
        // The returned view model is dropped; this call only creates it in the fragment's store.
        ViewModelProvider(this).get(viewModelClass.java)
    }
}
