package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.sdk.base.widget.wheel.config.PickerOptions
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView

/**
 * The upload-log page's date and hour picker, laid over the page (its options' decor view).
 */
class UploadLogTimerPicker(options: PickerOptions) : TimePickerView(options)
