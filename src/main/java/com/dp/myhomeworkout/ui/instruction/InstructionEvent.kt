/*
 * Sticky EventBus payload that hands an Action and an instruction string to InstructionActivity.
 */
package com.dp.myhomeworkout.ui.instruction

import com.dp.myhomeworkout.data.assets.model.Action

data class InstructionEvent(val action: Action, val instruction: String)
