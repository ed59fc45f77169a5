package com.tencent.wemeet.module.account.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import java.util.Date

class LogDateWheelListener(private val uploadLogView: UploadLogView) : OnTimeSelectListener {
    override fun onTimeChanged(date: Date, v: View) {
        // Stores the picked date and normalises uploadDate with startOfDay. The label still
        // shows the picked date itself.
        uploadLogView.uploadDate.time = date
        uploadLogView.startOfDay(uploadLogView.uploadDate)
        uploadLogView.binding.uploadDateItem.setDescText(uploadLogView.formatDate(date))
    }
}
