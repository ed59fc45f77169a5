/*
 * Shows a ChatDownloadView for a chat file, configured from a Variant map found in the intent. The
 * back icon is wired to finish the activity, and a close callback is registered. Activity results
 * are also passed on to EventBus subscribers.
 */
package com.tencent.wemeet.module.chat.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.ChatDownloadView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.event.ActivityResultEvent
import org.greenrobot.eventbus.EventBus

class ChatRecordDownloadActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.tmsdk_activity_chat_record_download

    /**
     * Returns null for a missing intent or extra. A Variant extra is read as its map, and any
     * other Parcelable is cast to Bundle and converted, so a different type throws
     * ClassCastException.
     */
    private fun getVariantExtra(intent: Intent?): Variant.Map? {
        val variant =
            intent?.getParcelableExtra<Parcelable?>("im_file_extra") ?: return null

        return when (variant) {
            is Variant -> variant.asMap()
            else -> (variant as Bundle).toVariant()
        }
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        val downloadView: ChatDownloadView = findViewById(R.id.chatRecordDownload)
        val backIcon: ImageView = downloadView.findViewById(R.id.ivBack)
        backIcon.setOnClickListener {
            finish()
        }
        val variant = getVariantExtra(intent)

        // Without the extra, the view keeps its default header visibility and gets no data or
        // close callback.
        if (variant != null) {
            downloadView.setHeaderVisibility(View.VISIBLE)
            downloadView.setVariantExtra(variant, 2)
            downloadView.setCallback(ChatDownloadCloseListener( this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handling runs first for every request code, and only the filtered code below is
        // also posted.
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result of request 10101 to EventBus subscribers.
        if (requestCode == 10101) {
            EventBus.getDefault().post(ActivityResultEvent(requestCode, resultCode, data))
        }
    }
}
