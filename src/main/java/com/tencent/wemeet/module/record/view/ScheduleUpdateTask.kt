package com.tencent.wemeet.module.record.view

import androidx.core.content.ContextCompat

/**
 * Turns the smart-record guide to its next page every 2 s: the next feature picture over the next
 * subtitle, round and round, until the dialog stops (its handler is dropped then).
 */
class ScheduleUpdateTask internal constructor(
    private val dialog: CloudRecordSettingView.AiRecordPayGuideDialog
) : Runnable {
    override fun run() {
        dialog.apply {
            if (mHandler == null) return
            count = (count + 1) % drawableIds.size
            val subTitle = binding.tvSubTitle
            if (subTitles.isNotEmpty()) {
                subTitle.text = subTitles[count % subTitles.size]
            }
            subTitle.setCompoundDrawablesWithIntrinsicBounds(
                null, ContextCompat.getDrawable(context, drawableIds[count]), null, null
            )
            startScheduleUpdate()
        }
    }
}
