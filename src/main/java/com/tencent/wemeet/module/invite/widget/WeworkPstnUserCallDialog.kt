/*
 * Bottom sheet that shows one user from a Variant map (avatar, name, title and two button labels).
 * When the call button is tapped, it passes that user's map to an OnCallClickListener and closes.
 * Callers create it, attach a listener with setListener, fill it with setData and then show it.
 */
package com.tencent.wemeet.module.invite.widget

import android.content.Context
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.binding.WeworkUserDialogBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity

class WeworkPstnUserCallDialog(ctx: Context) : BottomSheetDialog(ctx, R.style.TMSDKInviteBottomSheetStyle) {
    private var onListener: OnCallClickListener? = null
    /**
     * Filled only by setData, so setData must run before the call button can be tapped, or reading
     * this lateinit throws.
     */
    private lateinit var mUiData: Variant.Map
    private val binding: WeworkUserDialogBinding
    /**
     * Stays null when the context does not resolve to a BaseActivity.
     */
    private var mActivity: BaseActivity? = null

    init {
        val activity = ctx.asActivity()
        if (activity is BaseActivity) {
            mActivity = activity
        }
        setContentView(R.layout.tmsdk_invite_wework_pstn_user_view)
        // The binding is rooted at llTag inside the layout just set; the !! fails at once if that
        // id is absent.
        val view = findViewById<FrameLayout>(R.id.llTag)!!
        binding = WeworkUserDialogBinding.bind(view)
        BottomSheetStyler.apply(this)
        initView()
    }

    private fun initView() {
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnCall.setOnClickListener {
            // The listener is optional; without one the tap only closes the sheet.
            onListener?.onCallClick(mUiData)
            dismiss()
        }
    }

    /**
     * Returns the dialog itself so setListener can be chained with setData and show.
     */
    fun setListener(onListener: OnCallClickListener): WeworkPstnUserCallDialog {
        this.onListener = onListener
        return this
    }

    override fun show() {
        super.show()
        // After super.show(), back press may cancel the sheet, but a tap outside it does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    fun setData(data: Variant.Map) {
        // Only the first entry of user_array is used, so the list needs at least one item; with
        // two users, only the first is shown and sent on call.
        val userList = data.get("user_array").asList()
        val firstUser = userList[0].asMap()
        mUiData = firstUser.copy()
        val name = mUiData.getString("name")
        val avatar = mUiData.getString("avatar")
        val title = data.getString("title")
        val cancelText = data.getString("cancel_btn_text")
        val sureText = data.getString("sure_btn_text")
        // The avatar URL loads cropped to a circle, with the bundled placeholder shown until the
        // image is in.
        Glide.with(context).load(avatar).circleCrop()
            .placeholder(R.drawable.tmsdk_invite_wework_user_avatar)
            .into(binding.weworkUserDialogAvatar)
        binding.weworkUserDialogName.text = name
        binding.btnCancel.text = cancelText
        binding.btnCall.text = sureText
        binding.weworkUserDialogTitle.text = title
    }

    interface OnCallClickListener {
        fun onCallClick(data: Variant.Map)
    }
}
