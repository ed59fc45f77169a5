/*
 * Carries one activity's identity, lifecycle state and timestamps between processes as a
 * Parcelable. writeToParcel and CREATOR must handle the same fields in the same order.
 */
package com.tencent.wemeet.sdk.app

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.Lifecycle

/**
 * An activity as the main process keeps track of it: which process runs it, its lifecycle state
 * and when it reached each step. id is 0 until the main process has given it one.
 */
data class ActivityRecord(
    var id: Int = 0,
    val className: String = "",
    val processName: String = "",
    var pageName: String? = null,
    var state: Lifecycle.State = Lifecycle.State.INITIALIZED,
    var event: Lifecycle.Event = Lifecycle.Event.ON_ANY,
    val creationTime: Long = 0L,
    var startTime: Long = 0L,
    var resumeTime: Long = 0L,
    var pauseTime: Long = 0L,
    var stopTime: Long = 0L,
    var destroyTime: Long = 0L,
    val pid: Int = 0,
    var savedState: Bundle? = null
) : Parcelable {
    val processId: Int
        get() = pid

    val lifecycleState: Lifecycle.State
        get() = state

    // The route scheme of the page (its pageName), as the router compares it.
    val scheme: String?
        get() = pageName

    fun getBundle(): Bundle? = savedState

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(className)
        parcel.writeString(processName)
        parcel.writeString(pageName)
        // Enums travel as ordinals, so both processes need the same androidx Lifecycle enum order.
        // For example, RESUMED goes as 4 and ON_ANY as 6.
        parcel.writeInt(state.ordinal)
        parcel.writeInt(event.ordinal)
        parcel.writeLong(creationTime)
        parcel.writeLong(startTime)
        parcel.writeLong(resumeTime)
        parcel.writeLong(pauseTime)
        parcel.writeLong(stopTime)
        parcel.writeLong(destroyTime)
        parcel.writeInt(pid)
        // A null savedState is written as a null bundle and reads back as null.
        parcel.writeBundle(savedState)
    }

    companion object CREATOR : Parcelable.Creator<ActivityRecord> {
        /**
         * Reads fields in write order. A missing className or processName becomes an empty string
         * while pageName stays null, and an ordinal outside the enum throws
         * ArrayIndexOutOfBoundsException. The bundle is read with this class's own loader.
         */
        override fun createFromParcel(parcel: Parcel): ActivityRecord = ActivityRecord(
            id = parcel.readInt(),
            className = parcel.readString().orEmpty(),
            processName = parcel.readString().orEmpty(),
            pageName = parcel.readString(),
            state = Lifecycle.State.values()[parcel.readInt()],
            event = Lifecycle.Event.values()[parcel.readInt()],
            creationTime = parcel.readLong(),
            startTime = parcel.readLong(),
            resumeTime = parcel.readLong(),
            pauseTime = parcel.readLong(),
            stopTime = parcel.readLong(),
            destroyTime = parcel.readLong(),
            pid = parcel.readInt(),
            savedState = parcel.readBundle(ActivityRecord::class.java.classLoader)
        )

        /**
         * Parcel.createTypedArray uses this, for example in getRunningActivities' reply, to size
         * the array before each element is read.
         */
        override fun newArray(size: Int): Array<ActivityRecord?> = arrayOfNulls(size)
    }
}
