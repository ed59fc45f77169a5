/*
 * Shows a smaller bottom sheet with a title, an image caption and a jump button, all texts taken
 * from the argument Bundle. Its height is the fixed base dimension with no navigation bar added.
 * Pressing the button dismisses the sheet and, under RoomsMeetingSettingActivity, asks that
 * activity to restore focus.
 */
package com.tencent.wemeet.module.screenshare.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.screenshare.activity.RoomsMeetingSettingActivity
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.logInfo
import android.widget.TextView

class RoomsCastIntroduceDialog : BottomSheetFragment() {

    private val args: Bundle? get() = arguments

    fun getCastHeight(): Int {
        // This R is the base module's, so the height and the view ids below come from that module.
        return DensityUtil.dp2px(R.dimen.tmsdk_home_cast_fragment_height)
    }

    override fun getDimAmount(): Float = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfo(msg = "init")
        super.onCreate(savedInstanceState)
    }

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View {
        // The layout is fully qualified because the imported R belongs to the base module.
        return inflater.inflate(
            com.tencent.wemeet.module.screenshare.R.layout.tmsdk_fragment_rooms_cast_introduce,
            group,
            true
        )
    }

    override fun initView() {
        super.initView()
        // A tap outside the sheet is ignored, so the jump button is the only way to close it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The local value shadows the property, so arguments are read only once.
        val args = args
        args?.let { data ->
            setSheetHeight(getCastHeight())
            view.titleDesNew.text = data.getString("InputRoomsCodeCommonNewGuideTipsFields_kStringMainTitle")
            view.tvImageTextNew.text = data.getString("InputRoomsCodeCommonNewGuideTipsFields_kStringSubTitle")
            view.btvJump.text = data.getString("InputRoomsCodeCommonNewGuideTipsFields_kStringJumpButtonTitle")
        }
        // The listener is attached even when there are no arguments, so the button always works.
        view.btvJump.setOnClickListener {
            onJumpClick(this, it)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onJumpClick(dialog: RoomsCastIntroduceDialog, view: View) {
        dialog.dismissAllowingStateLoss()
        // The activity is read at click time, and a null or different host only gets the
        // dismissal.
        val activity = activity
        if (activity is RoomsMeetingSettingActivity) {
            activity.onDismissAndRequestFocus()
        }
    }
}

// Views of the content layout, looked up by id.
private val View.titleDesNew: TextView get() = findViewById(R.id.titleDesNew)
/**
 * Each property runs findViewById again on every access.
 */
private val View.tvImageTextNew: TextView get() = findViewById(R.id.tvImageTextNew)
private val View.btvJump: TextView get() = findViewById(R.id.btvJump)
