/*
 * Lets subclasses supply their view and setup in a fixed order. onCreate hands non-null arguments
 * to parseArguments, onCreateView returns getViewRoot and ignores the inflater and container, and
 * onViewCreated then calls initView.
 */
package com.mellalin.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getViewRoot(): View

    open fun initView() {

    }

    open fun parseArguments(arguments: Bundle) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { parseArguments(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return getViewRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

}
