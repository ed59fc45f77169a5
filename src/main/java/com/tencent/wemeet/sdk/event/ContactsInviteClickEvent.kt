package com.tencent.wemeet.sdk.event

/**
 * The invite-from-contacts entry was tapped.
 */
class ContactsInviteClickEvent
