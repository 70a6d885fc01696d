/*
 * Carries the chosen training set and its row title to the next screen.
 */
package com.dp.myhomeworkout.ui.training_list_detail

import com.dp.myhomeworkout.data.assets.model.TrainingSet

data class TrainingSetClickEvent(val training:TrainingSet, val name:String)
