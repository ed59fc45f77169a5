package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Dialog

/**
 * Work held back while the meeting is in picture-in-picture and done once the meeting screen is
 * in front again (PIPController); [toastType] says how urgently the user is asked to come back.
 */
abstract class FrontWork(val toastType: ToastType) : Runnable

/** A dialog that would have opened over the pip window; it opens when the screen is back. */
class DialogFrontWork(private val dialog: Dialog, toastType: ToastType) : FrontWork(toastType) {
    override fun run() {
        dialog.show()
    }
}

class ToastFrontWork(toastType: ToastType, private val work: Runnable) : FrontWork(toastType) {
    override fun run() {
        work.run()
    }
}
