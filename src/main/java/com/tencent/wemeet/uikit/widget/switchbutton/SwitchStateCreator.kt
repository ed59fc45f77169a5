/*
 * Rebuilds DynamicSwitch.SavedState from a Parcel and makes empty arrays of it, as Android's
 * Parcelable restore machinery needs.
 */
package com.tencent.wemeet.uikit.widget.switchbutton

import android.os.Parcel
import android.os.Parcelable

internal class SwitchStateCreator : Parcelable.Creator<DynamicSwitch.SavedState> {
    override fun createFromParcel(`in`: Parcel): DynamicSwitch.SavedState {
        return DynamicSwitch.SavedState(`in`)
    }

    override fun newArray(size: Int): Array<DynamicSwitch.SavedState?> {
        return arrayOfNulls(size)
    }
}
