package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A dialog fragment shown in an [MVVMDialog], so the views of its content get view models.
 */
open class MVVMDialogFragment : AppCompatDialogFragment() {

    open fun onCreateFragmentDialog(savedInstanceState: Bundle?): MVVMDialog = MVVMDialog(requireContext(), theme)

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateFragmentDialog(savedInstanceState)

    /**
     * The dialog, once created and set up, gets its view-model lifecycle before the content is
     * inflated through its inflater, so the content's views are created and told their tree is
     * inflated (`onViewTreeInflated`) as a screen's are.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).also { (dialog as? MVVMDialog)?.ensureMVVMLifecycle() }
}
