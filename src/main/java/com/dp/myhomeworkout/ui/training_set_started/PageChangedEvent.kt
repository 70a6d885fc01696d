package com.dp.myhomeworkout.ui.training_set_started

/**
 * Event posted when the training pager changes page
 */
data class PageChangedEvent(val position: Int)
