/*
 * While the owner is playing, reports position and duration, then reposts itself 200 ms later; the
 * chain ends once playback stops.
 */
package com.tencent.wemeet.sdk.liteav

class ProgressTimer(private val owner:CommonVodPlayer): Runnable {
    override fun run() {
        if(owner.isPlaying()) {
            owner.getListenerOf()?.onProgress(owner.getCurrentPosition(),owner.getDuration())
            owner.getHandlerOf().postDelayed(this,200)
        }
    }
}
