@file:JvmName("ViewModelUtilsKt")

package cn.norvavio.base.color

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The fragment's own ViewModel of the given class (created on first use, kept while it lives). */
fun <T : ViewModel> obtainViewModel(fragment: Fragment, name: Class<T>): T {
    val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.requireActivity().application)
    return ViewModelProvider(fragment.viewModelStore, factory).get(name)
}
