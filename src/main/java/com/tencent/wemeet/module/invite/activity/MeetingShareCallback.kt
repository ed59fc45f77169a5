/*
 * Reports the outcome of a call invite back to a web page. Success or failure is turned into a
 * JavaScript callback script for callId and jsMethod, passed to the share view's view model, and
 * the activity is then finished.
 */
package com.tencent.wemeet.module.invite.activity

import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.components.webcore.plugin.JsScriptBuilder
import com.tencent.wemeet.module.invite.factory.CallInviteBuilder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import org.json.JSONObject

class MeetingShareCallback(
    private val callId: String,
    private val jsMethod: String,
    private val activity: AppCompatActivity,
    private val shareView: MeetingShareView
) : CallInviteBuilder.CallInviteListener {
    override fun onComplete() {
        sendResult(success = true, bizCode = 0, bizMessage = "")
        activity.finish()
    }

    override fun onError(code: Int, msg: String) {
        sendResult(success = false, bizCode = code, bizMessage = msg)
        activity.finish()
    }

    /**
     * Success uses bizCode 0 and an empty bizMessage; errors pass the listener's code and msg
     * through unchanged. Both cases add shareFrom 4 to the params.
     */
    private fun sendResult(success: Boolean, bizCode: Int, bizMessage: String) {
        val dataJson = JSONObject().apply {
            put("bizCode", bizCode)
            put("bizMessage", bizMessage)
        }
        val jsCallback: String = JsScriptBuilder.buildCallbackScript(
            this.callId, this.jsMethod, success, dataJson
        )
        val params = Variant.CREATOR.ofMap(
            "js" to jsCallback,
            "callId" to this.callId,
            "shareFrom" to 4
        )

        // If no view model is attached, nothing is sent, though both callers still finish the
        // activity afterwards.
        if (shareView.isViewModelAttached()) {
            shareView.viewModel.handle(444254214, params)
        }
    }
}
