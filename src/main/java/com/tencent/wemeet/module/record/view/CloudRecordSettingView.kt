/*
 * Renders a cloud-recording settings screen as a LinearLayout tied to a view model. The view model
 * pushes data into the @VMProperty methods, which fill the audio, transcript, AI-record and
 * view-layout sections. User toggles go back through getViewModel().handle as maps that carry the
 * checked state and mFrom, which is read from the launching activity's extras in onFinishInflate.
 * Each AI-record bind rebuilds its child switch rows. A nested dialog shows a pay guide and posts
 * a scheduled task on a main-thread handler 2 seconds after it is shown.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.databinding.AiRecordPayGuideBinding
import com.tencent.wemeet.module.record.databinding.CloudRecordSettingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.R as UtilR
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginBottom
import com.tencent.wemeet.sdk.view.visible
import com.tencent.wemeet.uikit.widget.popup.PopupController
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2

@WemeetModule(name = "record")
class CloudRecordSettingView @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMStatefulView {
    /**
     * Inflating with this as the parent attaches the layout during construction, so every binding
     * view exists before onFinishInflate runs.
     */
    val binding = CloudRecordSettingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * A single span instance is reused; each onBindAIRecord call attaches it to a freshly built
     * SpannableStringBuilder.
     */
    private val mPrivacySpan = PrivacyClickSpan(this)

    /**
     * This field and the next two are written only by the bind methods; the user toggle listeners
     * never update them.
     */
    var mAudioSwitchChecked = false
    var mTranscriptSwitchChecked = false
    var mCloudRecordIndex = 0
    /**
     * Holds the latest host-lock map, and it is stored even when that map marks the section
     * hidden.
     */
    var mCloudSettingList: Variant.Map? = null

    /**
     * At most one guide dialog is tracked; each new onBindAiPayGuide call replaces it.
     */
    private var mAiRecordPayGuideDialog: AiRecordPayGuideDialog? = null
    private var mPopup: PopupController? = null

    /**
     * Stays empty until onFinishInflate reads "from" from the intent extras, so earlier events
     * would carry "".
     */
    var mFrom = ""
    /**
     * Starts true and is overwritten from the "hidden" key in onBindHostLockSwitch.
     */
    var mIsHidden = true

    class AiRecordPayGuideDialog(mContext: Context) : WmNativeDialog(mContext) {
        private val view: View = View.inflate(context, R.layout.tmsdk_wm_record_pay_guide_view, null)

        internal val binding: AiRecordPayGuideBinding = AiRecordPayGuideBinding.bind(view)

        /**
         * count, drawableIds and subTitles are internal, so other code in the module can read and
         * change them.
         */
        internal var count = 0
        internal val drawableIds = intArrayOf(
            R.drawable.tmsdk_wm_record_ai_chapter,
            R.drawable.tmsdk_wm_record_ai_speaker,
            R.drawable.tmsdk_wm_record_ai_topic,
            R.drawable.tmsdk_wm_record_ai_summery
        )
        /**
         * setSubTitle appends to this list without clearing it, so a second call keeps the earlier
         * entries and shows the first list's first item.
         */
        internal val subTitles = arrayListOf<String>()

        /**
         * The same Runnable instance is posted and removed, so removeCallbacks in onStop matches
         * what startScheduleUpdate posted.
         */
        private val mRunnable: Runnable = ScheduleUpdateTask(this)

        internal var mHandler: Handler? = null

        init {
            setContentView(binding.root)
        }

        /**
         * An empty title hides the title view instead of showing a blank line.
         */
        fun setTitle(title: String) {
            binding.tvTitle.text = title
            binding.tvTitle.visible(title.isNotEmpty())
        }

        /**
         * Any btnType other than BUTTON_POSITIVE targets the negative button. textColorId goes
         * straight to setTextColor, so callers pass a resolved color int, not a resource id. Each
         * call replaces the button's click listener.
         */
        fun setBottomBtn(
            text: String,
            isDismissBtn: Boolean = true,
            textColorId: Int,
            btnType: Int,
            function: (() -> Unit)? = null
        ) {
            val bnRight = if (btnType == DialogInterface.BUTTON_POSITIVE) binding.btnPositive else binding.btnNegative
            bnRight.text = text
            bnRight.setTextColor(textColorId)
            bnRight.setOnClickListener {
                function?.invoke()
                if (isDismissBtn) {
                    dismiss()
                }
            }
        }

        fun setSubTitle(list: Variant.List) {
            list.forEach {
                subTitles.add(it.asString())
            }

            if (subTitles.isNotEmpty()) {
                binding.tvSubTitle.text = subTitles[0]
            }
        }

        /**
         * Dropping the handler makes the next startScheduleUpdate create a new one, and no
         * callback stays pending after the dialog stops.
         */
        override fun onStop() {
            super.onStop()
            mHandler?.removeCallbacks(mRunnable)
            mHandler = null
        }

        /**
         * The handler is created lazily on the main looper. Each call posts the runnable once with
         * a 2000 ms delay, so two calls queue it twice.
         */
        fun startScheduleUpdate() {
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper())
            }
            mHandler?.postDelayed(mRunnable, 2000L)
        }
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1162348880)

    /**
     * The calls run in order here: row backgrounds are set first, then listeners are wired, and
     * mFrom is read before any toggle can fire.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupItemBackgrounds()
        binding.headerView.setLeftImage(UtilR.drawable.tmsdk_back_normal, UtilR.string.tmsdk_abt_common_back)
        binding.headerView.setLeftClickListener {
            getActivity().finish()
        }
        // The lambda reads mFrom when it runs, not when it is created, so it sees the value
        // assigned a few lines below.
        binding.aiRecordSwitch.setOnCheckedChangeListener(true) { checked ->
            getViewModel().handle(
                1170594644,
                Variant.ofMap(
                    "checked" to checked,
                    "from" to mFrom
                )
            )
        }
        // If the intent has no extras, params is null and mFrom keeps its empty default.
        val params = getActivity().intent?.extras?.toVariant()
        if (params != null) {
            mFrom = params.getString("from")
        }

        // One toggle sends two events in turn: the first is tagged "record-audio", the second
        // carries mFrom.
        binding.cloudRecordAudioSwitch.setOnCheckedChangeListener(true) { checked ->
            getViewModel().handle(
                820524345,
                Variant.ofMap(
                    "checked" to checked, "type" to "record-audio"
                )
            )
            getViewModel().handle(
                438459879,
                Variant.ofMap(
                    "checked" to checked, "from" to mFrom
                )
            )
        }
        // This mirrors the audio switch: the first event is tagged "transcript", the second
        // carries mFrom.
        binding.cloudRecordTranscriptSwitch.setOnCheckedChangeListener(true) { checked ->
            getViewModel().handle(
                820524345,
                Variant.ofMap(
                    "checked" to checked, "type" to "transcript"
                )
            )
            getViewModel().handle(
                554644623,
                Variant.ofMap(
                    "checked" to checked, "from" to mFrom
                )
            )
        }

        binding.cloudRecordViewButton.radioItemCheckedChangedListener = RadioCheckedListener(this)
        binding.cloudRecordViewButton.radioItemClickListener = RadioItemClickListener(this)

        // A movement method is needed for the clickable span set in onBindTranscriptSwitch to
        // react to taps.
        binding.cloudRecordTranscriptDescTv.movementMethod = LinkMovementMethod()
    }

    @VMProperty(name = 996225911)
    fun onBindTitle(title: String) {
        binding.headerView.setMiddleText(title)
    }

    private fun sendBackEvent() {
        getViewModel().handle(679089899)
    }

    /**
     * The first child gets the rounded-top background and the last child gets the rounded-bottom
     * one. With a single child, the bottom background overwrites the top one.
     */
    private fun setupItemBackgrounds() {
        binding.cloudRecordSettingLayout.apply {
            val children = childCount
            val topItem = getChildAt(0)
            val bottomItem = getChildAt(children - 1)
            val topBg =
                ContextCompat.getDrawable(context, BaseR.drawable.tmsdk_bg_setting_item_radius_top)
            val bottomBg =
                ContextCompat.getDrawable(context, BaseR.drawable.tmsdk_bg_setting_item_radius_bottom)
            topItem.background = topBg
            bottomItem.background = bottomBg
        }
    }

    fun onBackPressed() {
        onBackPressedDefault()
    }

    private fun onBackPressedDefault() {
    }

    /**
     * Any popup already showing is dismissed first, so only one tip is visible at a time.
     */
    private fun showTipsPopup(imageView: ImageView, tips: String) {
        if (mPopup?.isShowing == true) {
            mPopup?.dismiss()
        }

        val popup = PopupController(context, 48, false, true, xOffset = -7)
        mPopup = popup
        popup.setPopupText(tips)
        // The info icon shows the active drawable while the popup is open and goes back to normal
        // when it closes.
        popup.setDismissListener {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    BaseR.drawable.tmsdk_setting_item_info_icon_normal
                )
            )
        }
        imageView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                BaseR.drawable.tmsdk_setting_item_info_activate
            )
        )
        popup.show(imageView)
    }

    private fun showAiRecordPayGuideDialog(
        title: String,
        subTitles: Variant.List,
        privacyTxt: String,
        cancel: String
    ) {
        // An earlier dialog that is still showing is dismissed before a new one is created.
        if (mAiRecordPayGuideDialog != null && mAiRecordPayGuideDialog!!.isShowing) {
            mAiRecordPayGuideDialog!!.dismiss()
            mAiRecordPayGuideDialog = null
        }

        if (context == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "start activity finished", null, "unknown_file", "unknown_method", 0)
            return
        }

        mAiRecordPayGuideDialog = AiRecordPayGuideDialog(context)
        mAiRecordPayGuideDialog!!.apply {
            // Android delivers dismiss callbacks through a posted message, so an older dialog's
            // callback can arrive after a newer dialog is assigned. The identity check stops it
            // from clearing the newer reference.
            setOnDismissListener {
                if (mAiRecordPayGuideDialog === this@apply) {
                    mAiRecordPayGuideDialog = null
                }
            }
            setCanceledOnTouchOutside(true)
            setTitle(title)
            setSubTitle(subTitles)
            // The positive button sends its event and then dismisses the dialog; the negative
            // button only dismisses.
            setBottomBtn(
                text = privacyTxt,
                isDismissBtn = true,
                textColorId = this@CloudRecordSettingView.getColor(R.color.tmsdk_wm_record_ai_record_privacy_color),
                btnType = DialogInterface.BUTTON_POSITIVE
            ) {
                getViewModel().handle(396918050)
            }
            setBottomBtn(
                text = cancel,
                isDismissBtn = true,
                textColorId = this@CloudRecordSettingView.getColor(UtilR.color.tmsdk_wm_k22),
                btnType = DialogInterface.BUTTON_NEGATIVE
            )
            // The scheduled update starts only after show(), and onStop cancels it when the dialog
            // stops.
            show()
            startScheduleUpdate()
        }
    }

    /**
     * The "positive" key supplies the positive button text, which is passed on as privacyTxt.
     */
    @VMProperty(name = 587219572)
    fun onBindAiPayGuide(data: Variant.Map) {
        val title = data["title"].asString()
        val cancel = data["cancel"].asString()
        val privacyTxt = data["positive"].asString()
        val subTitles = data["sub_title"].asList()

        showAiRecordPayGuideDialog(title, subTitles, privacyTxt, cancel)
    }

    /**
     * "privacy_title" is the full sentence and "privacy_subtitle" is the part made clickable. For
     * example, if the full text is "Read the policy" and the subtitle is "policy", indexOf returns
     * 9 and the span covers 9 to 15.
     */
    @VMProperty(name = 722332420)
    fun onBindAIRecord(data: Variant.Map) {

        val name = data["name"].asString()
        val privacyTitle = data["privacy_subtitle"].asString()
        val desc = data["ai_setting_desc"].asString()
        val privacyDesc = data["privacy_title"].asString()
        val smartRecordSubItems = data["smart_record_sub_items"].asList()
        val smartRecordSwitch = data["smart_record_switch"].asMap()
        val privacyVisible = data["privacy_visible"].asBoolean()

        val spannableText = SpannableStringBuilder(privacyDesc)
        val privacyTxtStart = privacyDesc.indexOf(privacyTitle)
        val privacyTxtEnd = privacyTxtStart + privacyTitle.length
        spannableText.setSpan(
            mPrivacySpan,
            privacyTxtStart,
            privacyTxtEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.aiRecordTitle.text = name
        binding.aiRecordPrivacyDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.aiRecordPrivacyDesc.text = spannableText
        // The privacy line shows only when both privacy_visible and the switch's visible flag are
        // true.
        binding.aiRecordPrivacyDesc.visible(privacyVisible && smartRecordSwitch.getBoolean("visible"))
        binding.aiRecordDesc.text = desc
        binding.aiRecordTxt.text = smartRecordSwitch.getString("name")
        binding.aiRecordSwitch.setSwitch(smartRecordSwitch.getBoolean("checked"), false)
        binding.aiRecordParent.visible(smartRecordSwitch.getBoolean("visible"))
        // If both icon flags are set, the limit-free path is applied second and wins.
        if (smartRecordSwitch.getBoolean("icon_visible")) {
            binding.aiRecordRedIcon.setRedDotPath(smartRecordSwitch.getString("red_dot_path"))
        }
        if (smartRecordSwitch.getBoolean("smart_record_limit_free_icon_visible")) {
            binding.aiRecordRedIcon.setRedDotPath(smartRecordSwitch.getString("smart_record_limit_free_path"))
        }

        // When the switch is disabled, the callback given to setDisableWithEvent sends the same
        // event id as the toggle listener. It carries the switch's current isSwitchOn rather than
        // a new value.
        if (smartRecordSwitch.getBoolean("enable")) {
            binding.aiRecordSwitch.clearDisableEvent()
        } else {
            binding.aiRecordSwitch.setDisableWithEvent {
                getViewModel().handle(
                    1170594644,
                    Variant.ofMap(
                        "checked" to binding.aiRecordSwitch.isSwitchOn,
                        "from" to mFrom
                    )
                )
            }
        }

        // Each sub item is turned into a map before addChildrenView builds one row per map.
        val children = arrayListOf<Variant.Map>()
        smartRecordSubItems.forEach { Variant ->
            children.add(Variant.copy().asMap())
        }
        addChildrenView(children)
        // The description keeps a bottom margin only when no child rows were added; otherwise the
        // rows follow it directly.
        if (binding.aiRecordChildrenLayout.childCount == 0) {
            binding.aiRecordDesc.setMarginBottom(resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_record_ai_record_desc_margin_bottom))
        } else {
            binding.aiRecordDesc.setMarginBottom(0)
        }
    }

    /**
     * removeAllViews runs first, so repeated binds replace the rows instead of adding more. Each
     * row is inflated with this as the parent only for layout params (attachToRoot is false) and
     * is then added to aiRecordChildrenLayout.
     */
    private fun addChildrenView(children: List<Variant.Map>) {
        binding.aiRecordChildrenLayout.removeAllViews()
        children.forEach { child ->
            val childView = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_wm_record_smart_record_item_view, this, false)
            binding.aiRecordChildrenLayout.addView(childView)

            val itemName = child.getString("name")
            val enable = child.getBoolean("enable")
            val checked = child.getBoolean("checked")
            childView.findViewById<TextView>(R.id.smartRecordItemTxt).text = itemName

            val image = childView.findViewById<ImageView>(R.id.smartRecordItemIcon)
            val switch = childView.findViewById<WMSwitch2>(R.id.smartRecordItemSwitch)

            image.setOnClickListener {
                showTipsPopup(it as ImageView, child.getString("tips"))
            }
            // Every row event includes the item's "id" so the view model can tell rows apart,
            // because they share one event id.
            switch.setOnCheckedChangeListener(true) { itemChecked ->
                getViewModel().handle(
                    1169048815,
                    Variant.ofMap(
                        "checked" to itemChecked, "from" to mFrom, "id" to child.getInt("id")
                    )
                )
            }
            switch.setSwitch(checked, false)
            if (enable) {
                switch.clearDisableEvent()
            } else {
                // A disabled row reports its current state under the same event id, just as the
                // main AI switch does.
                switch.setDisableWithEvent {
                    getViewModel().handle(
                        1169048815,
                        Variant.ofMap(
                            "checked" to switch.isSwitchOn,
                            "from" to mFrom,
                            "id" to child.getInt("id")
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike the AI switches, this uses isEnabled instead of a disable event.
     */
    @VMProperty(name = 182243123)
    fun onBindAudioSwitch(data: Variant.Map) {
        val name = data.getString("name")
        val checked = data.getBoolean("checked")
        val enable = data.getBoolean("enable")

        binding.cloudRecordAudioTxt.text = name
        binding.cloudRecordAudioSwitch.setSwitch(checked, false)
        binding.cloudRecordAudioSwitch.isEnabled = enable
        mAudioSwitchChecked = checked
    }

    @VMProperty(name = 621564902)
    fun onBindTranscriptSwitch(data: Variant.Map) {
        val name = data.getString("name")
        val checked = data.getBoolean("checked")
        val enable = data.getBoolean("enable")
        // The optional keys "hidden", "desc" and "learn_more_desc" default to false, "" and ""
        // when absent.
        val hidden = if (data.has("hidden")) {
            data.getBoolean("hidden")
        } else {
            false
        }
        val redDotPath = data.getString("red_dot_path")
        val descVisibility = data.getBoolean("show_desc")
        val desc = if (data.has("desc")) {
            data.getString("desc")
        } else {
            ""
        }
        val learnMoreDesc = if (data.has("learn_more_desc")) {
            data.getString("learn_more_desc")
        } else {
            ""
        }
        // The "id" value is passed back unchanged as the payload of the learn-more click event.
        val learnMoreScheme = data.getInt("id")

        binding.cloudRecordTranscriptTxt.text = name
        binding.cloudRecordRedDotLimitFreeTv.setRedDotPath(redDotPath)
        binding.cloudRecordTranscriptSwitch.setSwitch(checked, false)
        binding.cloudRecordTranscriptSwitch.isEnabled = enable
        binding.cloudRecordTranscriptSwitch.visible(!hidden)
        mTranscriptSwitchChecked = checked
        // For example, with desc "Saved. " (7 chars), the clickable part starts at offset 7. With
        // an empty desc, the whole text is clickable from offset 0.
        val spannable = desc + learnMoreDesc
        // the part after the description is the clickable "learn more" link
        val span = TextSpanUtil.buildClickableSpan(context, spannable, desc.length) {
            getViewModel().handle(
                557092233,
                Variant.ofMap("id" to learnMoreScheme)
            )
        }
        binding.cloudRecordTranscriptDescTv.text = span
        binding.cloudRecordTranscriptDescTv.visible(descVisibility)
    }

    /**
     * When hidden, the three layout views are hidden and the method returns before
     * mCloudRecordIndex changes.
     */
    @VMProperty(name = 591720254)
    fun onBindHostLockSwitch(data: Variant.Map) {
        mCloudSettingList = data.copy()
        mIsHidden = data.getBoolean("hidden")
        if (mIsHidden) {
            binding.cloudRecordViewButton.visibility = GONE
            binding.cloudRecordViewTitle.visibility = GONE
            binding.cloudRecordViewSubtitle.visibility = GONE
            return
        }

        val value = data.getInt("value")
        val titleToAbility = data["title_to_ability"].asList()
        val mTexts = mutableListOf<String>()
        val mSubTexts = mutableListOf<String>()
        val mValues = mutableListOf<Int>()
        var index = 0
        // index stays 0 when no entry matches value, and the last match wins if values repeat. For
        // example, values [1,2,3] with value 3 give index 2.
        titleToAbility.forEachIndexed { idx, any ->
            val list = any.asMap()
            mTexts.add(list.getString("title"))
            mSubTexts.add(list.getString("sub_title"))
            mValues.add(list.getInt("value"))
            if (value == list.getInt("value")) {
                index = idx
            }
        }

        // An empty title_to_ability list reaches this branch, because index 0 is not below a size
        // of 0.
        if (index < 0 || index >= mTexts.size) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "params error, index : $index , list size : ${mTexts.size}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            binding.cloudRecordViewButton.visibility = GONE
            binding.cloudRecordViewTitle.visibility = GONE
            binding.cloudRecordViewSubtitle.visibility = GONE
            return
        }

        val name = data.getString("name")
        val desc = data.getString("sub_name")
        val isCloudRecording = data.getBoolean("is_cloud_recording")
        binding.cloudRecordViewButton.setRadioItemList(mTexts, mSubTexts, index)
        // Value 1 maps to the host-lock icon and 3 to the follow-host icon; any other value gets
        // the speaker-switch icon.
        mValues.forEachIndexed { idx, any ->
            val resource = when (any) {
                1 -> R.drawable.tmsdk_wm_record_host_lock
                3 -> R.drawable.tmsdk_wm_record_follow_host
                else -> R.drawable.tmsdk_wm_record_speaker_switch
            }
            binding.cloudRecordViewButton.setLeftImage(idx, resource)
        }
        mCloudRecordIndex = index
        binding.cloudRecordViewTitle.text = name
        binding.cloudRecordViewSubtitle.text = desc
        mIsHidden = data.getBoolean("hidden")
        binding.cloudRecordViewButton.visibility = VISIBLE
        binding.cloudRecordViewTitle.visibility = VISIBLE
        // The subtitle shows only while is_cloud_recording is true; the button and title always
        // show on this path.
        binding.cloudRecordViewSubtitle.visibility = if (isCloudRecording) VISIBLE else GONE
    }
}
