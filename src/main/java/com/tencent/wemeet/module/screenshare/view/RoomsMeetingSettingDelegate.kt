package com.tencent.wemeet.module.screenshare.view

/**
 * Marks the page that hosts [RoomsMeetingSettingView]: the rooms cast guide and introduce sheets
 * call back into it.
 */
interface RoomsMeetingSettingDelegate
