/*
 * Binds three extension layout ids to this module's layout resources, so a view mapping lookup can
 * turn an id string into a layout resource.
 */
package com.tencent.wemeet.module.docs.modules

import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * 文档LayoutIdToResIdViewMapping
 */
internal object DocsViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:docs.docs_schedule_setting") to R.layout.tmsdk_doc_schedule_meeting_view,
        LayoutId.of("extension:docs.meeting_info") to R.layout.tmsdk_doc_meeting_info_view,
        LayoutId.of("extension:docs") to R.layout.tmsdk_docs_view,
    )
}
