/*
 * Shows the exercise titles of one workout, chosen by the name passed in the launching intent.
 * initView reads the name, puts it in the action bar, maps it to a string-array resource through
 * getListArrayRes and hands those titles to WorkoutListAdapter, then loads a banner ad. With no
 * name, the screen shows a toast and closes.
 */
package com.dp.myhomeworkout.ui.training_list_detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.widget.Toast
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.ui.base.BaseActivity
import com.homeworkout.free.notool.R
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout

class TrainingListDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_training_list_detail
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
    private val adsContainer: FrameLayout get() = findViewById(R.id.adsContainer)
    private var workoutName: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        workoutName = intent?.getStringExtra(WORKOUT_KEY)
        // The return stops initView here, because the steps below assume a name is present and the
        // !! further down would throw on null.
        if (workoutName == null) {
            Toast.makeText(this, "There's a problem with workout", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        workoutName?.let {
            supportActionBar?.title = it
        }

        val workoutTitles = resources.getStringArray(getListArrayRes(workoutName!!))

        recyclerView.adapter = WorkoutListAdapter(workoutTitles.toMutableList())
        recyclerView.layoutManager = LinearLayoutManager(this)
        // setHasFixedSize(true) is called after the adapter and layout manager are set.
        recyclerView.setHasFixedSize(true)

        AdManager.loadBannerAd(this, adsContainer)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Key shared with Context.startTrainingListDetail, which writes the extra this screen reads.
         */
        val WORKOUT_KEY = "workout_key"
    }

    /**
     * Compares by exact equality against localized string resources, so the caller must pass the
     * same text those resources hold. For example, a name equal to leg_workout gives leg_list, and
     * any unmatched name falls back to abs_list.
     */
    fun getListArrayRes(workout: String) = when (workout) {

        getString(R.string.abs_workout) -> R.array.abs_list
        getString(R.string.chest_workout) -> R.array.chest_list
        getString(R.string.shoulder_workout) -> R.array.shoulder_list
        getString(R.string.leg_workout) -> R.array.leg_list
        else -> R.array.abs_list
    }
}
