/*
 * Pins estimateCalories results, rounded to one decimal, for the male and female branches. It also
 * checks the zero results for age 0 and for a 600 lb weight. Separately it checks that
 * capitalizeWords trims, collapses runs of spaces and capitalizes each word.
 */
package com.dp.myhomeworkout

import com.dp.myhomeworkout.utils.CalorieCalculator
import org.junit.Assert.assertEquals
import org.junit.Test

class CalorieCalculatorTest {

    @Test
    fun estimatesDoubledCaloriesToOneDecimalAndCapitalizesNames() {
        // 10 min, 165 lb, 29 years, male: 10 * (199.99 * 0.6309 + 5.8493 - 31.4094 - 55.0969) / 4.184, doubled
        assertEquals(217.6, CalorieCalculator.estimateCalories(600.0, 165.0, 29, 1), 0.0)
        assertEquals("Push Up", CalorieCalculator.capitalizeWords("push up"))
    }

    @Test
    fun ageGenderAndClampBranches() {
        // Age 0 yields exactly 0.0 instead of a formula result.
        assertEquals(0.0, CalorieCalculator.estimateCalories(600.0, 165.0, 0, 1), 0.0)
        // female: 10 * (199.99 * 0.4472 + 2.146 - 31.4094 - 20.4022) / 4.184, doubled
        assertEquals(190.1, CalorieCalculator.estimateCalories(600.0, 165.0, 29, 0), 0.0)
        // A weight of 600 lb is expected to give exactly 0.0.
        assertEquals(0.0, CalorieCalculator.estimateCalories(600.0, 600.0, 29, 1), 0.0)
    }

    @Test
    fun capitalizeWordsCollapsesRunsOfSpaces() {
        assertEquals("Jumping Jacks", CalorieCalculator.capitalizeWords("  jumping   jacks "))
        // A string of only spaces gives the empty string.
        assertEquals("", CalorieCalculator.capitalizeWords("   "))
    }
}
