/*
 * Inflates its layout into itself when constructed and exposes the inflated buttons and captions
 * as public fields. The owning guide view sets their texts, visibility and click listeners through
 * these fields.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R

/**
 * The guest guide's join and sign-in buttons, each with its caption. The guide view listens to
 * their clicks and sets their texts and visibility from its view model.
 */
class GuideLoginView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This block must come before the fields below: Kotlin runs initializers in order, and the
     * lookups would find nothing before the layout is inflated.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.tmsdk_guide_login_view, this, true)
    }

    /**
     * Each view is looked up once. Because the fields are non-null, a layout missing any of these
     * ids makes construction throw.
     */
    val llJoinMeeting: View = findViewById(R.id.llJoinMeeting)
    val btnJoinMeeting: TextView = findViewById(R.id.btnJoinMeeting)
    val btnRegisterOrLogin: View = findViewById(R.id.btnRegisterOrLogin)
    val llWeChatLogin: View = findViewById(R.id.llWeChatLogin)
    val btnWeChatLogin: TextView = findViewById(R.id.btnWeChatLogin)
    val btnWeWorkLogin: View = findViewById(R.id.btnWeWorkLogin)
    val tvWeWorkLogin: TextView = findViewById(R.id.tvWeWorkLogin)
    val btnSSOLogin: View = findViewById(R.id.btnSSOLogin)
    val tvSSOLogin: TextView = findViewById(R.id.tvSSOLogin)
    val btnGoogleLogin: View = findViewById(R.id.btnGoogleLogin)
    val tvGoogleLogin: TextView = findViewById(R.id.tvGoogleLogin)
    val btnEmailLogin: View = findViewById(R.id.btnEmailLogin)
    val tvEmailLogin: TextView = findViewById(R.id.tvEmailLogin)
}
