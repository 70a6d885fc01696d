package com.dp.myhomeworkout.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A view made of the layout layoutId, inflated into itself, with its XML attributes passed to
 * parseAttributes.
 */
abstract class BaseCustomView : FrameLayout {

    /**
     * This is read from the superclass constructor, before the subclass's own fields are
     * initialized, so override it with a getter rather than a stored value.
     */
    abstract val layoutId: Int

    constructor(context: Context) : super(context) {
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(attrs)
    }

    abstract fun parseAttributes(attrs: AttributeSet?)

    private fun setup(attrs: AttributeSet?) {
        // Inflates the layout as children of this view, so parseAttributes can already find them.
        View.inflate(context, layoutId, this)
        parseAttributes(attrs)
    }
}
