/*
 * Runs the meeting-docs section of a schedule settings screen: a docs entry row (ctDoc) and a
 * switch row for member upload permission (ctAllowUpdateDoc). After inflation it fills both rows
 * from the host activity's intent when the screen edits an existing schedule. Clicks go to the
 * view model, and view-model pushes arrive through the @VMProperty methods, which set texts,
 * colors, visibility and the switch. While attached, the view also observes the activity's
 * results. The intent, view-model pushes and activity results all set the switch through
 * setUploadPermissionChecked.
 */
package com.tencent.wemeet.module.docs.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.docs.databinding.ScheduleSettingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.ActivityResultListener
import com.tencent.wemeet.sdk.util.SimpleActivityResultObservable
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

@WemeetModule(name = "docs")
class DocScheduleSettingView : LinearLayout, MVVMStatefulView, ActivityResultListener {
    /**
     * Assigned in onFinishInflate; any method that touches binding before inflation finishes
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScheduleSettingBinding
    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override val viewModelMetadata get() = ViewModelMetadata.of(709531423)

    /**
     * Read from the intent in onFinishInflate and used only there to decide whether to fill the
     * rows from the intent.
     */
    private var isScheduleModify = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ScheduleSettingBinding.bind(this)
        // A null intent skips the seeding, so the rows keep their layout defaults until the view
        // model pushes values.
        activity.intent?.let { intent ->
            isScheduleModify = intent.getBooleanExtra("schedule_modify", false)
            if (isScheduleModify) {
                intent.getStringExtra("docs_count")?.let { count ->
                    binding.ctDoc.setDescText(count)
                }
                // A missing extra reads as false, so the switch starts unchecked unless the caller
                // passed true.
                setUploadPermissionChecked(intent.getBooleanExtra("upload_permission", false))
            }
        }

        binding.ctDoc.setOnThrottleClickListener(View.OnClickListener { view ->
            onDocItemClicked(view)
        })
        binding.ctAllowUpdateDoc.checkedChangeListener = (WMSwitch.OnCheckedChangedListener { _, _ ->

        })
        binding.ctAllowUpdateDoc.setOnThrottleClickListener(View.OnClickListener { view ->
            onAllowUpdateDocClicked(view)
        })
    }

    private fun onDocItemClicked(view: View) {
        // Sends the switch's current on/off state under "upload_permission", so the view model
        // receives the setting as it stands on screen at the time of the click.
        viewModel.handle(
            334853789,
            Variant.ofMap("upload_permission" to binding.ctAllowUpdateDoc.isSwitchOn)
        )
    }

    private fun onAllowUpdateDocClicked(view: View) {
        // Sends no payload; the switch's checked state changes only when a value comes back
        // through a push or an activity result.
        viewModel.handle(1077737547)
    }

    @VMProperty(name = 982768968)
    fun onUpdateInternalMeetingSwitch(data: Variant.Map) {
        setDocSwitchEnable(data.getBoolean("is_enable_doc"))
        binding.ctDoc.titleTextColor = data.getString("doc_color").toColorOrDefault()
        binding.ctDoc.descColor = data.getString("doc_desc_color").toColorOrDefault()
        binding.ctAllowUpdateDoc.tableTitleColor = data.getString("doc_color").toColorOrDefault()
    }


    // Enables the upload switch and sets its checked state to the same value
    private fun setDocSwitchEnable(enable: Boolean) {
        binding.ctAllowUpdateDoc.switch.isEnabled = enable
        setUploadPermissionChecked(enable)
    }

    @VMProperty(name = 578702107)
    fun onBindCount(countStr: String) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, countStr, null, "unknown_file", "unknown_method", 0)
        }
        if (!TextUtils.isEmpty(countStr)) {
            binding.ctDoc.setDescText(countStr)
        }
    }

    @VMProperty(name = 1197337314)
    fun onBindDocList(data: Variant.List) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "$data", null, "unknown_file", "unknown_method", 0)
        }
    }

    @VMProperty(name = 120671302)
    fun onBindUploadPermissionPush(checked: Boolean) {
        setUploadPermissionChecked(checked)
    }

    @VMProperty(name = 600386402)
    fun onEnableDoc(enable: Boolean) {
        setDocSwitchEnable(enable)
    }

    @VMProperty(name = 599581494)
    fun onBindUiData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$data", null, "unknown_file", "unknown_method", 0)
        binding.ctDoc.setTableTitleText(data.getString("text_docs_title"))
        binding.ctDoc.setDescText(data.getString("text_docs_tips"))
        binding.ctAllowUpdateDoc.setTableTitleText(data.getString("text_allow_member_upload_docs"))
        val visible = data.getBoolean("meeting_docs_visibility")
        ViewUtils.setVisible(binding.ctDoc, visible)
        ViewUtils.setVisible(binding.ctAllowUpdateDoc, visible)
    }

    /**
     * Throws ClassCastException if the host activity does not implement
     * SimpleActivityResultObservable. Registration here is paired with removal in
     * onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (activity as SimpleActivityResultObservable).addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (activity as SimpleActivityResultObservable).removeObserver(this)
    }

    /**
     * Results without data are dropped, resultCode is never checked, and only request code 10003
     * is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) return
        when (requestCode) {
            10003 -> {
                applyUploadPermission(data)
            }
        }
    }

    private fun applyUploadPermission(data: Intent?) {
        setUploadPermissionChecked(data?.getBooleanExtra("upload_permission", false) ?: false)
    }

    /**
     * Every path that changes the switch's checked state, including setDocSwitchEnable, goes
     * through this one call.
     */
    private fun setUploadPermissionChecked(checked: Boolean) {
        binding.ctAllowUpdateDoc.setChecked(checked, false)
    }
}
