/*
 * Keeps one shared in-memory copy of all twelve training sets and the image index, loaded from
 * assets. getOrCreate builds the single instance under a lock. initData starts loading on an
 * RxJava io thread, fills each set and links every action to its TrainingImage by id through
 * attachImages. The properties stay null until the background work reaches them, so readers must
 * handle null right after initData returns.
 */
package com.dp.myhomeworkout.data.assets

import android.content.Context
import android.util.SparseArray
import com.blankj.utilcode.util.LogUtils
import com.dp.myhomeworkout.data.assets.model.TrainingImage
import com.dp.myhomeworkout.data.assets.model.TrainingSet
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TrainingRepository private constructor(private val loader: AssetLoader) {
    /**
     * Doubles as the loaded flag: initData returns early once it is set, and the error handler
     * resets it to null so a later call loads again.
     */
    private var images: SparseArray<TrainingImage>? = null

    var chestBeginner: TrainingSet? = null
        private set
    var chestMedium: TrainingSet? = null
        private set
    var chestMaster: TrainingSet? = null
        private set
    var absBeginner: TrainingSet? = null
        private set
    var absMedium: TrainingSet? = null
        private set
    var absMaster: TrainingSet? = null
        private set
    var legBeginner: TrainingSet? = null
        private set
    var legMedium: TrainingSet? = null
        private set
    var legMaster: TrainingSet? = null
        private set
    var shoulderBeginner: TrainingSet? = null
        private set
    var shoulderMedium: TrainingSet? = null
        private set
    var shoulderMaster: TrainingSet? = null
        private set

    /**
     * The lock covers only the check and the subscription; the loading itself runs afterwards on
     * an io thread, so this method returns before any set is filled.
     */
    @Synchronized
    fun initData() {
        if (images != null) {
            return
        }

        // The emitted 1 is only a carrier; the work sits in doOnSubscribe, which runs on the io
        // thread chosen by the subscribeOn below, so the caller is not blocked.
        Observable.just(1).doOnSubscribe(object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                val start = System.currentTimeMillis()
                // Must come first, because attachImages does nothing while images is null.
                images = loader.loadImages()
                chestBeginner = loader.loadChestBeginner()
                attachImages(chestBeginner)

                chestMedium = loader.loadChestMedium()
                attachImages(chestMedium)

                chestMaster = loader.loadChestMaster()
                attachImages(chestMaster)

                absBeginner = loader.loadAbsBeginner()
                attachImages(absBeginner)

                absMedium = loader.loadAbsMedium()
                attachImages(absMedium)

                absMaster = loader.loadAbsMaster()
                attachImages(absMaster)

                legBeginner = loader.loadLegBeginner()
                attachImages(legBeginner)

                legMedium = loader.loadLegMedium()
                attachImages(legMedium)

                legMaster = loader.loadLegMaster()
                attachImages(legMaster)

                shoulderBeginner = loader.loadShoulderBeginner()
                attachImages(shoulderBeginner)

                shoulderMedium = loader.loadShoulderMedium()
                attachImages(shoulderMedium)

                shoulderMaster = loader.loadShoulderMaster()
                attachImages(shoulderMaster)
                // Logs the elapsed time in seconds, e.g. 1250 ms gives 1.25s.
                LogUtils.e("Init data time: " + (System.currentTimeMillis() - start) / 1000.0f + "s")
            }
        }).subscribeOn(Schedulers.io()).doOnError(object : Consumer<Throwable> {
            // Any exception thrown while loading ends up here; sets already assigned keep their
            // values.
            override fun accept(throwable: Throwable) {
                images = null
            }
        }).subscribe()
    }

    /**
     * An action whose id is absent from the image index gets a null trainingImage, since
     * SparseArray returns null for a missing key, e.g. id 12 with no entry 12.
     */
    private fun attachImages(trainingSet: TrainingSet?) {
        if (trainingSet == null || images == null) return
        for (action in trainingSet.actions!!) {
            action.trainingImage = images!![action.id]
        }
    }

    companion object {

        private var instance: TrainingRepository? = null

        private val currentInstance: TrainingRepository?
            get() = instance

        private fun storeInstance(repository: TrainingRepository) {
            instance = repository
        }

        @Synchronized
        fun getOrCreate(context: Context): TrainingRepository {
            if (currentInstance == null) {
                val assetLoader = AssetLoader(context, Gson())
                storeInstance(TrainingRepository(assetLoader))
            }

            return currentInstance!!
        }
    }

}
