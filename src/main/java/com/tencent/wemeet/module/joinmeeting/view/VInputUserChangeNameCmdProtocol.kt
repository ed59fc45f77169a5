package com.tencent.wemeet.module.joinmeeting.view

/**
 * The change-name view's commands to its view model (440909996). Made up: the tree names no action
 * ids for these.
 */
object VInputUserChangeNameCmdProtocol {
    /** The name input's text changed; params [VInputUserChangeNameCmdInputFields]. */
    const val kInputNameChange = 1131306521

    /** The name input's clear button emptied it. */
    const val kClearBtnClicked = 1131306522
}

/**
 * The keys of [VInputUserChangeNameCmdProtocol.kInputNameChange]'s params, in the form of the view's
 * other data keys (the fields' name, then the key's).
 */
object VInputUserChangeNameCmdInputFields {
    /** The input's text. */
    const val kName = "VInputUserChangeNameCmdInputFields_kName"

    /** False when the text came from a history name the view model set, true when typed. */
    const val kOnInputChange = "VInputUserChangeNameCmdInputFields_kOnInputChange"
}
