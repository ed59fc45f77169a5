package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.sdk.util.FileUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

/**
 * Shared set-up of the feedback sheets and their icons.
 */
object MeetingDialogHelper {

    /** The sheet's container shows the layout's own background. */
    fun setupBottomSheetDialog(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }

    /** A sheet with an edit box also resizes above the keyboard. */
    fun setup(dialog: BottomSheetDialog) {
        setupBottomSheetDialog(dialog)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Loads an option's icon from its local path, or from its URL when no path is given; the
     * selected flag picks the icon's selected state.
     */
    fun loadIcon(view: ImageView, fileType: String, filePath: String, url: String, isSelected: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "fileType:$fileType filePath:$filePath url:$url", null, "unknown_file", "unknown_method", 0)
        view.isSelected = isSelected
        val source = filePath.ifEmpty { url }
        if (FileUtils.isUrl(source)) {
            Glide.with(view.context).load(source).into(view)
        } else {
            Glide.with(view.context).load(File(source)).into(view)
        }
    }
}
