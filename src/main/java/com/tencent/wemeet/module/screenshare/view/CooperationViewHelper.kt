package com.tencent.wemeet.module.screenshare.view

/** Readies the cooperation view before its first buffer is asked for. */
object CooperationViewHelper {
    /** Puts the view above the container's other children and lays it out at the container's new size. */
    fun prepare(view: CooperationSmallInterfaceView) {
        view.bringToFront()
        view.requestLayout()
    }
}
