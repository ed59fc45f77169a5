package com.tencent.wemeet.module.base

/**
 * The base module's services for the other modules' views.
 */
object BaseModule {
    /** Opens the invitee pickers through the navigator the app registered. */
    fun inviteRouter(): InviteRouter = InviteRouter(BaseModuleConfig.inviteUserController)
}
