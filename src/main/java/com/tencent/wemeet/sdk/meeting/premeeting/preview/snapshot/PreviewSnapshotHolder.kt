package com.tencent.wemeet.sdk.meeting.premeeting.preview.snapshot

import android.graphics.Bitmap

/**
 * The last camera frame of the pre-meeting preview, kept for the meeting page to blur as its
 * audio-layout background.
 */
object PreviewSnapshotHolder {
    private var bitmap: Bitmap? = null

    /** The preview hands over its last frame here (null forgets it). */
    fun hold(snapshot: Bitmap?) {
        bitmap = snapshot
    }

    /** Null when no frame was held or the held one has been recycled. */
    fun snapshot(): Bitmap? = bitmap?.takeIf { !it.isRecycled }
}
