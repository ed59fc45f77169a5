/*
 * Stores each edited text in the view's commitCardInfo by item id, overwriting any earlier content
 * for that id.
 */
package com.tencent.wemeet.module.account.view.businesscard

class ItemTextChangeListener(private val view: BusinessCardEditView) : BusinessCardEditView.InputListener {

    override fun onInputChanged(itemId: Int, content: String) {
        view.commitCardInfo[itemId] = content
    }
}
