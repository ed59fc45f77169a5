package com.tencent.wemeet.module.chat.view.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.chat.R

/**
 * The icon of a chat file by the icon type the core gives it. The core's numbering is not in this
 * tree: the office types come first, an unknown type gets the plain file icon.
 */
object FileIconHelper {
    fun getIcon(context: Context, iconType: Int): Drawable? {
        val res = when (iconType) {
            1 -> R.drawable.tmsdk_file_icon_word
            2 -> R.drawable.tmsdk_file_icon_excel
            3 -> R.drawable.tmsdk_file_icon_ppt
            4 -> R.drawable.tmsdk_file_icon_pdf
            5 -> R.drawable.tmsdk_file_icon_txt
            6 -> R.drawable.tmsdk_file_icon_pic
            7 -> R.drawable.tmsdk_file_icon_vid
            8 -> R.drawable.tmsdk_file_icon_mind
            9 -> R.drawable.tmsdk_file_icon_com
            else -> R.drawable.tmsdk_file_icon_unknown
        }
        return ContextCompat.getDrawable(context, res)
    }
}
