/*
 * Lists the integers from minValue up to maxValue in increments of step, for use in a wheel.
 */
package com.tencent.wemeet.sdk.base.widget.wheel.adapter

public class IntRangeAdapter : WheelAdapter<Any> {
    private var minValue: Int
    private var maxValue: Int
    private var step: Int = 1

     public constructor(minValue: Int, maxValue: Int) {
        this.minValue = minValue
        this.maxValue = maxValue
        step = 1
    }

    public constructor(minValue: Int, maxValue: Int, step: Int) {
        this.minValue = minValue
        this.maxValue = maxValue
        // A step of zero or less is ignored, and the default of 1 stays in place.
        if (step > 0) {
            this.step = step
        }
    }

    fun getMinValue(): Int {
        return minValue
    }

    fun setMinValue(minValue: Int) {
        this.minValue = minValue
    }

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun setStep(step: Int) {
        this.step = step
    }

    override fun getItem(index: Int): Any {
        if (index in 0 until getItemsCount()) {
            return minValue + index * step
        }
        // An index outside the range yields 0 rather than a value past the bounds.
        return 0
    }

    override fun getItemsCount(): Int {
        // Adding step before dividing makes the count inclusive. For 0..10 with step 5 this gives
        // 15/5 = 3 items (0, 5, 10). For 0..9 it gives 14/5 = 2 items (0, 5), because max is
        // skipped when it is not on a step.
        return (maxValue - minValue + step) / step
    }

    override fun getItemTimeMillis(index: Int): Long = 0
}
