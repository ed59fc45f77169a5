/*
 * Shows a fixed-height pairing guide sheet whose labels come from string entries in the fragment's
 * argument bundle. The content is inflated in createContentView, and initView stops outside taps
 * from closing the dialog. onViewCreated fills the texts and wires click handlers that call back
 * into RoomsControllerActivity when that is the host. The acknowledge button closes the sheet,
 * then asks the activity to dismiss and request focus.
 */
package com.tencent.wemeet.module.roomscontroller.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.roomscontroller.activity.RoomsControllerActivity
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.module.roomscontroller.R as RoomsControllerR

class RoomsControllerGuideBottomSheet : BottomSheetFragment() {

    /**
     * Marker interface that extends BottomSheetHost and adds no members of its own.
     */
    interface GuideListener : BaseBottomSheetFragment.BottomSheetHost

    private val args: Bundle?
        get() = arguments

    /**
     * The height comes from a dimension resource converted by DensityUtil, and onViewCreated
     * applies it again only when arguments are present.
     */
    override fun getSheetHeight(): Int {
        return DensityUtil.dp2px(R.dimen.tmsdk_home_controller_fragment_height)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfo("init")
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is true, so when a container is given the layout is added to it and the
     * container is returned.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(
            RoomsControllerR.layout.tmsdk_fragment_rooms_controller_guide,
            container,
            true
        )
    }

    override fun initView() {
        super.initView()
        // Touches outside the dialog no longer cancel it, so the sheet is closed through the
        // acknowledge button.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host is captured once here, so a null host or one that is not a
        // RoomsControllerActivity makes every click below a no-op.
        val activity = activity
        // Without arguments the labels keep their layout text and the height is not set again, but
        // the click handlers are still attached. A missing key yields null, which leaves that
        // label empty.
        args?.let {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "data:${it.toVariant()}", null, "unknown_file", "unknown_method", 0)
            setSheetHeight(getSheetHeight())
            view.findViewById<TextView>(RoomsControllerR.id.titleDes).text =
                it.getString("RoomsControllerPairGuideUiDataFields_kStringGuideTitle")
            view.findViewById<TextView>(RoomsControllerR.id.tvRoomsGuideSubTitleFirst).text =
                it.getString("RoomsControllerPairGuideUiDataFields_kStringGuideFirstTitle")
            view.findViewById<TextView>(RoomsControllerR.id.tvRoomsGuideDesc).text =
                it.getString("RoomsControllerPairGuideUiDataFields_kStringGuideFirstSubOneTitle")
            view.findViewById<TextView>(RoomsControllerR.id.tvRoomsGuideDesc2).text =
                it.getString("RoomsControllerPairGuideUiDataFields_kStringGuideFirstSubTwoTitle")
            view.findViewById<TextView>(RoomsControllerR.id.tvRoomsGuideSubTitleSecond).text =
                it.getString("RoomsControllerPairGuideUiDataFields_kStringGuideSecondTitle")
            view.findViewById<TextView>(RoomsControllerR.id.tvRoomsGuideSubTitleThird).text =
                it.getString("RoomsControllerPairGuideUiDataFields_kStringGuideThirdTitle")
            view.findViewById<TextView>(RoomsControllerR.id.tvImageText).text =
                it.getString("RoomsControllerPairGuideUiDataFields_kStringGuideImageTitle")
            view.findViewById<Button>(RoomsControllerR.id.btvKnow).text =
                it.getString("RoomsControllerPairGuideUiDataFields_kStringGuideBtnKnowTitle")
        }
        view.findViewById<TextView>(RoomsControllerR.id.tvRoomsGuideDesc).setOnClickListener {
            (activity as? RoomsControllerActivity)?.onInstallRoomsClick()
        }
        view.findViewById<TextView>(RoomsControllerR.id.tvRoomsGuideDesc2).setOnClickListener {
            (activity as? RoomsControllerActivity)?.showIntroduction()
        }
        view.findViewById<Button>(RoomsControllerR.id.btvKnow).setOnClickListener {
            // Allowing state loss keeps the dismissal from throwing if the host has already saved
            // its state.
            dismissAllowingStateLoss()
            (activity as? RoomsControllerActivity)?.dismissAndRequestFocus()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getDimAmount(): Float {
        // The dim behind the sheet is at half strength.
        return 0.5f
    }
}
