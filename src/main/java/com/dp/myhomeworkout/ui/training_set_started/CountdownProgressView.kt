/*
 * Shows a seconds countdown as a shrinking progress bar and an "Ns" label, driven by an RxJava
 * interval whose ticks are handled on the main thread. Callers set countdownTime and the start and
 * end callbacks first, then call startCountdown. cancelCountdown, or detaching the view from its
 * window, stops a run without firing the end callback.
 */
package com.dp.myhomeworkout.ui.training_set_started

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dp.myhomeworkout.ui.base.BaseCustomView
import com.homeworkout.free.notool.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import android.widget.ProgressBar
import android.widget.TextView
import java.util.concurrent.TimeUnit

class CountdownProgressView : BaseCustomView {
    /**
     * Holds the running interval so it can be stopped; each start replaces it.
     */
    private var countdownDisposable: Disposable? = null

    var onCountDownStart: (() -> Unit)? = null
    var onCountDownEnd: (() -> Unit)? = null

    /**
     * Seconds to count down; startCountdown reads it only when it starts, so it must be set before
     * the call.
     */
    var countdownTime: Int = 20

    private val progressBar: ProgressBar get() = findViewById(R.id.progressBar)
    private val tvTimeLeft: TextView get() = findViewById(R.id.tvTimeLeft)


    var textSize: Float = 20f
        set(value) {
            field = value
            tvTimeLeft.textSize = field
        }

    override val layoutId: Int
        get() = R.layout.view_countdown_progress

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun parseAttributes(attrs: AttributeSet?) {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
    }

    @SuppressLint("SetTextI18n")
    fun startCountdown() {
        // Stops any earlier run so that two intervals never write to the same views.
        cancelCountdown()
        onCountDownStart?.invoke()
        progressBar.max = countdownTime
        progressBar.progress = countdownTime
        visibility = View.VISIBLE
        tvTimeLeft.text = "${countdownTime}s"
        // Emits countdownTime + 2 ticks, the first at once and then one per second. For 3, ticks
        // 0..4 show 3s, 2s, 1s, 0s, 0s, and completion (which calls onCountDownEnd) follows the
        // last tick, so 0s stays on screen for about a second.
        countdownDisposable = Observable.intervalRange(0, (countdownTime + 2).toLong(), 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { i ->
                    var timeLeft = countdownTime - i.toInt()
                    // The last tick would give -1, so the value is held at zero.
                    if (timeLeft < 0) timeLeft = 0
                    progressBar.progress = timeLeft
                    tvTimeLeft.text = "${timeLeft}s"
                }.doOnComplete { onCountDownEnd?.invoke() }
                .doOnError(ErrorIgnorer)
                .subscribe()

    }


    /**
     * Disposing skips doOnComplete, so onCountDownEnd is not called for a cancelled run.
     */
    fun cancelCountdown() {
        countdownDisposable?.run {
            if (!isDisposed) dispose()
        }
    }

    private object ErrorIgnorer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
        }
    }
}
