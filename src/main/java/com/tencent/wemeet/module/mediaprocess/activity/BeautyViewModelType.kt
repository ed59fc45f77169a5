package com.tencent.wemeet.module.mediaprocess.activity

/** Row kinds of the beauty lists, used as the adapter's view types. */
enum class BeautyViewModelType(val type: Int) {
    Normal(0),
    LoadMore(1)
}
