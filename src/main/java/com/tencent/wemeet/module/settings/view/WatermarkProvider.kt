package com.tencent.wemeet.module.settings.view

import com.tencent.wemeet.sdk.meeting.inmeeting.exported.GlWaterMarkProvider
import com.tencent.wemeet.sdk.provider.ProviderFactory

/** Hands the meeting's watermark view to whoever looks up a [GlWaterMarkProvider]. */
class WatermarkProvider(private val watermarkView: GlWaterMarkProvider) : ProviderFactory {
    override fun provide(): Any = watermarkView
}
