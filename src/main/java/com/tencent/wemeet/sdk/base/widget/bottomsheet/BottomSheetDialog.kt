package com.tencent.wemeet.sdk.base.widget.bottomsheet

/**
 * The dialog a bottom sheet is shown in; its owner may take taps beside the sheet through a
 * [SheetCallback].
 */
class BottomSheetDialog private constructor() {

    interface SheetCallback {
        /** True keeps the sheet showing after a tap beside it. */
        fun canShowSheet(): Boolean

        /** Called when a tap beside the sheet closes it. */
        fun onSheetHidden()
    }
}
