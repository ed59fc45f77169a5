/*
 * Shows a two-step progress indicator in which each step is a numbered icon plus a description
 * label. Each pair is wrapped in a StepItem whose state setter repaints both views. The view
 * starts with step one activated and step two idle, and callers move it forward with
 * advanceToSecondStep and completeAllSteps. ScheduleStepState holds, for each state, the label
 * colour resource and how the icon is drawn.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.schedulemeeting.binding.ScheduleStepsBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "schedule_meeting")
class ScheduleStepsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the step views become children of this LinearLayout;
     * it is declared before init, so it exists when init first reads the lazy items.
     */
    private val binding = ScheduleStepsBinding.inflate(LayoutInflater.from(context), this, true)

    private val stepFirstView: StepItem by lazy {
        StepItem(
            step = ScheduleStep.FIRST,
            icon = binding.iconStepOne,
            desc = binding.descStepOne
        )
    }

    private val stepSecondView: StepItem by lazy {
        StepItem(
            step = ScheduleStep.SECOND,
            icon = binding.iconStepTwo,
            desc = binding.descStepTwo
        )
    }

    /**
     * Each lazy StepItem is created on this first read. Assigning NONE explicitly still matters,
     * because only an assignment runs the setter that writes the icon number and the colour.
     */
    init {
        stepFirstView.state = ScheduleStepState.ACTIVATED
        stepSecondView.state = ScheduleStepState.NONE
    }

    fun setStepDesc(step: ScheduleStep, desc: String) {
        getStepView(step).desc.text = desc
    }

    /**
     * The first icon keeps the isActivated flag it got at construction; COMPLETED adds isSelected
     * and clears its text.
     */
    fun advanceToSecondStep() {
        stepFirstView.state = ScheduleStepState.COMPLETED

        stepSecondView.state = ScheduleStepState.ACTIVATED
    }

    fun completeAllSteps() {
        stepFirstView.state = ScheduleStepState.COMPLETED

        stepSecondView.state = ScheduleStepState.COMPLETED
    }

    private fun getStepView(step: ScheduleStep): StepItem {
        return when (step) {
            ScheduleStep.FIRST -> stepFirstView
            ScheduleStep.SECOND -> stepSecondView
        }
    }

    private class StepItem(private val step: ScheduleStep, private val icon: TextView, val desc: TextView) {
        /**
         * The initializer does not invoke the setter, so nothing is drawn until the first
         * assignment. Each assignment redraws the icon and the label, even when the value is
         * unchanged.
         */
        var state: ScheduleStepState = ScheduleStepState.NONE
            set(value) {
                field = value
                value.bindStep(icon, step)
                value.applyTextColor(desc)
            }
    }

    /**
     * textColor is a colour resource id resolved at apply time. ACTIVATED and COMPLETED share a
     * colour and differ only in how the icon is drawn.
     */
    private enum class ScheduleStepState(private val textColor: Int) {
        NONE(R.color.tmsdk_schedule_meeting_type_disabled),
        ACTIVATED(R.color.tmsdk_schedule_meeting_type_selected) {
            // For SECOND this writes "2" (ordinal 1 plus 1), then marks the icon activated.
            override fun bindStep(view: TextView, step: ScheduleStep) {
                super.bindStep(view, step)
                view.isActivated = true
            }
        },
        COMPLETED(R.color.tmsdk_schedule_meeting_type_selected) {
            override fun bindStep(view: TextView, step: ScheduleStep) {
                // Replaces the step number with empty text and marks the icon selected instead of
                // activated.
                view.isSelected = true
                view.text = ""
            }
        };

        open fun bindStep(view: TextView, step: ScheduleStep) {
            // The number shown is the ordinal plus one, so FIRST (ordinal 0) shows "1".
            view.text = (step.ordinal + 1).toString()
        }

        fun applyTextColor(view: TextView) {
            view.setTextColor(view.getColor(textColor))
        }
    }

}
