/*
 * A settings switch row for making a questionnaire required, driven by several view model
 * properties. These set the title, switch state and info tip, the visibility of the row, and a
 * payment lock. While the row is locked, the switch is disabled and a row click shows the lock tip
 * as a toast; when it is unlocked, a row click flips the switch. Switch changes are reported to a
 * QuestionnaireScheduleChangeListener that is attached after inflation.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.table.WMSettingItem

/**
 * 强制填写问卷开关
 */
@WemeetModule(name = "settings")
class QuestionnaireScheduleSettingView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WMSettingItem(context!!, attrs, defStyleAttr), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(468290336)
    }

    private val clickIntervalLazy = lazy { 1_000 }
    private val clickInterval by clickIntervalLazy

    override fun onFinishInflate() {
        super.onFinishInflate()
        setCheckedChangeListener(QuestionnaireScheduleChangeListener(this))
    }

    /**
     * The toast appears only when the host activity is a BaseActivity; otherwise nothing happens.
     */
    private fun showTipOnActivity(tip: String, type: Int = 0) {
        (activity as? BaseActivity)?.showToast(tip, type)
    }

    @VMProperty(name = 102100)
    fun onUiData(data: Variant.Map) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        }
        // Every update reads all three fields from fixed keys, with no check that they are
        // present.
        setTableTitleText(data.getString("text_questionnaire_required"))
        setChecked(data.getBoolean("is_questionnaire_required"), false)
        infoButton.setInfoText(data.getString("text_questionnaire_required_tips"))
    }

    @VMProperty(name = 102103)
    fun onQuestionnaireChange(check: Boolean) {
        setChecked(check, false)
    }

    @VMProperty(name = 102104)
    fun onQuestionnaireCheck(visible: Boolean) {
        // This shows or hides the whole row, not just the switch.
        ViewUtils.setVisible(this, visible)
    }

    /**
     * Until the first pay-lock update arrives, this class sets no row click listener.
     */
    private var payLocked = false
    private var lockTipText: String = ""

    @VMProperty(name = 102105)
    fun onQuestionnairePayLock(param: Variant.Map) {
        // Both fields are stored before the branch, and onLockedClick reads lockTipText at click
        // time, so the latest tip is the one shown.
        payLocked = param.getBoolean("is_enroll_pay_lock")
        lockTipText = param.getString("text_enroll_pay_lock_tips")
        if (payLocked) {
            // For example, when is_enroll_pay_lock is true, the switch is disabled and a click
            // shows the tip. When it is false, the switch is normal and a click flips it. Each
            // call replaces the previous click listener.
            switch.viewState = WMViewState.STATE_DISABLED
            setOnClickListener(::onLockedClick)
        } else {
            switch.viewState = WMViewState.STATE_NORMAL
            setOnClickListener(::onToggleClick)
        }
    }

    private fun onLockedClick(v: View) {
        showTipOnActivity(lockTipText)
    }

    private fun onToggleClick(v: View) {
        // A disabled row ignores clicks, even when it is not locked.
        if (!isEnabled) return
        isSwitchOn = !isSwitchOn
    }

}
