/*
 * Finds an action's instruction text by building a string resource name from its training image's
 * nameOrigin and resolving it at runtime.
 */
package com.dp.myhomeworkout.ui.instruction

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.dp.myhomeworkout.data.assets.model.Action

fun Action.getInstructionText(context: Context): String? {
    LogUtils.e("Name: ${trainingImage!!.nameOrigin}")
    // For a nameOrigin of "plank", this looks up instruction_plank; getIdentifier gives 0 when
    // there is no such resource, and that becomes null.
    val id = context.resources.getIdentifier(
        "instruction_${trainingImage!!.nameOrigin}",
        "string",
        context.packageName
    )
    return if (id == 0) null else context.resources.getString(id)
}
