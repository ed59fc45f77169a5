package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A dialog fragment shown in an [MVVMDialog], so the views of its content get view models.
 */
open class MVVMDialogFragment : AppCompatDialogFragment() {

    open fun onCreateFragmentDialog(savedInstanceState: Bundle?): MVVMDialog = MVVMDialog(requireContext(), theme)

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateFragmentDialog(savedInstanceState)
}
