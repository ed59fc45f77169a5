/*
 * Shows a bottom sheet that guides cast setup, with every label filled from the fragment's
 * argument Bundle. onViewCreated sizes the sheet, sets the texts, and builds the website line from
 * three argument strings with a clickable middle part. It also restyles the two description lines
 * as underlined blue links. Those lines and the confirm button pass their clicks to the host
 * activity. Every action reaches RoomsMeetingSettingActivity only through a type check, so under
 * any other host only the button's dismissal takes effect.
 */
package com.tencent.wemeet.module.screenshare.view

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.activity.RoomsMeetingSettingActivity
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import android.widget.TextView

class RoomsCastGuideDialog : BottomSheetFragment() {

    /**
     * Only adds the BottomSheetHost type and declares no members of its own.
     */
    interface Listener : BottomSheetHost

    /**
     * Reads arguments again on each access, and is null when no Bundle was set.
     */
    private val args: Bundle? get() = arguments

    /**
     * Passes the dimension resource id to DensityUtil.dp2px and returns the sheet's base height
     * without the navigation bar.
     */
    fun getCastHeight(): Int {
        return DensityUtil.dp2px(R.dimen.tmsdk_wm_screen_share_home_cast_fragment_height)
    }

    /**
     * Given to the base bottom sheet as its dim amount, half of the 0 to 1 range.
     */
    override fun getDimAmount(): Float = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfo(msg = "init")
        super.onCreate(savedInstanceState)
    }

    /**
     * With attachToRoot true and a non-null group, inflate returns the group rather than the
     * layout root. The id lookups below then search from the group.
     */
    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View {
        return inflater.inflate(
            R.layout.tmsdk_fragment_rooms_cast_guide,
            group,
            true
        )
    }

    override fun initView() {
        super.initView()
        // A tap outside the sheet no longer dismisses it, so only the confirm button closes it. If
        // no dialog exists yet, nothing happens.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity is read once and captured by all three click lambdas, and it may be
        // null.
        val activity = activity
        // Without arguments, the sheet height stays at the base default and the labels keep their
        // layout text. The span styling after this block still runs on that text.
        args?.let { data ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "data:${data.toVariant()}", null, "unknown_file", "unknown_method", 0)
            // The sheet height is the content height plus the navigation bar, for example 300 px +
            // 48 px = 348 px, so content is not hidden behind the bar.
            setSheetHeight(
                getCastHeight() + ScreenUtil.getNavigationBarHeight(requireContext())
            )
            logInfo("current real height = ${getCastHeight()} + ${ScreenUtil.getNavigationBarHeight(requireContext())}")
            // Bundle.getString returns null for a missing key, and the TextView then shows
            // nothing.
            view.titleDes.text = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringMainTitle")
            view.tvRoomsGuideSubTitleFirst.text = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringStepOneTitle")
            view.tvRoomsGuideDesc.text = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringSoftwareInstallationMethod")
            view.tvRoomsGuideDesc2.text = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringIntroduceTitle")
            view.tvRoomsGuideSubTitleSecond.text = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringStepTwoTitle")
            view.tvImageText.text = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringSubTitle")
            view.btvKnow.text = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringKnowTitle")

            // The line is built as before-text + link-text + after-text, and only the middle part
            // becomes clickable.
            val builder = SpannableStringBuilder()
            builder.append(data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringGoToTheOfficialWebsiteBefore"))
            val spanTxt: String = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringGoToTheOfficialWebsiteLink").toString()
            builder.append(spanTxt)
            builder.append(data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringGoToTheOfficialWebsiteAfter"))
            // 设置部分文字点击事件
            val clickSpan: ClickableSpan = CastGuideLinkSpan(activity)
            // The span starts where the link text was appended. For example, a before-text of
            // "Visit " (6 chars) and a link of "site" (4) give the range 6 to 10.
            val startIndex: Int = data.getString("InputRoomsCodeFunctionGuideInfoFields_kStringGoToTheOfficialWebsiteBefore").toString().length
            val endIndex: Int = startIndex + spanTxt.length
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would extend the
            // span, but text inserted at its start would not.
            builder.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            // This spans the same range as the click span, so the clickable part also gets the
            // fixed blue color.
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#006FFF")),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            view.tvRoomsGuideSubTitleThird.text = builder
            // Without LinkMovementMethod, a ClickableSpan inside a TextView never receives clicks.
            view.tvRoomsGuideSubTitleThird.movementMethod = LinkMovementMethod.getInstance()
        }
        // Reads back whatever text the view now shows, taken from the arguments or the layout. The
        // underline and color then cover the whole string.
        val guideSpanTxt = view.tvRoomsGuideDesc.text.toString()
        val guideSpannableString = SpannableString(guideSpanTxt)
        guideSpannableString.setSpan(
            UnderlineSpan(),
            0,
            guideSpanTxt.length,
            0
        ) // 设置下划线文字
        guideSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#006FFF")),
            0,
            guideSpanTxt.length,
            0
        )
        // The text carries no ClickableSpan here. Clicks come from the view-level listener set
        // next, so the whole view is the touch target.
        view.tvRoomsGuideDesc.text = guideSpannableString
        view.tvRoomsGuideDesc.setOnClickListener {
            onGuideTextClick(activity, it)
        }
        // Gets the same whole-string underline and blue styling as the first description line.
        val introduceSpanTxt = view.tvRoomsGuideDesc2.text.toString()
        val introduceSpannableString = SpannableString(introduceSpanTxt)
        introduceSpannableString.setSpan(
            UnderlineSpan(),
            0,
            introduceSpanTxt.length,
            0
        )
        introduceSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#006FFF")),
            0,
            introduceSpanTxt.length,
            0
        )
        view.tvRoomsGuideDesc2.text = introduceSpannableString
        view.tvRoomsGuideDesc2.setOnClickListener {
            onIntroduceTextClick(activity, it)
        }
        view.btvKnow.setOnClickListener {
            // Passes this fragment explicitly so the handler can dismiss it.
            onKnowClick(this, activity, it)
        }
        // super runs only after every text and listener is in place.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Acts only under RoomsMeetingSettingActivity, and the clicked view is not read.
     */
    private fun onGuideTextClick(activity: FragmentActivity?, view: View) {
        if (activity is RoomsMeetingSettingActivity) {
            activity.onCastTrialClick()
        }
    }

    private fun onIntroduceTextClick(activity: FragmentActivity?, view: View) {
        if (activity is RoomsMeetingSettingActivity) {
            activity.onCastIntroduceClick()
        }
    }

    /**
     * Dismisses first. dismissAllowingStateLoss also works after the activity has saved its state,
     * where a plain dismiss would throw. Only then is the activity asked to restore focus.
     */
    private fun onKnowClick(dialog: RoomsCastGuideDialog, activity: FragmentActivity?, view: View) {
        dialog.dismissAllowingStateLoss()
        if (activity is RoomsMeetingSettingActivity) {
            activity.onDismissAndRequestFocus()
        }
    }
}

// Views of the content layout, looked up by id.
private val View.titleDes: TextView get() = findViewById(R.id.titleDes)
/**
 * Each property runs findViewById again on every access, with no caching, and the TextView type
 * comes from the declared property type.
 */
private val View.tvRoomsGuideSubTitleFirst: TextView get() = findViewById(R.id.tvRoomsGuideSubTitleFirst)
private val View.tvRoomsGuideDesc: TextView get() = findViewById(R.id.tvRoomsGuideDesc)
private val View.tvRoomsGuideDesc2: TextView get() = findViewById(R.id.tvRoomsGuideDesc2)
private val View.tvRoomsGuideSubTitleSecond: TextView get() = findViewById(R.id.tvRoomsGuideSubTitleSecond)
private val View.tvImageText: TextView get() = findViewById(R.id.tvImageText)
private val View.btvKnow: TextView get() = findViewById(R.id.btvKnow)
private val View.tvRoomsGuideSubTitleThird: TextView get() = findViewById(R.id.tvRoomsGuideSubTitleThird)
