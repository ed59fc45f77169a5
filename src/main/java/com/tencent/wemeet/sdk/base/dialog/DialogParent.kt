package com.tencent.wemeet.sdk.base.dialog

/**
 * Implemented by the owner of a BottomDialog and asked first on every back press.
 */
interface DialogParent {

    /**
     * 拦截返回键， 防止关闭Dialog
     *
     * @return true 代表被消耗
     */
    fun interceptBackPress(): Boolean

}
