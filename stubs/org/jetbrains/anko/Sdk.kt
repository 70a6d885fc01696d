// Stand-in for Anko (not served here): only the View.backgroundColor property that the code sets.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View

/**
 * Getter gives the colour or 0, unlike Anko, which throws.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(color) = setBackgroundColor(color)
