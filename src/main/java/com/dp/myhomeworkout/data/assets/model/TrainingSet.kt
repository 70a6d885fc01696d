package com.dp.myhomeworkout.data.assets.model

import com.google.gson.annotations.SerializedName

/**
 * One level of a workout, parsed from its set file; each action's image is attached by
 * TrainingRepository.
 */
class TrainingSet {
    /**
     * Null until Gson fills it; a set file without an "actions" key leaves it null.
     */
    @SerializedName("actions")
    var actions: List<Action>? = null
}
