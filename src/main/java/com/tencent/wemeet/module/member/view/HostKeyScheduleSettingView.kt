package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.module.member.binding.HostKeyScheduleSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

/**
 * The schedule form's host-key row (extension:member.host_key_schedule_setting): its switch and
 * the typed key go to the view model; the clear icon shows while a key is typed and empties it.
 */
@WemeetModule(name = "member")
class HostKeyScheduleSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int get() = 341950362

    lateinit var binding: HostKeyScheduleSettingBinding
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = HostKeyScheduleSettingBinding.bind(this)
        binding.switchHostKey.setOnCheckedChangeListener(HostKeyScheduleSwitchListener(this))
        binding.etHostKey.addTextChangedListener(HostKeyScheduleTextWatcher(this))
        binding.imageClearHostKey.setOnClickListener { binding.etHostKey.setText("") }
    }
}
