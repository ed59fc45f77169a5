/*
 * Holds the string keys for two guide-room containers, guest and home, each paired with one
 * extension key; container keys start with "contributes:app." and extension keys with
 * "extension:convert_tmr.".
 */
package com.tencent.wemeet.sdk.appcommon.define.contributes_define;

public class GuestGuideRoomsContainer {
    /**
     * guest 引导房间
     */
    public final static String kGuestGuideRoomsContainerContributesId = "contributes:app.guest_guide_rooms";

    /**
     * guest 引导房间扩展
     */
    public final static String kGuestGuideRoomsExtensionId = "extension:convert_tmr.guest_guide_rooms";

    /**
     * home 引导房间
     */
    public final static String kHomeGuideRoomsContainerContributesId = "contributes:app.home_guide_rooms";

    /**
     * home 引导房间扩展
     */
    public final static String kHomeGuideRoomsExtensionId = "extension:convert_tmr.home_guide_rooms";
}
