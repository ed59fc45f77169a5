/*
 * Fills a waiting-room row from the user's map each time it is bound. The optional lines are
 * hidden when their value is missing.
 */
package com.tencent.wemeet.module.member.view.waitingroom

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.setVisible

/**
 * A row of the waiting room: the waiting user's name, and the organisation and remark when the
 * user has them.
 */
class WaitingRoomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun bindData(item: Variant.Map) {
        findViewById<TextView>(R.id.waitingRoomItemName).text = item.text("nickname")
        showIfAny(findViewById(R.id.waitingOrgRoomItemName), item.text("org_info_txt"))
        showIfAny(findViewById(R.id.waitingOrgRoomItemRemark), item.text("remark"))
    }

    /**
     * A missing key reads as an empty string rather than failing.
     */
    private fun Variant.Map.text(key: String): String = if (has(key)) getString(key) else ""

    /**
     * Hides the line when the text is empty, so a user without "remark" shows no remark line. The
     * text is still set, so a reused row drops an older value.
     */
    private fun showIfAny(view: TextView, text: String) {
        view.text = text
        view.setVisible(text.isNotEmpty())
    }
}
