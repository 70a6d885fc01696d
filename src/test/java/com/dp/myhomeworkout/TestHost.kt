package com.dp.myhomeworkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import com.dp.myhomeworkout.data.assets.TrainingRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

/**
 * The host's part for the tests: media the player can open, timers on virtual time, a fresh
 * default EventBus and training data loaded on the test's thread per test, and the activities
 * started in a test closed after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class TestHost {
    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication
    val time = TestScheduler()
    private val players = mutableListOf<ShadowMediaPlayer>()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUpHost() {
        // Every source opens as 500 ms long with no preparation delay, so sounds can play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        // Records each player as it is made, in order, for playedSounds.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        // Timers run on the computation scheduler, so advanceSeconds moves this virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        // Main-thread work runs at once, on the calling thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Clears EventBus's default instance, so sticky events from an earlier test are gone.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Makes initData below load synchronously, on the test's thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        dropRepository()
        TrainingRepository.getOrCreate(app).initData()
    }

    /** Forgets the repository, so that the next getOrCreate makes a new one that has not loaded. */
    fun dropRepository() =
            TrainingRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @After
    fun tearDownHost() {
        // Newest first, so an activity started from another closes before the one that started it.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Clears the handlers set above, so the next test installs its own.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** The raw resources of the sounds played so far, in order. */
    fun playedSounds(): List<Int> = players.map { it.sourceResId }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        // Runs the work posted during startup before returning.
        idle()
        return controller.get()
    }

    /** Launches the activity that the given one asked to start last. */
    fun launchNext(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Stops the activity and brings it back, as leaving it for another screen and returning does. */
    fun comeBack(activity: Activity) {
        controllers.first { it.get() === activity }.pause().stop().restart().resume()
        idle()
    }

    /** Recreates the activity, as turning the screen does. */
    fun recreate(activity: Activity): Activity {
        val controller = controllers.first { it.get() === activity }
        controller.recreate()
        idle()
        return controller.get()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun advanceSeconds(seconds: Long) {
        time.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle()
    }

    /**
     * Only rows that are laid out have a holder; for any other row the !! throws.
     */
    fun RecyclerView.rowAt(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView
}
