/*
 * Hosts a cloud-recording share sheet inside an activity that this view turns into a transparent,
 * undimmed, full-size overlay. On inflation it reads the launching intent's extras into a Variant
 * map and sets up the window. Once the view model attaches, it sends that map to the view model.
 * The view model then pushes properties back: a summary map that builds the
 * CloudRecordShareActionSheet, update maps passed on to that sheet, and a visibility flag that
 * finishes the activity when false. The shared intentParams and shareSheet fields tie these
 * callbacks together, so updates that arrive before the sheet exists are dropped by the null-safe
 * calls.
 */
package com.tencent.wemeet.module.invite.activity

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.record.share.CloudRecordShareActionSheet
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.visible

@WemeetModule(name = "invite")
class CloudRecordActionSheetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    /**
     * Intent extras converted to a Variant map. It is the payload sent to the view model, the
     * source of "id" for summary clicks, and it is handed to every share sheet that gets built.
     */
    private var intentParams: Variant.Map? = null

    /**
     * Created only in the posted block of uiSummaryInfo and replaced on each such call; null until
     * then.
     */
    private var shareSheet: CloudRecordShareActionSheet? = null

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata(94943850)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // With no intent at all, intentParams stays null and nothing is finished here.
        activity.intent?.let { intent ->
            intentParams = intent.extras?.toVariant()
            if (intentParams == null) {
                activity.finish()
            }
        }

        // Runs even when finish() was just requested above.
        setupWindow()

        // Clicking viewNoContent finishes the activity, the same result as the touch-outside
        // finishing enabled in setupWindow.
        findViewById<LinearLayout>(R.id.viewNoContent).setOnClickListener { activity.finish() }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // The parameters can only be sent once a view model is attached, because setQueryParam
        // goes through viewModel.handle. With no extras, nothing is sent.
        intentParams?.let { setQueryParam(it) }
    }

    /**
     * Makes the window draw a transparent status bar, anchors it to the bottom and fills the
     * screen. It keeps full opacity with zero dim so the screen behind is not darkened, and uses a
     * transparent background so only the inflated content paints.
     */
    private fun setupWindow() {
        activity.window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        activity.window.setGravity(Gravity.BOTTOM)

        activity.window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            alpha = 1.0f
            dimAmount = 0.0f
            // Assigning back calls Window.setAttributes, which applies the changed width, height,
            // alpha and dim to the window.
            activity.window.attributes = this
        }
        activity.setFinishOnTouchOutside(true)
        activity.window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun setQueryParam(param: Variant.Map) {
        // The whole extras map is nested under the single key "cloud_record_item".
        viewModel.handle(178179171, Variant.CREATOR.newMap().apply {
            set("cloud_record_item", param)
        })
    }

    @VMProperty(name = 252975)
    fun onCloudRecordShareSheetVisible(isCheck: Boolean) {
        if (!isCheck) {   //如果显示请求为false说明分享窗口已经消失，需关闭activity弹窗
            // A false flag from the view model means the sheet is gone, so the hosting activity is
            // closed as well.
            activity.finish()
        }
    }

    companion object {
        @JvmStatic
        private fun onSummaryInfoClick(view: CloudRecordActionSheetView, v: View) {
            view.viewModel.handle(
                1096721255, Variant.CREATOR.ofMap(
                    "id" to view.intentParams?.get("id")?.asString()
                )
            )
            view.activity.finish()
        }

    }

    @VMProperty(name = 821373)
    fun uiSummaryInfo(data: Variant.Map) {

        // The extension view exists only when kBooleanVisible is true. Otherwise every ?. call
        // below does nothing, and the share sheet is built with a null extension view.
        val shareExtView = if (data.getBoolean("ShareBoardCloudRecordSummaryInfoFields_kBooleanVisible")) {
            View.inflate(
                activity,
                R.layout.tmsdk_share_action_sheet_ext_view_for_cloud_record_player,
                null
            )
        } else {
            null
        }
        val shareExtViewSummaryInfoSetting =
            shareExtView?.findViewById<TextView>(R.id.tvSummaryInfoSetting)
        val shareExtViewSummaryInfo = shareExtView?.findViewById<TextView>(R.id.rlSummaryInfo)
        val shareExtViewSetPasswordTips =
            shareExtView?.findViewById<TextView>(R.id.tvSetPasswordTips)
        // Placeholder text, overwritten a few lines below by the map's title and content strings.
        shareExtViewSummaryInfoSetting?.text =
            activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_invite_member_to_meeting)
        shareExtViewSummaryInfo?.text =
            activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_invite_member_to_meeting)
        //分享面板外部摘要设置部分
        data.apply {

            shareExtViewSummaryInfoSetting?.text = getString("ShareBoardCloudRecordSummaryInfoFields_kStringTitle")

            getString("ShareBoardCloudRecordSummaryInfoFields_kStringTitleColor").apply {
                // count() is the string length, so an empty colour string leaves the layout's own
                // text colour in place.
                if (count() > 0) {
                    shareExtViewSummaryInfoSetting?.setTextColor(this.toColorOrDefault())
                }
            }

            shareExtViewSummaryInfo?.text = getString("ShareBoardCloudRecordSummaryInfoFields_kStringContent")

            getString("ShareBoardCloudRecordSummaryInfoFields_kStringContentColor").apply {
                if (count() > 0) {
                    shareExtViewSummaryInfo?.setTextColor(this.toColorOrDefault())
                }
            }

            // The whole extension view is clickable, not just its text fields.
            shareExtView?.setOnClickListener {
                onSummaryInfoClick(
                    this@CloudRecordActionSheetView,
                    it
                )
            }

            // The password tip is shown with its text only when the map asks for it; otherwise it
            // is removed from layout with gone().
            if (getBoolean("ShareBoardCloudRecordSummaryInfoFields_kBooleanPasswordTipShow")) {
                shareExtViewSetPasswordTips?.visible()
                shareExtViewSetPasswordTips?.text =
                    getString("ShareBoardCloudRecordSummaryInfoFields_kStringSettingPasswordTip")
            } else {
                shareExtViewSetPasswordTips?.gone()
            }
        }
        //config分享面板配置项
        val hasShare = data.getBoolean("ShareBoardCloudRecordSummaryInfoFields_kBooleanHasShare")
        val viewContent = findViewById<LinearLayout>(R.id.viewContent)
        val title = data.getString("ShareBoardCloudRecordSummaryInfoFields_kStringShareSheetTitle")
        //分享面板设置
        viewContent.post {
            // hasShare picks the full sheet with a title or initWithoutShare. The boolean passed
            // to the constructor mirrors the same choice.
            if (hasShare) {
                shareSheet = CloudRecordShareActionSheet(this, intentParams, shareExtView, true)
                shareSheet?.initShareSheet(title)
            } else {
                shareSheet = CloudRecordShareActionSheet(this, intentParams, shareExtView, false)
                shareSheet?.initWithoutShare()
            }
            shareSheet?.setShareListener(CloudRecordShareListener(this))
            shareSheet?.let {
                //加入生命周期管理
                (activity as AppCompatActivity).lifecycle.addObserver(it)
                // Each built sheet appends its content view to viewContent.
                viewContent.addView(it.getContentView())
            }

        }
    }

    @VMProperty(name = 947168)
    fun updateStateShareInfo(data: Variant.Map) {
        // Does nothing until uiSummaryInfo's posted block has created a sheet; the same holds for
        // the update properties below.
        shareSheet?.updateStateShareInfo(data)
    }

    @VMProperty(name = 308793)
    fun updateShareToEmail(data: Variant.Map) {
        shareSheet?.updateShareToEmail(data)
    }

    @VMProperty(name = 303639)
    fun updateShareToSms(data: Variant.Map) {
        shareSheet?.updateShareToSms(data)
    }

    @VMProperty(name = 445004)
    fun updateShareToWhatsAppMiniProgramWithPrivate(data: Variant.Map) {
        shareSheet?.updateShareToWhatsAppMiniProgramWithPrivate(data)
    }
}
