package com.tencent.wemeet.sdk.permissionutils

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * A permission request that a view's view model asks for with [data]: the permission under
 * "permission" and the dialogs' texts under "title", "positive_text", "negative_text",
 * "guide_text" and "rationale_text" (indexes 0 to 4). The settings guide's outcome goes back as
 * [resultAction], a denial as [deniedAction] (with whether to guide to settings); whether the
 * rationale was accepted goes to [onRationale]. Without the two actions nothing goes back.
 */
abstract class PermissionRequestCallback(
    private val view: MVVMView<*>,
    private val data: Variant.Map,
    private val resultAction: Int? = null,
    private val deniedAction: Int? = null,
) : PermissionCallback {

    open fun onRationale(permission: String, shouldShowRationale: Boolean) {}

    override fun permissionName(): String = data.getString("permission")

    override fun allowedUserRepeat(): Boolean = false

    override fun forceShowRationale(): Boolean = false

    override fun getPermissionDialogText(index: Int): String? =
        TEXT_KEYS.getOrNull(index)?.takeIf { data.has(it) }?.let { data.getString(it) }

    override fun setShowRationale(show: Boolean) {
        onRationale(permissionName(), show)
    }

    override fun onPermissionResult(result: Int) {
        resultAction?.let { view.viewModel.handle(it, Variant.ofInt(result)) }
    }

    override fun onDenied(permission: String, shouldGuide: Boolean) {
        deniedAction?.let { view.viewModel.handle(it, Variant.ofBoolean(shouldGuide)) }
    }

    private companion object {
        val TEXT_KEYS = listOf("title", "positive_text", "negative_text", "guide_text", "rationale_text")
    }
}
