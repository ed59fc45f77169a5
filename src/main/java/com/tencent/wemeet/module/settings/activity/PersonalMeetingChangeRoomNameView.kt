/*
 * Edit form for the personal meeting room name, a ConstraintLayout that inflates its own binding
 * and works with a StatefulViewModel. All wiring happens once in onFinishInflate: Cancel closes
 * the hosting activity, Apply sends the field's text to the view model, and Clear empties the
 * field. Labels, the hint and the starting name come from the view model through onUiDateUpdated,
 * which overwrites the field on every update.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.settings.binding.PersonalMeetingChangeRoomNameBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.SubjectLengthFilter

@WemeetModule(name = "settings")
class PersonalMeetingChangeRoomNameView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet),
    MVVMView<StatefulViewModel> {

    val binding = PersonalMeetingChangeRoomNameBinding.inflate(LayoutInflater.from(context), this)

    private var originalName = ""
    private var roomNameMaxLength = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.btnCancel.setOnClickListener {
            // Cancel closes the activity without sending anything to the view model.
            activity.finish()
        }
        binding.btnApply.setOnClickListener {
            // Sends the text as it stands at click time under the key pmi_name, so an empty field
            // sends an empty string.
            viewModel.handle(
                29219415,
                Variant.ofMap(
                    "pmi_name" to binding.etRoomName.text.toString()
                )
            )
        }
        binding.btnClear.setOnClickListener {
            // Setting empty text also fires the watcher added below, because setText notifies
            // every TextWatcher.
            binding.etRoomName.setText("")
        }
        binding.etRoomName.let {
            it.addTextChangedListener(PersonalMeetingRoomNameWatcher(this))
            // The filter's cap is read once from an integer resource at inflate time.
            SubjectLengthFilter(it.resources.getInteger(R.integer.tmsdk_profile_nickname_max_length)).attachTo(it)
            it.isFocusableInTouchMode = true
            it.isFocusable = true
        }

    }

    @VMProperty(name = 888771501)
    fun onUiDateUpdated(uiData: Variant.Map) {
        binding.tvTitle.text = uiData.getString("main_title")
        binding.btnCancel.text = uiData.getString("button_cancel")
        binding.btnApply.text = uiData.getString("button_apply")
        roomNameMaxLength = uiData.getInt("room_name_max_length")
        val name = uiData.getString("pmi_name")
        // Replaces anything the user has typed with the name from the view model, and the watcher
        // sees this change too.
        binding.etRoomName.setText(name)
        originalName = name
        binding.etRoomName.hint = uiData.getString("pmi_name_hint")
    }

    override val viewModelType: Int get() = 715054395
}
