package com.dp.myhomeworkout.ui.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates getLayoutId as the fragment's view, then lets the page set it up in initView.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has returned the view, so initView always receives the
        // inflated layout.
        initView(view, savedInstanceState)
    }

    /**
     * The view made in onCreateView; throws when there is none yet.
     */
    fun requireView(): View {
        return view ?: throw IllegalStateException("Fragment $this has no view")
    }
}
