/*
 * Builds and drives the bottom action sheet shown after scheduling. The constructor creates the
 * sheet, inflates its content and attaches a view model. setData then fills in the title, subject
 * and time, plus one clickable row per share item; show only animates the sheet in and adds no
 * content. Row clicks and the close button reach the caller through lambdas. shareToWeChat hands a
 * meeting to the view model with a listener that holds the activity only weakly.
 */
package com.tencent.wemeet.module.invite.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.binding.AfterScheduleSheetBinding
import com.tencent.wemeet.module.invite.viewmodel.AfterScheduleViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.base.c.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.logInfo
import java.lang.ref.WeakReference
import com.tencent.wemeet.sdk.util.R as UtilR

class AfterScheduleActionSheet(context: Activity, view: MVVMView<StatefulViewModel>) {
    /**
     * The factory result is forced with !!, so a null sheet throws during construction. This field
     * must stay above binding, because property initializers run in declaration order and binding
     * uses actionSheet.
     */
    private val actionSheet: ActionSheetInterface = ActionSheetFactory.create(view)!!
    private val mMVVMView = view;
    /**
     * Inflates the content view with no parent, binds it and installs it as the sheet's content in
     * one step, so the binding always refers to a view already inside the sheet.
     */
    private val binding = View.inflate(context, R.layout.tmsdk_after_schedule_action_sheet_view, null).let { contentView ->
        AfterScheduleSheetBinding.bind(contentView).also {
            actionSheet.setActionContentView(contentView, false, false)
        }
    }
    /**
     * The view model is attached to the result of copy() on the base activity's navigator context,
     * with view_params set to a map holding share_from = 1.
     */
    private val viewModel = AfterScheduleViewModel(view.activity, 1).also {
        it.thisMethodIsOnlyForLegacyCodeAttached(
            view.getBaseActivity().navigatorContext.copy().also {
                it.asMap().set("view_params", Variant.CREATOR.ofMap().apply { set("share_from", 1) })
            }
        )
    }

    fun show() {
        // The guard keeps a second show() from replaying the open animation while the sheet is
        // already up.
        if (!isShowing()) {
            actionSheet.showAnimated()
        }
    }

    private fun isShowing(): Boolean {
        return actionSheet.isShowing()
    }

