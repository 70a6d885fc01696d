/*
 * Holds two pure helpers: a calorie estimate from exercise time, weight, age and gender, and a
 * formatter that capitalises each word.
 */
package com.dp.myhomeworkout.utils

import java.math.BigDecimal
import kotlin.math.max

object CalorieCalculator {

    fun estimateCalories(exerciseTimeSec: Double,
                         weight: Double,
                         age: Int,
                         gender: Int): Double {
        // Age 0 or below gives 0. Gender 1 uses the first coefficient set and any other value uses
        // the second. Example with gender 1, 600 s, weight 70 and age 30: mins is 10, heartRate is
        // 199.3 and kcal is about 151.45, which is then doubled to 302.9.
        val kcal: Double = if (age <= 0) {
            0.0
        } else if (gender == 1) {
            val mins = exerciseTimeSec / 60
            val heartRate = 220 - age * 0.69
            mins * (heartRate * 0.6309 + (age * 0.2017 - 0.19036 * weight) - 55.0969) / 4.184
        } else {
            val mins = exerciseTimeSec / 60
            val heartRate = 220 - age * 0.69
            mins * (heartRate * 0.4472 + (age * 0.074 - 0.19036 * weight) - 20.4022) / 4.184
        }
        // Negative estimates, such as those from a large weight, are clamped to 0 before rounding
        // to one decimal with half-even rounding.
        val finalKcal = max(kcal * 2, 0.0)
        return BigDecimal(finalKcal).setScale(1, BigDecimal.ROUND_HALF_EVEN).toDouble()
    }

    /**
     * Splits on single spaces and drops empty pieces, so "  push  up" becomes "Push Up" and an
     * empty string returns empty.
     */
    fun capitalizeWords(sentences: String): String {
        val trimmed = sentences.split(" ").filter { it.isNotEmpty() }
        return with(StringBuilder())
        {
            for ((index, v) in trimmed.withIndex()) {
                append(v.substring(0, 1).toUpperCase()).append(v.substring(1))
                if (index == trimmed.lastIndex) {
                    break
                }
                append(" ")
            }
            toString()
        }
    }
}
