package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import com.tencent.wemeet.sdk.appcommon.Variant
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Follows the call volume during a meeting (the system's volume settings and the volume keys)
 * and tells its listeners when it goes up or down, or is pushed against its limits.
 */
class VolumeListenerHelper(private val context: Context) {

    interface VolumeListener {
        fun onVolumeUp(args: Variant.Map)

        fun onVolumeDown(args: Variant.Map)
    }

    internal val listeners = CopyOnWriteArrayList<VolumeListener>()

    /** The last volume seen for each settings uri. */
    internal val lastVolumes = HashMap<String, Int>()

    /** Only the call and Bluetooth call volumes count, the streams AudioManagerInstance reads. */
    internal val Uri.isTracked: Boolean
        get() = lastPathSegment?.let { it.startsWith("volume_voice") || it.startsWith("volume_bluetooth_sco") } == true

    private val scope = MainScope()

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            uri ?: return
            scope.launch { handleVolumeChange(uri) }
        }
    }

    fun addListener(listener: VolumeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: VolumeListener) {
        listeners.remove(listener)
    }

    fun start() {
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
    }

    fun stop() {
        context.contentResolver.unregisterContentObserver(observer)
        scope.cancel()
    }

    /** A volume key the screen got; the key still changes the volume as usual. */
    fun onKeyDown(keyCode: Int, event: KeyEvent) {
        scope.launch { handleVolumeKeyDown(keyCode, event) }
    }
}
