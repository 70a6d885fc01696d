/*
 * Maps a workout level name to its training set from TrainingRepository, or to null for a name it
 * does not know. Branches are checked top to bottom by exact equality with each localized string,
 * so the first resource whose text matches wins. Each matching branch calls
 * TrainingRepository.getOrCreate with this context and reads the property for that body part and
 * level, so a list row opens a set only when its title equals one of these strings.
 */
package com.dp.myhomeworkout.ui.training_list_detail

import android.content.Context
import com.dp.myhomeworkout.data.assets.TrainingRepository
import com.homeworkout.free.notool.R

fun Context.findTrainingSet(workoutName: String) = when (workoutName) {

    getString(R.string.abs_beginner) ->  TrainingRepository.getOrCreate(this).absBeginner
    getString(R.string.abs_medium) -> TrainingRepository.getOrCreate(this).absMedium
    getString(R.string.abs_master) -> TrainingRepository.getOrCreate(this).absMaster
    getString(R.string.chest_beginner) -> TrainingRepository.getOrCreate(this).chestBeginner
    getString(R.string.chest_medium) -> TrainingRepository.getOrCreate(this).chestMedium
    getString(R.string.chest_master) -> TrainingRepository.getOrCreate(this).chestMaster
    getString(R.string.shoulder_beginner) -> TrainingRepository.getOrCreate(this).shoulderBeginner
    getString(R.string.shoulder_medium) -> TrainingRepository.getOrCreate(this).shoulderMedium
    getString(R.string.shoulder_master) -> TrainingRepository.getOrCreate(this).shoulderMaster
    getString(R.string.leg_beginner) -> TrainingRepository.getOrCreate(this).legBeginner
    getString(R.string.leg_medium) -> TrainingRepository.getOrCreate(this).legMedium
    getString(R.string.leg_master) -> TrainingRepository.getOrCreate(this).legMaster
    else -> null
}
