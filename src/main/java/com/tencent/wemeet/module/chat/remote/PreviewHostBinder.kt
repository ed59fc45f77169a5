/*
 * Singleton binder stub through which a remote preview process reports back: it keeps the most
 * recently attached host and links one shared death recipient to that host's binder. Each notify
 * call becomes an event posted on the default EventBus. The notify methods touch no state, so they
 * work whether or not attach was called. When the host binder dies, the recipient only unlinks
 * itself, and currentHost keeps pointing at the dead host.
 */
package com.tencent.wemeet.module.chat.remote

import android.os.IBinder
import android.os.RemoteException
import com.tencent.wemeet.module.chat.PreviewHost
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.event.FilePreviewProcessEvent
import com.tencent.wemeet.sdk.event.FilePreviewStateEvent
import com.tencent.wemeet.sdk.event.MeetingFilePreviewResultEvent
import com.tencent.wemeet.sdk.event.TbsEngineLoadEvent
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

object PreviewHostBinder : PreviewHost.PreviewHostStub() {

    /**
     * Host from the latest attach call; it is overwritten on each attach and never reset to null
     * in this object.
     */
    private var currentHost: PreviewHost? = null
    private fun unlinkBinder(deathRecipient: PreviewHost?) {
        try {
            // Any throwable is caught and logged at level 3, so a failed unlink never aborts
            // attach or the death callback.
            deathRecipient?.asBinder()?.unlinkToDeath(binderDetachCallback, 0)
        } catch (t: Throwable) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, t, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * A single recipient instance is shared by all hosts, so attach can unlink exactly this object
     * from the previous host.
     */
    private val binderDetachCallback = IBinder.DeathRecipient { onBinderDied() }

    // Drops the death link of the current host once its binder has died.
    private fun onBinderDied() {
        unlinkBinder(currentHost)
    }

    override fun attach(host: PreviewHost?) {
        if (BaseSDKContext.instance.isDebugLogEnabled()) {
            val message = "preview: create preview ,currentProcess:" + android.os.Process.myPid()
            LoggerHolder.log(7, LogTag.DEFAULT.name, message, null, "unknown_file", "unknown_method", 0)
        }
        try {
            // The old host is unlinked before it is replaced, so the recipient is not left
            // watching a binder it no longer tracks.
            unlinkBinder(currentHost)
            currentHost = host
            // If linking throws RemoteException, the catch below unlinks that host, but
            // currentHost still refers to it.
            host?.asBinder()?.linkToDeath(binderDetachCallback, 0)
        } catch (e: RemoteException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            unlinkBinder(host)
        }
    }

    override fun notifyPreviewStop() {
        // Each notification is posted straight away from the calling binder thread, with no
        // buffering or ordering beyond the call order.
        EventBus.getDefault().post(MeetingFilePreviewResultEvent(100))
    }

    override fun notifyFilePath(path: String) {
        EventBus.getDefault().post(MeetingFilePreviewResultEvent(102, path))
    }

    override fun notifyDimensions(width: Int, height: Int) {
        EventBus.getDefault().post(FilePreviewStateEvent(width, height))
    }

    override fun notifyPosition(x: Int, y: Int) {
        EventBus.getDefault().post(FilePreviewStateEvent(x, y))
    }

    override fun notifyPageIndex(pageIndex: Int) {
        EventBus.getDefault().post(TbsEngineLoadEvent(pageIndex))
    }

    override fun notifyMode(mode: Int) {
        EventBus.getDefault().post(FilePreviewProcessEvent(mode))
    }
}
