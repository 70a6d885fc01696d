package com.dp.myhomeworkout.ui.training_set_started

/**
 * Event posted when the done button is clicked
 */
class DoneEvent
