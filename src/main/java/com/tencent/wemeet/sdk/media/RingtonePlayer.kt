package com.tencent.wemeet.sdk.media

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings

/**
 * Plays one ringtone on the given audio stream (an AudioManager stream type) with the given options.
 * start() plays it once per player; stop() ends and releases the playback.
 */
class RingtonePlayer(
    private val context: Context,
    private val uri: Uri,
    private val options: PlaybackOptions,
    private val streamType: Int
) {
    private var player: MediaPlayer? = null

    fun start() {
        if (player != null) {
            return
        }
        val mediaPlayer = MediaPlayer()
        try {
            @Suppress("DEPRECATION")
            mediaPlayer.setAudioStreamType(streamType)
            mediaPlayer.setDataSource(context, uri)
            mediaPlayer.isLooping = options.looping
            mediaPlayer.setVolume(options.volume, options.volume)
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            mediaPlayer.release()
            throw e
        }
        player = mediaPlayer
    }

    fun stop() {
        val mediaPlayer = player ?: return
        player = null
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    companion object {
        /** The ringtone the user chose, or the system's default one when none is set. */
        fun default(context: Context): Uri =
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
                ?: Settings.System.DEFAULT_RINGTONE_URI
    }
}