    fun setData(context: Activity, data: Variant.Map, onItemClick: (Int) -> Unit, onCloseClick: () -> Unit){
        logInfo("AfterScheduleActionSheet $data")
        binding.cardTitle.setText(data.getString("card_title"))
        binding.closeButton.setOnClickListener {
            actionSheet.dismissAnimated()
            onCloseClick()
        }

        val subject = data.getString("subject")
        // When a suffix exists, subject and suffix are joined and the span covers only the suffix.
        // For example, subject "Review" (6 chars) plus suffix "Weekly" gives a 12-char string
        // spanned from 6 to 12. The suffix color string goes through toColorOrDefault.
        if (data.has("subject_suffix")) {
            val subjectSuffix = data.getString("subject_suffix")
            val subjectSuffixBgColor = data.getString("subject_suffix_bg_color")
            val span = SpannableString(subject + subjectSuffix)
            span.setSpan(
                TagBackgroundSpan(
                    DisplayUtil.sp2px(12f),
                    DisplayUtil.dp2px(4f),
                    DisplayUtil.dp2px(2f),
                    Color.WHITE,
                    subjectSuffixBgColor.toColorOrDefault()), subject.length, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.subjectText.setText(span)
        } else {
            binding.subjectText.setText(subject)
        }

        binding.timeDesc.setText(data.getString("time_desc"))
        // Rows are appended to shareItemsContainer without removing earlier children. Every row
        // but the last gets a divider: with three items, rows 0 and 1 have one and row 2 does not.
        // Each row is 56.5dp high, matching the 56dp row plus the 0.5dp divider from createRow.
        if (data.has("share_items")) {
            val shareItems = data["share_items"].asList()
            for (i in shareItems.indices) {
                // The click lambda captures the index i, so the caller learns which share item was
                // tapped by its position in share_items.
                binding.shareItemsContainer.addView(
                    createRow(
                        context,
                        shareItems[i].asMap(),
                        i < shareItems.sizeDeprecated() - 1,
                        { onItemClick(i) }
                    ), ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(56.5f)
                )
            }
        }
    }


    /**
     * Builds a vertical wrapper holding a horizontal clickable row and, if hasDivider, a 0.5dp
     * divider inset 16dp. The row runs left to right: a 32dp icon box with a 26dp image, a title
     * taking the spare width, then a 60x28dp text button or a 24dp arrow.
     */
    private fun createRow(
        context: Context,
        buttonInfo: Variant.Map,
        hasDivider: Boolean,
        onItemClick: () -> Unit
    ): View {
        val wrapperLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtil.dp2px(56f)
        )
        linearLayout.setPadding(
            DisplayUtil.dp2px(16f),
            0,
            DisplayUtil.dp2px(12f),
            0
        )
        wrapperLayout.addView(linearLayout, layoutParams)
        if (hasDivider) {
            val dividerLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dp2px(0.5f)
            )
            dividerLayoutParams.leftMargin = DisplayUtil.dp2px(16f)
            val divider = View(context)
            divider.setBackgroundColor(context.getColorCompat(UtilR.color.tmsdk_wm_k3))
            wrapperLayout.addView(divider, dividerLayoutParams)
        }
        val iconLayout = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            background = ContextCompat.getDrawable(context, UtilR.drawable.tmsdk_wm_shape_white_btn_normal)
        }
        linearLayout.addView(
            iconLayout,
            LinearLayout.LayoutParams(
                DisplayUtil.dp2px(32f),
                DisplayUtil.dp2px(32f)
            )
        )
        //图标icon
        val buttonIcon = buttonInfo.getInt("row_icon_type")
        val accessoryIcon = ImageView(context)
        // row_icon_type values 0, 1 and 2 each pick a drawable; any other value leaves the image
        // empty but still reserves its 26dp box.
        when (buttonIcon) {
            //分享微信
            0 -> {
                accessoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.tmsdk_after_schedule_success_share_wechat_icon
                    )
                )
            }
            //添加日程
            1 -> {
                accessoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.tmsdk_after_schedule_success_add_calendar_icon
                    )
                )
            }
            //更多分享
            2 -> {
                accessoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.tmsdk_after_schedule_success_share_more_icon
                    )
                )
            }
        }
        iconLayout.addView(
            accessoryIcon,
            DisplayUtil.dp2px(26f), DisplayUtil.dp2px(26f)
        )
        //标题
        val buttonTitle = buttonInfo.getString("row_title")
        val buttonTitleText = TextView(context).apply {
            text = buttonTitle
            textSize = 16f
            setTextColor(Color.BLACK)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        // Width 0 with weight 1 makes the title fill whatever space the icon box and trailing view
        // leave, and the single line ends in an ellipsis when it does not fit.
        linearLayout.addView(
            buttonTitleText,
            LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1.0f
                leftMargin = DisplayUtil.dp2px(8f)
                rightMargin = DisplayUtil.dp2px(8f)
            }
        )
        //按钮/更多icon
        var hasSetIcon = true
        // hasSetIcon stays true only for text-button rows; every other row falls through to the
        // arrow icon below, so each row ends with exactly one trailing view.
        if (buttonInfo.getBoolean("is_text_btn")) {
            val buttonTextBtn = buttonInfo.getString("row_btn_title")
            val buttonTextBtnText = TextView(context).apply {
                gravity = Gravity.CENTER
                text = buttonTextBtn
                textSize = 14f
                when (buttonInfo.getInt("row_btn_type")) {
                    0 -> {
                        setBackgroundResource(UtilR.drawable.tmsdk_wm_selector_blue_btn)
                        setTextColor(
                            context.getColorCompat(UtilR.color.tmsdk_wm_selector_white_text)
                        )
                    }
                    1 -> {
                        setBackgroundResource(UtilR.drawable.tmsdk_wm_selector_white_btn)
                        setTextColor(
                            context.getColorCompat(UtilR.color.tmsdk_wm_selector_blue_text)
                        )
                    }
                }
            }
            linearLayout.addView(
                buttonTextBtnText,
                LinearLayout.LayoutParams(
                    DisplayUtil.dp2px(60f),
                    DisplayUtil.dp2px(28f)
                )
            )
        } else {
            hasSetIcon = false
        }
        if (!hasSetIcon) {
            // This arrow view is separate from the leading accessoryIcon; the local name only
            // shadows the earlier one inside this block.
            val accessoryIcon = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tmsdk_after_schedule_success_more_enter_icon))
            }
            linearLayout.addView(
                accessoryIcon,
                LinearLayout.LayoutParams(
                    DisplayUtil.dp2px(24f),
                    DisplayUtil.dp2px(24f)
                )
            )
        }

        //添加点击事件
        linearLayout.setOnClickListener(View.OnClickListener { onItemClick() })
        // The selector background, like the click listener just above, belongs to the inner row
        // and not the wrapper, so the divider takes no taps and shows no pressed state.
        linearLayout.background = ContextCompat.getDrawable(context, UtilR.drawable.tmsdk_wm_selector_bg)
        return wrapperLayout
    }


    fun setDismissListener(onDismissListener: () -> Unit) {
        actionSheet.setOnDialogDismissListener { onDismissListener() }
    }

    fun shareToWeChat(meetingItem: Variant.Map){
        // Only a WeakReference to the activity goes into WeChatShareListener, so the pending share
        // does not keep the activity alive; if the activity is collected first, the listener skips
        // sharing.
        val activityRef = WeakReference<Activity>(mMVVMView.activity);
        viewModel.shareMeeting(
            2,
            meetingItem,
            18,
            WeChatShareListener(activityRef))
    }
}
