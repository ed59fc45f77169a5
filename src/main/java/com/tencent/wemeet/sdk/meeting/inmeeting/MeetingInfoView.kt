/*
 * Renders the in-meeting information panel from view-model map updates and turns taps on its rows
 * and buttons into view-model actions. onDataUpdate rebuilds the message tab on each call. It
 * empties msgContainer, inflates a fresh set of rows, fills them through the three bind helpers
 * and its own steps, and adds the network item only once. Network quality and statistics arrive
 * through separate properties and write into that network item, so they depend on onDataUpdate
 * having inflated it. Padding follows the screen orientation and is reapplied after every data
 * update and every configuration change.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.binding.MeetingInfoItemBinding
import com.tencent.wemeet.sdk.binding.MeetingInfoViewBinding
import com.tencent.wemeet.sdk.binding.NetworkInfoBinding
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.WMTabBar

@WemeetModule(name = "app")
class MeetingInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, MVVMView<StatefulViewModel> {

    /**
     * Set by the owner. Only the QR-code tap calls it, after the view model has been told about
     * the tap; when it is null nothing is dismissed.
     */
    var dismissProvider : DismissProvider? = null

    /**
     * Inflated with this view as parent during construction, so the top-level views exist before
     * any view-model property arrives.
     */
    val binding = MeetingInfoViewBinding.inflate(LayoutInflater.from(context), this)


    override val viewModelType: Int get() {
        return 101
    }

    /**
     * Each call rebuilds the message tab from the given map. A field whose value is an empty
     * string leaves its row or view as it is rather than showing blank text.
     */
    @VMProperty(name = 260300)
    fun onDataUpdate(data: Variant.Map) {
        // 基础聚合配置信息
        val subject = data.getString("subject")
        val meetingEncryptTips = data.getString("meeting_encrypt_tips")

        val meetingUrl = data.getString("meeting_url")
        val meetingUrlTitle = data.getString("meeting_url_title")
        val hostName = data.getString("host_name")
        val hostNameTitle = data.getString("host_name_title")

        // segment的container group
        val msgContainer = findViewById<ViewGroup>(R.id.msginfoContainer)
        val networkContainer = findViewById<ViewGroup>(R.id.networkinfoContainer)

        // 处理segment
        msgContainer.removeAllViews()
        // A new set of rows is inflated into the just-emptied container on every update, so rows
        // that an earlier map made visible do not carry over.
        val itemBinding = MeetingInfoItemBinding.inflate(LayoutInflater.from(context), msgContainer)
        
        // 1. 处理会议号 (委托给专门方法)
        bindMeetingCodeItem(itemBinding, data)

        // 2. 处理密码信息 (委托给专门方法)
        bindPasswordItem(itemBinding, data)

        // 3. 处理发起人信息 (委托给专门方法)
        bindOrganizerItem(itemBinding, data)
        
        // This check keeps repeated updates from appending another copy of the network item to the
        // container.
        if (networkContainer.findViewById<View>(R.id.networkDetect) == null) {
            View.inflate(context, R.layout.tmsdk_inmeeting_networkinfo_item, networkContainer)
        }
        
        // 设置tab栏
        binding.wmTabBar.let {
            val tabs = listOf(
                context.resources.getString(R.string.tmsdk_inmeeting_info_title),
                context.resources.getString(R.string.tmsdk_inmeeting_network_title)
            )
            it.setTabs(tabs)
        }
        // A new listener holding this view and both containers is set on every update.
        binding.wmTabBar.setTabChangeListener(TabChangeListener(this, networkContainer, msgContainer))

        // 根据一些消息，view是否显示
        // 添加主题，当主题为空时，不显示标题
        if (subject.isNotEmpty()) {
            binding.meetingSubject.text = subject
            binding.meetingSubject.visibility = View.VISIBLE
        }

        if (meetingEncryptTips.isNotEmpty()) {
            binding.meetingEncryptTips.text = meetingEncryptTips
            binding.meetingEncryptTipsGroup.visibility = View.VISIBLE
        }

        // 显示host信息
        if (hostName.isNotEmpty()) {
            itemBinding.hostName.text = hostName
            itemBinding.hostNameTitle.text = hostNameTitle
            itemBinding.hostGroup.visibility = View.VISIBLE
        }

        // 设置会议链接信息
        if (meetingUrl.isNotEmpty()) {
            itemBinding.meetingUrlTitle.text = meetingUrlTitle
            itemBinding.meetingUrl.text = meetingUrl
            itemBinding.meetingUrlGroup.visibility = View.VISIBLE
        }

        // Unlike the fields above, the internal-meeting tip is explicitly shown or hidden on every
        // update.
        updateInternalMeetingTips(data)

        // 绑定复制按钮点击事件
        itemBinding.copyMeetingCodeGroup.setOnClickListener(this)
        itemBinding.copyMeetingUrlGroup.setOnClickListener(this)

        // When the flag is false, the button is set GONE and gets no listener in this call.
        if (data.getBoolean("is_show_qr_code")) {
            binding.btnQrCode.setOnClickListener(this)
        } else {
            binding.btnQrCode.visibility = View.GONE
        }

        // 适配首次
        updateContainerPadding()
    }

    /**
     * 处理会议号条目
     */
    fun bindMeetingCodeItem(itemBinding: MeetingInfoItemBinding, data: Variant.Map) {
        val meetingCode = data.getString("meeting_code")
        val meetingCodeTitle = data.getString("meeting_code_title")
        
        // The row is filled only for a non-empty code. MeetingCodeStyler then styles the code view
        // using the same map.
        if (meetingCode.isNotEmpty()) {
            itemBinding.meetingCodeTitle.text = meetingCodeTitle
            itemBinding.meetingCode.text = meetingCode
            MeetingCodeStyler.applyStyle(itemBinding.meetingCode, data)
            itemBinding.meetingCodeGroup.visibility = View.VISIBLE
        }
    }

    /**
     * 处理密码条目
     */
    fun bindPasswordItem(itemBinding: MeetingInfoItemBinding, data: Variant.Map) {
        val password = data.getString("password")
        val pstnPassword = data.getString("meeting_pstn_password")
        val passwordTitle = data.getString("password_title")
        val pstnPasswordTitle = data.getString("pstn_password_title")

        // The two passwords are independent. An empty password with a non-empty PSTN password
        // shows only the PSTN row.
        if (password.isNotEmpty()) {
            itemBinding.passwordTitle.text = passwordTitle
            itemBinding.password.text = password
            itemBinding.passwordGroup.visibility = View.VISIBLE
        }

        if (pstnPassword.isNotEmpty()) {
            itemBinding.pstnPasswordTitle.text = pstnPasswordTitle
            itemBinding.pstnPassword.text = pstnPassword
            itemBinding.pstnPasswordGroup.visibility = View.VISIBLE
        }
    }

    /**
     * 处理“发起人”专用条目
     */
    fun bindOrganizerItem(itemBinding: MeetingInfoItemBinding, data: Variant.Map) {
        // Missing keys fall back to empty strings, so a map without organizer fields leaves the
        // row hidden and gives organizerName no click listener.
        val title = if (data.has("organizer_name_title")) data.getString("organizer_name_title") else ""
        val name = if (data.has("organizer_name")) data.getString("organizer_name") else ""
        if (name.isNotEmpty()) {
            itemBinding.organizerNameTitle.text = title
            itemBinding.organizerName.text = name
            ViewUtils.setVisible(itemBinding.organizerGroup, true)
            // The tap reaches onClick, which forwards it to the view model as action 8.
            itemBinding.organizerName.setOnClickListener(this)
        }
    }


    @VMProperty(name = 260301)
    fun updateNetworkQualityLevel(variant: Variant.Map) {
        // The placeholder is hidden on the first quality update and is never shown again by this
        // view.
        binding.networkQualityPlaceholder.visibility = View.GONE

        // States 1, 2 and 3 select the great, normal and bad signal icons. Any other value, such
        // as 0 or 4, shows the disconnected icon.
        binding.networkQualityIcon.setImageResource(when(variant.getInt("network_display_state")) {
            1 -> com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_great
            2 -> com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_normal
            3 -> com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_bad
            else -> com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_disconnect
        })

        binding.networkStateText.text = variant.getString("state_value_text")

    }

    @VMProperty(name = 260302)
    fun updateNetworkInfo(variant: Variant.Map) {
        // Binds to the network item inside networkinfoContainer, which onDataUpdate inflates, so
        // this expects that item to be present already. The click listener is reattached on every
        // update.
        val itemBinding = NetworkInfoBinding.bind(findViewById(R.id.networkinfoContainer))
        // 设置进入网络检测点击事件
        itemBinding.networkDetect.setOnClickListener(this)
        itemBinding.rttValue.text = variant.getString("rtt_value_text")
        itemBinding.pingValue.text = variant.getString("ping_value_text")
        // Arrows mark direction: an up-loss text of 2% is shown as "↑ 2%", and a down-loss text is
        // prefixed with "↓" the same way.
        itemBinding.lossRateUpValue.text = "\u2191 ${variant.getString("loss_rate_up_value_text")}"
        itemBinding.lossRateDownValue.text = "\u2193 ${variant.getString("loss_rate_down_value_text")}"

    }

    private fun updateInternalMeetingTips(data: Variant.Map) {
        val displayTips = data.getBoolean("is_internal_meeting")
        val tv = findViewById<TextView>(R.id.meetingInternalTips)
        // The text is written only when the tip is shown; when hidden, the old text stays but is
        // not visible.
        tv.visibility = if (displayTips) View.VISIBLE else View.GONE
        if (displayTips) {
            tv.text = data.getString("internal_meeting_tips")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Padding depends on orientation, so it is recomputed when the configuration changes
        // without the view being recreated.
        super.onConfigurationChanged(newConfig)
        // 布局改变，相关操作逻辑处理
        updateContainerPadding()
    }

    /**
     * The view model pushes the text to copy here, and it goes straight to the clipboard.
     */
    @VMProperty(name = 260303)
    fun copyMeetingCode(msg: String) {
        copyText(msg)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The meeting code is not copied locally. Its displayed text goes to the view model as
        // action 1, whereas the URL below is copied here before action 2 is sent.
        if (R.id.copyMeetingCodeGroup == id) {
            val meetingCode: TextView = findViewById(R.id.meetingCode)
            getViewModel().handle(1, Variant.ofString(meetingCode.text.toString()))
        } else if (R.id.copyMeetingUrlGroup == id) {
            copyText(findViewById<TextView>(R.id.meetingUrl).text.toString())
            getViewModel().handle(2)
        } else if (R.id.btnQrCode == id) {
            // 显示二维码
            getViewModel().handle(3)
            // The panel is dismissed only after the QR-code action has been handed to the view
            // model.
            dismissProvider?.onDismiss()

        } else if (R.id.networkDetect == id) {
            // 进入网络检测页面
            getViewModel().handle(7)

        } else if (R.id.organizerName == id) {
            // 用户名点击事件
            getViewModel().handle(8)
        }
    }


    private fun copyText(msg: String) {
        ClipboardUtil.copyText(context, msg)
    }

    /**
     * 根据屏幕方向调整容器内边距
     */
    private fun updateContainerPadding() {
        // Only the left and top padding change with orientation; the right and bottom keep their
        // current values.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            binding.infoContainer.setPadding(
                resources.getDimension(R.dimen.tmsdk_meeting_info_container_lan_margin_left)
                    .toInt(),
                resources.getDimension(R.dimen.tmsdk_meeting_info_container_lan_margin_top)
                    .toInt(),
                binding.infoContainer.paddingRight,
                binding.infoContainer.paddingBottom
            )

        } else {
            binding.infoContainer.setPadding(
                resources.getDimension(R.dimen.tmsdk_meeting_info_container_margin_left)
                    .toInt(),
                resources.getDimension(R.dimen.tmsdk_meeting_info_container_margin_top)
                    .toInt(),
                binding.infoContainer.paddingRight,
                binding.infoContainer.paddingBottom
            )
        }
    }

}
