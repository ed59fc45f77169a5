package com.tencent.wemeet.module.invite.factory

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteActivity

/**
 * Starts a call invite (share_from 4, asked by a web page): opens the PSTN dial page with the
 * page's parameters as extras, and tells the listener once it is opened.
 */
class CallInviteBuilder(private val activity: AppCompatActivity) {

    interface CallInviteListener {
        fun onComplete()
        fun onError(code: Int, msg: String)
    }

    private var listener: CallInviteListener? = null

    fun setListener(listener: CallInviteListener): CallInviteBuilder {
        this.listener = listener
        return this
    }

    fun start(extra: Map<String, Any?>) {
        val intent = Intent(activity, PSTNDialInviteActivity::class.java)
        extra.forEach { (key, value) -> if (value is String) intent.putExtra(key, value) }
        activity.startActivity(intent)
        listener?.onComplete()
    }
}
