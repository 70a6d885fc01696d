/*
 * Holds one exercise entry by id; trainingImage is linked after parsing.
 */
package com.dp.myhomeworkout.data.assets.model

import com.google.gson.annotations.Expose

data class Action(val id: Int, val time: Int) {
    @Expose(deserialize = false)
    var trainingImage: TrainingImage? = null
}
