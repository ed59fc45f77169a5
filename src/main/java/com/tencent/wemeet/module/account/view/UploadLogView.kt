/*
 * Shows a screen for choosing a date and an hour range, entering a description and uploading logs,
 * and follows a state-driven view model through editing, uploading, failed, succeeded and finished
 * states. User actions go out as numeric codes passed to the view model's handle; the upload click
 * also sends start and end times in seconds and the description text. Updates come back through
 * onStateChange, which reads a field map for each state, and through VMProperty-annotated setters
 * for the title, the share button and the shared log path. The three Calendar fields hold the
 * chosen date and hours. refreshTimeDisplay fills them from the view model's times, and the upload
 * click combines them again. lastState keeps the previous state, so each layout is rebuilt only on
 * a transition and the cancel and action buttons send codes that match the current state.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.account.activity.AppAboutActivity
import com.tencent.wemeet.module.account.binding.UploadLogBinding
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.FileShareHelper
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import com.tencent.wemeet.module.account.R as AccountR
import com.tencent.wemeet.module.base.R as CommonR

@WemeetModule(name = "account")
class UploadLogView : ConstraintLayout, MVVMView<StatefulViewModel> {
    /**
     * Inflated with this view as parent during construction, so every binding reference is ready
     * by the time onFinishInflate wires the listeners.
     */
    internal val binding = UploadLogBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts at 1, which no branch of onStateChange handles, so the first state received always
     * counts as a transition and rebuilds its layout.
     */
    private var lastState: Int = 1
    /**
     * Each of these starts at today's local midnight and is changed in place, never replaced, by
     * refreshTimeDisplay. It is internal so it can be reached within the module.
     */
    internal var uploadDate = getCalendarAtOffset()
    internal var startTime = getCalendarAtOffset()
    internal var endTime = getCalendarAtOffset()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.uploadLogHeaderView.setLeftImage(
            R.drawable.tmsdk_back_normal,
            R.string.tmsdk_abt_common_back
        )
        // Uses the same code as onBackPressed, so the header arrow and the system back key take
        // the same path.
        binding.uploadLogHeaderView.setLeftClickListener {
            getViewModel<StatefulViewModel>().handle(469142)
        }

        binding.uploadLogHeaderView.setRightImage(true, CommonR.drawable.tmsdk_icon_share_normal)
        binding.uploadLogHeaderView.setRightClickListener {
            getViewModel<StatefulViewModel>().handle(800709)
        }

        binding.uploadButton.setOnClickListener {
            // The keyboard is hidden first so the description field loses focus before the view
            // model moves to the uploading layout.
            KeyboardHelper.hideKeyboard(getActivity())

            // 根据已选择的时间（精确到小时），生成上传参数
            val calendarStartTime = Calendar.getInstance()
            val calendarEndTime = Calendar.getInstance()
            calendarStartTime.timeInMillis = uploadDate.timeInMillis
            // Only the hour is copied, so minutes and seconds come from uploadDate.
            // refreshTimeDisplay and getCalendarAtOffset set uploadDate to midnight, which makes
            // the start a whole hour.
            calendarStartTime[Calendar.HOUR_OF_DAY] = startTime[Calendar.HOUR_OF_DAY]
            // Keeps the chosen length and moves it onto the chosen day. With startTime 09:00 and
            // endTime 12:00 on any day, and uploadDate at day D midnight, the start is D 09:00 and
            // the end is D 12:00.
            calendarEndTime.timeInMillis = calendarStartTime.timeInMillis + (endTime.timeInMillis - startTime.timeInMillis)
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "submit start time: ${calendarStartTime.time}, end time: ${calendarEndTime.time}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )

            // Both times are sent in whole seconds, the reverse of the multiply by 1000 applied in
            // onStateChange state 2.
            getViewModel<StatefulViewModel>().handle(
                694037,
                Variant.ofMap(
                    mapOf(
                        "ActiveUploadLogClickUploadOnStateEditingFields_kIntegerUploadInfoStartTime" to calendarStartTime.timeInMillis / 1000L,
                        "ActiveUploadLogClickUploadOnStateEditingFields_kIntegerUploadInfoEndTime" to calendarEndTime.timeInMillis / 1000L,
                        "ActiveUploadLogClickUploadOnStateEditingFields_kStringUploadInfoDescription" to binding.descriptionInput.text.toString()
                    )
                )
            )
        }

        binding.cancelButton.setOnClickListener {
            // Which code the cancel button sends depends on the last state seen. In any state
            // other than 3 or 4 the click does nothing.
            when (lastState) {
                3 -> {
                    getViewModel<StatefulViewModel>().handle(1001807)
                }
                4 -> {
                    getViewModel<StatefulViewModel>().handle(786288)
                }
            }
        }
        binding.actionButton.setOnClickListener {
            // The action button sends one code in state 4 and another in state 5. In all other
            // states the click is ignored.
            when (lastState) {
                4 -> {
                    getViewModel<StatefulViewModel>().handle(840300)
                }
                5 -> {
                    getViewModel<StatefulViewModel>().handle(513023)
                }
            }
        }

        binding.uploadDateItem.setOnClickListener {
            KeyboardHelper.hideKeyboardFrom(this)
            // The date picker is limited to the range from ten days before today's midnight up to
            // today's midnight. The offset is -1000·60·60·24·10 = -864,000,000 ms.
            val pvTime = TimePickerBuilder(
                context,
                LogDateWheelListener(this)
            )
                .setCyclic(false)
                .setDate(uploadDate)
                .setRangeDate(getCalendarAtOffset(-1000L * 60 * 60 * 24 * 10), getCalendarAtOffset())
                .setTitleText(binding.uploadDateItem.tableTitleText.toString())
                .setDecorView(this)
                .build(
                    UploadLogTimerPicker::class.java
                ) as UploadLogTimerPicker
            pvTime.show(binding.uploadDateItem)
        }

        binding.startTimeItem.setOnClickListener {
            KeyboardHelper.hideKeyboardFrom(this)
            // Today's midnight plus 22 hours, which gives 22:00 today. It is handed to the
            // listener as the latest start it is given.
            val endDate = getCalendarAtOffset(1000L * 60 * 60 * 22).time
            // Only the fourth column of the wheel is enabled and it is labelled ":00", so just the
            // hour is picked and minutes stay at zero.
            val pvTime = TimePickerBuilder(
                context,
                LogEndWheelListener(endDate, this)
            )
                .setType(booleanArrayOf(false, false, false, true, false, false, false))
                .setLabel(null, null, null, ":00", null, null)
                .setCyclic(false)
                .setDate(startTime)
                .setTitleText(binding.startTimeItem.tableTitleText.toString())
                .setDecorView(this)
                .build(
                    UploadLogTimerPicker::class.java
                ) as UploadLogTimerPicker
            pvTime.show(binding.startTimeItem)
        }


        binding.endTimeItem.setOnClickListener {
            KeyboardHelper.hideKeyboardFrom(this)
            // This local shadows the startTime field. The picker is preset one hour before
            // endTime, and the item formatter below adds that hour back when shown.
            val startTime = Calendar.getInstance()
            startTime.timeInMillis = endTime.timeInMillis - (1000L * 60 * 60)
            TimePickerBuilder(
                context,
                LogOffsetWheelListener((1000 * 60 * 60), this) // 规定终止时间不能小于1小时
            )
                .setType(booleanArrayOf(false, false, false, true, false, false, false))
                .setItemFormatter {
                    // Each integer is shown one higher and zero-padded. An endTime of 12:00
                    // presets the wheel to 11, which displays as "12", and a midnight end presets
                    // 23, which displays as "24". Values that are not Int return null.
                    if (it is Int) String.format(Locale.getDefault(), "%02d", it + 1) else null
                }
                .setLabel(null, null, null, ":00", null, null)
                .setCyclic(false)
                .setDate(startTime)
                .setTitleText(binding.endTimeItem.tableTitleText.toString())
                .setDecorView(this)
                .build(
                    UploadLogTimerPicker::class.java
                )
                .show(binding.endTimeItem)
        }

        // Going past the length limit set in state 2 is reported to the view model instead of
        // being handled here.
        binding.descriptionInput.setOnTextLimitExceededListener { _, _ ->
            getViewModel<StatefulViewModel>().handle(374407)
        }
    }

    /**
     * Takes milliseconds. uploadDate is cut back to the midnight of start's day, while startTime
     * and endTime keep the exact instants, so the upload click can take the day from one and the
     * hours from the others.
     */
    private fun refreshTimeDisplay(start: Long, end: Long) {
        uploadDate.timeInMillis = start
        // Without this, uploadDate would carry start's hour, and the upload click would keep its
        // minutes when it sets only the hour.
        startOfDay(uploadDate)
        startTime.timeInMillis = start
        endTime.timeInMillis = end

        binding.uploadDateItem.setDescText(formatDate(uploadDate.time))
        binding.startTimeItem.setDescText(formatTime(startTime.time))
        // The end uses formatEndTime so that an end falling on the next midnight reads 24:00, not
        // 00:00.
        binding.endTimeItem.setDescText(formatEndTime(endTime.time))
    }

    // 根据Date生成格式化的日期
    internal fun formatDate(date: Date): String {
        val year =
            AppGlobals.application.getString(CommonR.string.tmsdk_date_year)
        val month =
            AppGlobals.application.getString(CommonR.string.tmsdk_date_month)
        val day =
            AppGlobals.application.getString(CommonR.string.tmsdk_date_day)
        // A fixed locale keeps digits and field order the same on every device; only the
        // separators come from resources, e.g. "2026/03/17".
        val simpleDate = SimpleDateFormat("yyyy${year}MM${month}dd$day", Locale.CHINESE)
        return simpleDate.format(date)
    }

    // 根据Date生成时间字符串, 格式：HH:mm
    internal fun formatTime(date: Date): String {
        // "HH" is the 0–23 clock, so midnight formats as "00:00", the exact string formatEndTime
        // checks for.
        val simpleDate = SimpleDateFormat("HH:mm", Locale.CHINESE)
        return simpleDate.format(date)
    }

    // 根据Date生成结束时间字符串, 当为00:00时显示为24:00
    internal fun formatEndTime(date: Date): String {
        val endTime = formatTime(date)
        // The check compares the formatted text only, so any instant at 00:00, on whatever day,
        // displays as "24:00".
        return if (endTime == "00:00") "24:00" else endTime
    }

    /**
     * offset is in milliseconds from today's local midnight and is added as a raw count. The
     * default 0 gives today 00:00, and 1000·60·60·22 gives 22:00.
     */
    private fun getCalendarAtOffset(offset: Long = 0): Calendar {
        val result = Calendar.getInstance()
        startOfDay(result)
        result.timeInMillis += offset
        return result
    }

    /**
     * Changes the given calendar in place and also returns it. Callers here use the side effect.
     */
    internal fun startOfDay(calendar: Calendar): Calendar {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    override fun onStateChange(value: StatefulData) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "new state: ${value.state}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        // The superclass handling runs before the state switch. The log call before it records
        // every state received, repeats included.
        super.onStateChange(value)

        // Every branch reads from this one map, and each state has its own set of keys.
        val data = value.data.asMap()
        when (value.state) {
            2 -> {
                // The layout is rebuilt only when the state changes. A repeated state 2 leaves the
                // user's edited times and text untouched.
                if (lastState != value.state) {
                    binding.editingLayout.visibility = View.VISIBLE
                    binding.uploadingLayout.visibility = View.GONE

                    binding.progressText.visibility = View.GONE
                    binding.resultImage.visibility = View.GONE
                    binding.uploadButtonLayout.visibility = View.VISIBLE

                    // The share button stays hidden while editing. onBindShareButton can change it
                    // later.
                    binding.uploadLogHeaderView.setRightImageVisible(false)

                    binding.uploadDateItem.setTableTitleText(
                        data["ActiveUploadLogStateEditingFields_kStringEditingInfoDateLabel"].asString()
                    )
                    binding.startTimeItem.setTableTitleText(
                        data["ActiveUploadLogStateEditingFields_kStringEditingInfoStartLabel"].asString()
                    )
                    binding.endTimeItem.setTableTitleText(
                        data["ActiveUploadLogStateEditingFields_kStringEditingInfoEndLabel"].asString()
                    )

                    binding.questionLabel.text =
                        data["ActiveUploadLogStateEditingFields_kStringEditingInfoQuestionLabel"].asString()

                    // The view model gives seconds and Calendar needs milliseconds, so 3,600 s
                    // becomes 3,600,000 ms.
                    val start = data["ActiveUploadLogStateEditingFields_kIntegerEditingInfoStartTime"].asInteger() * 1000L
                    val end = data["ActiveUploadLogStateEditingFields_kIntegerEditingInfoEndTime"].asInteger() * 1000L
                    refreshTimeDisplay(start, end)

                    binding.editingWordingText.text =
                        data["ActiveUploadLogStateEditingFields_kStringEditingInfoWording"].asString()

                    binding.descriptionInput.setHintText(data["ActiveUploadLogStateEditingFields_kStringEditingInfoQuestionWording"].asString())
                    // 设置最大输入文本数
                    binding.descriptionInput.setMaxTextLength(data["ActiveUploadLogStateEditingFields_kIntegerEditingInfoQuestionCharLimit"].asInt())
                    binding.uploadButton.text =
                        data["ActiveUploadLogStateEditingFields_kStringEditingInfoUploadBtn"].asString()
                }
            }
            3 -> {
                // 加载中
                if (lastState != value.state) {
                    binding.editingLayout.visibility = View.GONE
                    binding.uploadingLayout.visibility = View.VISIBLE

                    binding.uploadProgressBar.progressDrawable =
                        ResourcesCompat.getDrawable(
                            resources,
                            AccountR.drawable.tmsdk_account_progress_bar_log_uploading,
                            context.theme
                        )

                    binding.progressText.visibility = View.VISIBLE
                    binding.progressWordingText.visibility = View.VISIBLE

                    binding.resultImage.visibility = View.GONE
                    binding.uploadButtonLayout.visibility = View.GONE
                    binding.actionButton.visibility = View.GONE
                    binding.cancelButton.visibility = View.VISIBLE

                    binding.statusWordingText.text =
                        data["ActiveUploadLogStateUploadingFields_kStringUploadingInfoWording"].asString()

                    binding.cancelButton.text =
                        data["ActiveUploadLogStateUploadingFields_kStringUploadingInfoCancelBtn"].asString()
                }

                // The double progress is rounded to the nearest integer, so 42.5 becomes 43 and
                // 42.4 becomes 42.
                val progress = data["ActiveUploadLogStateUploadingFields_kDoubleUploadingInfoProgress"]
                    .asDouble().roundToInt()
                binding.uploadProgressBar.progress = progress

                binding.progressText.text =
                    data["ActiveUploadLogStateUploadingFields_kStringUploadingInfoProgressText"].asString()
                binding.progressWordingText.text =
                    data["ActiveUploadLogStateUploadingFields_kStringUploadingInfoProgressWording"].asString()
            }
            4 -> {
                // 上传失败
                if (lastState != value.state) {
                    binding.editingLayout.visibility = View.GONE
                    binding.uploadingLayout.visibility = View.VISIBLE

                    binding.progressWordingText.visibility = View.GONE

                    binding.uploadProgressBar.progressDrawable =
                        ResourcesCompat.getDrawable(
                            resources,
                            AccountR.drawable.tmsdk_account_progress_bar_log_upload_fail,
                            context.theme
                        )
                    binding.progressText.visibility = View.GONE

                    binding.resultImage.visibility = View.VISIBLE
                    binding.resultImage.setImageResource(AccountR.drawable.tmsdk_account_log_upload_fail)

                    binding.uploadButtonLayout.visibility = View.GONE

                    binding.actionButton.visibility = View.VISIBLE
                    binding.cancelButton.visibility = View.VISIBLE

                    binding.statusWordingText.text =
                        data["ActiveUploadLogStateFailedFields_kStringFailedInfoWording"].asString()

                    binding.uploadProgressBar.progress =
                        data["ActiveUploadLogStateFailedFields_kDoubleFailedInfoProgress"].asDouble()
                            .roundToInt()
                    binding.progressText.text =
                        data["ActiveUploadLogStateFailedFields_kStringFailedInfoProgressText"].asString()

                    binding.actionButton.text =
                        data["ActiveUploadLogStateFailedFields_kStringFailedInfoReuploadBtn"].asString()
                    binding.cancelButton.text =
                        data["ActiveUploadLogStateFailedFields_kStringFailedInfoCancelBtn"].asString()
                }
            }
            5 -> {
                // 上传成功
                if (lastState != value.state) {
                    binding.editingLayout.visibility = View.GONE
                    binding.uploadingLayout.visibility = View.VISIBLE

                    binding.progressWordingText.visibility = View.VISIBLE
                    // The share action in the header is enabled only when the upload succeeds.
                    binding.uploadLogHeaderView.setRightEnable(true)

                    // The bar is set to 100 directly instead of being read from the map as in
                    // states 3 and 4.
                    binding.uploadProgressBar.progress = 100

                    binding.uploadProgressBar.progressDrawable =
                        ResourcesCompat.getDrawable(
                            resources,
                            AccountR.drawable.tmsdk_account_progress_bar_log_upload_ok,
                            context.theme
                        )
                    binding.progressText.visibility = View.GONE

                    binding.resultImage.visibility = View.VISIBLE
                    binding.resultImage.setImageResource(AccountR.drawable.tmsdk_account_log_upload_success)

                    binding.uploadButtonLayout.visibility = View.GONE

                    binding.actionButton.visibility = View.VISIBLE
                    binding.cancelButton.visibility = View.GONE

                    binding.statusWordingText.text =
                        data["ActiveUploadLogStateSucFields_kStringSucInfoWording"].asString()
                    // On success progressWordingText is reused to show the value under the
                    // SucInfoUniid key.
                    binding.progressWordingText.text =
                        data["ActiveUploadLogStateSucFields_kStringSucInfoUniid"].asString()
                    binding.actionButton.text =
                        data["ActiveUploadLogStateSucFields_kStringSucInfoCopyBtn"].asString()
                }
            }
            // State 6 closes the hosting activity. lastState is still updated below.
            6 -> getActivity().finish()
        }

        // This is updated only after the switch, so each branch compares against the previous
        // state and the click handlers see the latest one.
        lastState = value.state
    }

    /**
     * The view model sets the header title through this property binding.
     */
    @VMProperty(name = 483315)
    fun onBindTitle(data: String) {
        binding.uploadLogHeaderView.setMiddleText(data)
    }


    @VMProperty(name = 182560)
    fun onBindShareButton(data: Boolean) {
        binding.uploadLogHeaderView.setRightImageVisible(data)
    }

    /**
     * The view model supplies a file path here. An empty path is handled as a failed share.
     */
    @VMProperty(name = 636965)
    fun onBindShareLog(data: String) {
        shareLog(context, data)
    }

    private fun shareLog(context: Context, path: String) {
        // A loading indicator is dismissed only when the host is an AppAboutActivity. Other hosts
        // skip that step.
        val activity = context.asActivity()
        (activity as? AppAboutActivity)?.dismissLoading()
        // An empty path shows the failure toast and returns before any share is tried.
        if (path.isEmpty()) {
            WmToast.makeText(context, CommonR.string.tmsdk_profile_about_share_log_fail).show()
            return
        }
        // If the context does not resolve to an activity, nothing is shared and no toast is shown.
        activity?.let {
            FileShareHelper.shareFile(it, path)
        }
    }

    /**
     * Sends the same code as the header back arrow, leaving it to the view model to decide what
     * back does.
     */
    fun onBackPressed() {
        getViewModel<StatefulViewModel>().handle(469142)
    }

    /**
     * A fixed constant, returned on every read.
     */
    override val viewModelType: Int
        get() = 990736948
}
