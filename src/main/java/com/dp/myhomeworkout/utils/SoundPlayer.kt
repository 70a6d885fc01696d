/*
 * Creates a MediaPlayer for the given resource, starts playback at once and returns that player to
 * the caller.
 */
package com.dp.myhomeworkout.utils

import android.content.Context
import android.media.MediaPlayer

object SoundPlayer {
    fun playSound(res: Int, context: Context): MediaPlayer {
        val mediaPlayer = MediaPlayer.create(context, res)
        mediaPlayer.start()
        return mediaPlayer
    }
}
