package com.dp.myhomeworkout.ui.training_list_detail

import android.content.Context
import com.dp.myhomeworkout.data.assets.TrainingRepository
import com.homeworkout.free.notool.R

/**
 * Maps a displayed level title to its training set; unknown titles give null so the caller can
 * skip the tap.
 */
fun Context.findTrainingSet(workoutName: String) = when (workoutName) {

    getString(R.string.abs_beginner) ->  TrainingRepository.get(this).getAbsBeginner()
    getString(R.string.abs_medium) -> TrainingRepository.get(this).getAbsMedium()
    getString(R.string.abs_master) -> TrainingRepository.get(this).getAbsMaster()
    getString(R.string.chest_beginner) -> TrainingRepository.get(this).getChestBeginner()
    getString(R.string.chest_medium) -> TrainingRepository.get(this).getChestMedium()
    getString(R.string.chest_master) -> TrainingRepository.get(this).getChestMaster()
    getString(R.string.shoulder_beginner) -> TrainingRepository.get(this).getShoulderBeginner()
    getString(R.string.shoulder_medium) -> TrainingRepository.get(this).getShoulderMedium()
    getString(R.string.shoulder_master) -> TrainingRepository.get(this).getShoulderMaster()
    getString(R.string.leg_beginner) -> TrainingRepository.get(this).getLegBeginner()
    getString(R.string.leg_medium) -> TrainingRepository.get(this).getLegMedium()
    getString(R.string.leg_master) -> TrainingRepository.get(this).getLegMaster()
    else -> null
}
