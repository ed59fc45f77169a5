package com.tencent.wemeet.components.webcore.utils

// Starts image selection with the captured source type
internal class SheetItemSelectedAction(
    private val helper: ChooseImageHelper,
    private val sourceType: Long
) : () -> Unit {
    /**
     * The Long source type is narrowed to Int; out-of-range values wrap.
     */
    override fun invoke() = helper.openGallery(sourceType.toInt())
}
