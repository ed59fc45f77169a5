/*
 * A dialog view fills its texts from the hosting activity's intent extras and reports the user's
 * choice to its view model. Setup runs in two steps. onFinishInflate makes the window transparent
 * and inflates the binding. onViewModelAttached then calls initView, which needs that binding.
 * Each button click launches a coroutine that sends a handle code with the verify code, then
 * finishes the activity.
 */
package com.tencent.wemeet.sdk.push

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.binding.PushDialogViewBinding
import kotlinx.coroutines.launch

@WemeetModule(name = "app")
class PushDialogView : ConstraintLayout, MVVMView<StatefulViewModel> {

    /**
     * Assigned in onFinishInflate. Calling initView before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PushDialogViewBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override val viewModelType: Int
        get() = 330

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clearing both the window and decor backgrounds leaves only the dialog layout drawn, with
        // whatever is behind the activity showing through.
        activity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        activity.window.decorView.background = null
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the inflated layout is added as children of this view.
        binding = PushDialogViewBinding.inflate(inflater, this, true)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        initView()
    }

    fun initView() {

        val intent = activity.intent
        val extras = intent.extras

        // Missing extras or missing keys show empty text rather than failing.
        binding.tvTitle.text = extras?.getString("title") ?: ""
        binding.tvContent.text = extras?.getString("content") ?: ""
        binding.tvNegative.text = extras?.getString("negative_text") ?: ""
        binding.tvPositive.text = extras?.getString("positive_text") ?: ""
        // The code is read once here and captured by both listeners. Later changes to the intent
        // do not change what a click sends.
        val verifyCode = extras?.getString("verify_code") ?: ""

        binding.tvNegative.setOnClickListener { onNegativeClick(verifyCode, it) }
        binding.tvPositive.setOnClickListener { onPositiveClick(verifyCode, it) }
    }

    private fun onNegativeClick(verifyCode: String, view: View) {
        viewModelScope.launch {
            // If the view model is no longer attached, the click does nothing and the activity
            // stays open.
            if (viewModel.attached) {
                val params = Variant.CREATOR.ofMap(
                    "verify_code" to verifyCode
                )
                viewModel.handle(92, params)
                // The activity finishes only after the choice has been handed to the view model.
                activity.finish()
            }
        }
    }

    private fun onPositiveClick(verifyCode: String, view: View) {
        viewModelScope.launch {
            if (viewModel.attached) {
                val params = Variant.CREATOR.ofMap(
                    "verify_code" to verifyCode
                )
                viewModel.handle(93, params)
                activity.finish()
            }
        }
    }
}
