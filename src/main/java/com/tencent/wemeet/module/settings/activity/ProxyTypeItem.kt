package com.tencent.wemeet.module.settings.activity

/** One proxy protocol of the type sheet: its title and the type sent for it. */
data class ProxyTypeItem(
        val title: String,
        val type: Int
)

/** The proxy protocols the type sheet offers. */
data class TypeDataList(
        val data: List<ProxyTypeItem>
)

/** The proxy scopes the mode sheet offers. */
data class ModeDataList(
        val data: List<ModeData>
)
