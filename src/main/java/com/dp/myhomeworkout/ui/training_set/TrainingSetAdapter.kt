/*
 * Lists the actions of a training set through ActionViewHolder and, on a row click, opens the
 * instruction screen for that action.
 */
package com.dp.myhomeworkout.ui.training_set

import android.content.Intent
import android.view.View
import com.dp.myhomeworkout.data.assets.model.Action
import com.dp.myhomeworkout.ui.base.BaseItemAdapter
import com.dp.myhomeworkout.ui.instruction.InstructionActivity
import com.dp.myhomeworkout.ui.instruction.InstructionEvent
import com.dp.myhomeworkout.ui.instruction.getInstructionText
import com.homeworkout.free.notool.R
import org.greenrobot.eventbus.EventBus

class TrainingSetAdapter(list: MutableList<Action>) : BaseItemAdapter<Action>(list, R.layout.item_action) {

    override fun createViewHolder(view: View) = view.buildViewHolder()

    private fun View.buildViewHolder() = ActionViewHolder(this) { position ->
        val action = getItem(position)!!
        // A null instruction text becomes an empty string. The event is posted sticky before
        // InstructionActivity starts, so it stays on the bus after the post for that screen to
        // read.
        val instructionText = action.getInstructionText(context) ?: ""
        EventBus.getDefault().postSticky(InstructionEvent(action, instructionText))
        context.startActivity(Intent(context, InstructionActivity::class.java))
    }
}
