/*
 * Opens TrainingListDetailActivity with the workout name under WORKOUT_KEY; without it, that
 * screen closes itself.
 */
package com.dp.myhomeworkout.ui.training_list_detail

import android.content.Context
import android.content.Intent

fun Context.startTrainingListDetail(workout: String) {
    val starter = Intent(this, TrainingListDetailActivity::class.java)
    starter.putExtra(TrainingListDetailActivity.WORKOUT_KEY, workout)
    startActivity(starter)
}
