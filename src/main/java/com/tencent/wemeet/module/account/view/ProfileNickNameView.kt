/*
 * Drives a nickname edit screen, passing data between an EditText and a StatefulViewModel. When
 * the view model attaches, the launching activity's intent extras are sent to it. It then pushes a
 * UI map through onBindUIData, which fills the header, hint, tips and nickname. That map either
 * enables editing with a submit button or disables the input and the header's right side. Tapping
 * submit sends the current text back to the view model, and a state of 1 from it closes the
 * activity. Input passes through a change watcher and a length filter, which are installed once
 * inflation finishes.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.account.binding.ProfileNickNameBinding
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.base.widget.edittext.TextChangeWatcher
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.view.SubjectLengthFilter

@WemeetModule(name = "account")
class ProfileNickNameView(context: Context, attrs: AttributeSet) :
        ConstraintLayout(context, attrs),
        MVVMView<StatefulViewModel>,
        View.OnClickListener {

    /**
     * Set again from each UI map, and chooses which branch onBindUIData takes.
     */
    var edit_enable = false
    val binding: ProfileNickNameBinding =
            ProfileNickNameBinding.inflate(LayoutInflater.from(context), this);
    /**
     * Stays true once the keyboard has been raised, so later data pushes don't raise it again.
     */
    var has_pop_input = false
    /**
     * Wraps a NickNameTextWatcher that holds this view, and is added to the EditText in
     * initNickNameLimit.
     */
    private val nickNameWatcher = TextChangeWatcher(NickNameTextWatcher(this))


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once the children exist, so the watcher and the length cap attach to the inflated
        // EditText.
        initNickNameLimit()
    }

    private fun initNickNameLimit() {
        binding.etAccountName.addTextChangedListener(nickNameWatcher)
        // Caps input at the length given by the tmsdk_profile_nickname_max_length integer
        // resource.
        SubjectLengthFilter(binding.etAccountName.resources.getInteger(R.integer.tmsdk_profile_nickname_max_length)).applyTo(binding.etAccountName)
    }

    @VMProperty(name = 286430197)
    fun onBindUIData(map: Variant.Map) {
        map.run {
            /* 绑定标题文案 */
            onBindTitle(getString("header_title"))
            /* 编辑是否可编辑 */
            edit_enable = getBoolean("nick_name_edit_enable")
            /* 绑定昵称文案 */
            setNickName(getString("nick_name"))
            /* 绑定昵称不可编辑提示文案 */
            setEditDisableTips(getString("nick_name_edit_disable_tips"))
            /* 绑定昵称灰色文案 */
            setNickNameHint(getString("nick_name_gray_tips"))

            // When editing is on, the submit button is set only if the map has a button entry,
            // while the cancel title is applied on every push.
            if (edit_enable) {
                binding.etAccountName.isEnabled = true
                /** 提交按钮 */
                getMap("button")?.also { setRightButton(it) }
                /** 取消按钮 */
                setCancelButtonTitle(getString("cancel_btn_title"))

                // Raises the keyboard at most once, and not when one is already showing. post
                // defers the work to a later turn of the message queue, after setNickName has
                // filled the field. The cursor then lands at the end of the text, e.g. at index 5
                // for a five-character name.
                if (!has_pop_input && !KeyboardHelper.isKeyboardShown(activity)) {
                    /** 拉起键盘操作 */
                    post {
                        binding.etAccountName.setSelection(binding.etAccountName.text.length)
                        KeyboardHelper.showKeyboard(binding.etAccountName)
                    }
                    // Set right away, before the posted code runs, so a second push arriving in
                    // between can't queue another keyboard request.
                    has_pop_input = true
                }
            } else {
                /*设置按钮不可以点击，隐藏文字*/
                binding.profileNickNameHeaderView.setRightTvClickVisible(false)
                binding.profileNickNameHeaderView.setRightImageVisible(false)
                /*设置输入不可编辑*/
                binding.etAccountName.isEnabled = false
            }
        }
    }

    override val viewModelType: Int get() {
        return 1105562809
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        /* 将启动参数交给 ViewModel */
        activity.intent.extras?.toVariant()?.let {
            // Only non-null extras are forwarded, so an activity started without extras sends
            // nothing here.
            viewModel.handle(526463476, it)
        }
    }

    override fun onStateChange(value: Variant.Map) {
        //处理当前UI状态逻辑, 处理退出等操作
        super.onStateChange(value)
        // Only state 1 is acted on, and every other value leaves the screen open.
        when (value.getInt("state")) {
            1 -> activity.finish()
            else -> {}
        }
    }

    private fun onBindTitle(title: String?) {
        // orEmpty turns a null title into an empty string.
        binding.profileNickNameHeaderView.setMiddleText(title.orEmpty())
    }

    /**
     * let is called without ?., so a null string goes straight to the view; setNickName and
     * setNickNameHint work the same way.
     */
    private fun setEditDisableTips(s: String?) = s.let {
        binding.tvEditDisableTips.text = it
    }

    private fun setNickName(title: String?) = title.let {
        binding.etAccountName.setText(it)
    }

    private fun setCancelButtonTitle(title: String?) {
        binding.profileNickNameHeaderView.setLeftOnlyText(title)
        binding.profileNickNameHeaderView.setLeftOnlyTextSize(DensityUtil.dp2px(18.0f).toFloat())
        binding.profileNickNameHeaderView.setLeftOnlyTextColor(Color.parseColor("#006FFF"))
    }

    private fun setRightButton(button: Variant.Map) {
        /*设置按钮可以点击，显示文字*/
        binding.profileNickNameHeaderView.setRightTextImage(0)
        binding.profileNickNameHeaderView.setRightText(button.getString("title"))
        binding.profileNickNameHeaderView.setRightTextSize(DensityUtil.dp2px(18.0f))
        binding.profileNickNameHeaderView.setRightImageVisible(false)
        // The clicked view is passed to handleSubmit, which ignores it.
        binding.profileNickNameHeaderView.setRightClickListener { it ->
            /*点击事件业务处理*/
            handleSubmit(this@ProfileNickNameView, it)
        }
    }

    /**
     * Reads the EditText text at click time, wraps it in a one-entry map under nick_name and hands
     * that map to the view model.
     */
    private fun handleSubmit(root: ProfileNickNameView, ignore: View) =
            Variant
                    .ofMap("nick_name" to root.binding.etAccountName.text.toString())
                    .let { viewModel.handle(1126245633, it) }

    override fun onClick(v: View) = Unit

    private fun setNickNameHint(s: String?) = s.let {
        binding.etAccountName.hint = it
    }

    fun updateRightButtonState() {
        // Enables the right button only when the field holds text, e.g. disabled for "" and
        // enabled for one character; the text color is set again on each call.
        binding.profileNickNameHeaderView.setRightEnable(binding.etAccountName.text.isNullOrEmpty().not())
        binding.profileNickNameHeaderView.setRightTextColor(Color.parseColor("#006FFF"))
    }

    companion object
}
