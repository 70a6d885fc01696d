/*
 * Shows a training image's frames as a looping animation in an image view whose height is derived
 * from its width. display loads a first bitmap through Glide into one shared target and, when
 * autoStart is set, builds a list of RxJava timers, one per frame. Each timer fires on the main
 * thread, loads its own frame and then subscribes the next frame's timer, so the frames loop.
 * timerObservables is both the timer list and the marker that the chain is built, and display
 * clears it so the next start rebuilds it. Attaching restarts the chain from frame 0, and
 * detaching cancels the pending timer.
 */
package com.dp.myhomeworkout.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dp.myhomeworkout.data.assets.model.TrainingImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class TrainingImageView :
        AppCompatImageView {

    /**
     * Current image whose imageMaps supply the frames and their delays; it stays null until
     * display is first called.
     */
    private var trainingImage: TrainingImage? = null
    /**
     * Remembered from display so onAttachedToWindow knows whether to restart the animation.
     */
    private var autoStart: Boolean = false

    /**
     * One cold timer per frame, in frame order; null means not yet built, and startFrameTimers
     * skips rebuilding while it is non-null.
     */
    private var timerObservables: MutableList<Observable<Long>>? = null
    /**
     * Subscription to whichever frame timer is pending now; each chained step replaces it, so
     * disposing it stops the whole loop.
     */
    private var timerDisposable: Disposable? = null
    private var currentIndex: Int = 0
    /**
     * Set on detach so that a multi-frame timer that still fires afterwards neither loads an image
     * nor schedules the next frame.
     */
    private var detached = false

    /**
     * One Glide target shared by every load, so each later frame's bitmap simply replaces the
     * earlier one in this view.
     */
    private val simpleTarget: SimpleTarget<Bitmap> = object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            this@TrainingImageView.setImageBitmap(resource)
        }
    }

    constructor(context: Context) : super(context)

    constructor(
            context: Context,
            attrs: AttributeSet) : super(context, attrs)

    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is 0.875 times the size of the width spec, without its mode bits.
        val scaleRatio = 0.875f
        // For a width size of 400 px, the measured height becomes 350 px.
        setMeasuredDimension(widthMeasureSpec, (MeasureSpec.getSize(widthMeasureSpec) * scaleRatio).toInt())
    }

    @Synchronized
    fun display(trainingImage: TrainingImage, autoStart: Boolean = true, forTip: Boolean = true) {
        // Stops the old chain and drops its timer list, so startFrameTimers builds timers for the
        // new image instead of returning early.
        cancelTimers()
        timerObservables = null
        this.trainingImage = trainingImage
        this.autoStart = autoStart
        if (forTip) {
            // In tip mode the icon path is shown as the first still image, and the frames still
            // animate if autoStart is set.
            Glide.with(this)
                    .asBitmap().load(trainingImage.getIconPath(this.context))
                    .into(getSimpleTargetBitmap())
        } else {
            // Without the tip icon, only the first frame is loaded; a null or empty imageMaps
            // leaves the previous bitmap showing.
            trainingImage.imageMaps?.takeIf { it.isNotEmpty() }?.let {
                Glide.with(this).asBitmap().load(it[0].imageUri).into(getSimpleTargetBitmap())
            }
        }
        if (autoStart) {
            restartTimers()
        }
    }

    fun getSimpleTargetBitmap(): SimpleTarget<Bitmap> {
        return simpleTarget
    }

    @Synchronized
    private fun startFrameTimers() {
        // If image data is not provided, or has started before and not finished, return.
        if (trainingImage == null
                || timerObservables != null) {
            return
        }

        timerObservables = mutableListOf()
        trainingImage?.imageMaps?.let { imageMaps ->
            if (imageMaps.size > 1) {
                imageMaps.forEachIndexed { index, imageMap ->
                    val nextIndex = if (index == imageMaps.size - 1) 0 else index + 1
                    // Each frame waits its own speed in milliseconds, loads its own image, then
                    // starts nextIndex's timer, and the last frame wraps to 0. For example, speeds
                    // of 100, 200 and 300 show frame 0 at 100 ms, frame 1 at 300 ms and frame 2 at
                    // 600 ms, then frame 0 again 100 ms later.
                    val delay = Observable.timer(imageMap.speed.toLong(), TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(object : Consumer<Long> {
                                @Throws(Exception::class)
                                override fun accept(aLong: Long) {
                                    if (detached) {
                                        return
                                    }
                                    this@TrainingImageView.context?.let { context ->
                                        Glide.with(context).asBitmap().load(imageMap.imageUri).into(getSimpleTargetBitmap())

                                        // Chain to the next frame's timer
                                        if (timerObservables != null && nextIndex < timerObservables!!.size) {
                                            // Observable.timer is cold, so subscribing again
                                            // restarts that frame's delay from zero on every pass
                                            // round the loop.
                                            timerDisposable = timerObservables!![nextIndex].subscribe()
                                            currentIndex = nextIndex
                                        }
                                    }
                                }
                            })

                    timerObservables!!.add(delay)
                }
            } else if (imageMaps.isNotEmpty()) {
                // With a single frame, the image is reloaded once after its delay and no chain
                // follows. An empty imageMaps adds no timer.
                val firstFrame = imageMaps[0]
                val delay = Observable.timer(firstFrame.speed.toLong(), TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(object : Consumer<Long> {
                            @Throws(Exception::class)
                            override fun accept(aLong: Long) {
                                val imageMap = imageMaps[0]
                                this@TrainingImageView.context?.let { context ->
                                    Glide.with(context).asBitmap().load(imageMap.imageUri).into(getSimpleTargetBitmap())
                                }
                            }
                        })
                timerObservables!!.add(delay)
            }
            currentIndex = 0
        }
    }

    @Synchronized
    private fun restartTimers() {
        // Cancelling first keeps a restart from leaving two chains running at once.
        cancelTimers()
        startFrameTimers()
        // Starts the chain at frame 0; without an image or frames there is nothing to start.
        timerDisposable = timerObservables?.firstOrNull()?.subscribe()
    }

    @Synchronized
    private fun cancelTimers() {
        // Only the pending timer is disposed; later timers are subscribed from its callback, so
        // none of them follow.
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching restarts from frame 0 with the timers already built, because
        // startFrameTimers returns early while the list exists.
        if (autoStart) {
            restartTimers()
        }
        detached = false

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimers()
        detached = true
    }
}
