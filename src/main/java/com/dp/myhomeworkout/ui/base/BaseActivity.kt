package com.dp.myhomeworkout.ui.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Sets the content view from getLayoutId, then lets the screen set up its views in initView.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view has to be set before initView, because initView looks up views inside
        // it.
        setContentView(getLayoutId())
        initView(savedInstanceState)
    }
}
