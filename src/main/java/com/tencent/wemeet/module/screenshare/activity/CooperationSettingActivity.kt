/*
 * Connects the cooperation settings page's two switches and one row to its view model, turning
 * each user action into a handle call that carries a boolean Variant. initView binds the layout's
 * CooperationSettingView, attaches the listeners, and sets the header title and default action.
 * Every handler reaches the view model through the binding's cooperationSettingView. The first
 * switch and the row both send action 199345, and the second switch sends 704687.
 */
package com.tencent.wemeet.module.screenshare.activity

import android.view.View
import android.widget.CompoundButton
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.CooperationSettingBinding
import com.tencent.wemeet.module.screenshare.view.CooperationSettingView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * getLayoutId returns this value, so the layout can be changed through the constructor without
 * overriding the method.
 */
class CooperationSettingActivity(private val layoutResId: Int = R.layout.tmsdk_activity_cooperation_setting,) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun initView() {
        super.initView()
        // Runs after super.initView(). The binding is bound to the CooperationSettingView found by
        // id, so the switches and header are looked up inside that view.
        CooperationSettingBinding.bind(findViewById<CooperationSettingView>(R.id.cooperationSettingView)).apply {
            switchAllowOtherCooperation.setOnCheckedChangeListener { buttonView, isChecked ->
                onFlagChanged(this, buttonView, isChecked)
            }
            // A tap on the row does not toggle the switch here. It only resends the switch's
            // current value.
            allowOtherCooperationLayout.setOnClickListener {
                onButtonClicked(this, it)
            }
            switchShowCooperationName.setOnCheckedChangeListener { buttonView, isChecked ->
                onSecondFlagChanged(this,buttonView,isChecked)
            }
            headerView.setMiddleText(R.string.tmsdk_cooperation_setting_title)
            headerView.setDefaultAction(this@CooperationSettingActivity)
        }
    }

    private fun onFlagChanged(binding: CooperationSettingBinding, button: CompoundButton, isChecked: Boolean) {
        binding.cooperationSettingView.getViewModel().handle(199345, Variant.ofBoolean(isChecked))
    }

    // 点击时上报开关的当前状态
    private fun onButtonClicked(binding: CooperationSettingBinding, view: View) {
        // Reads the switch instead of taking a value from the click. If the switch is on, the tap
        // sends true again under the same id the switch uses.
        val value = binding.switchAllowOtherCooperation.isChecked
        binding.cooperationSettingView.getViewModel().handle(199345, Variant.ofBoolean(value))
    }

    private fun onSecondFlagChanged(binding: CooperationSettingBinding, button: CompoundButton, isChecked: Boolean) {
        binding.cooperationSettingView.getViewModel().handle(704687,Variant.ofBoolean(isChecked))
    }
}
