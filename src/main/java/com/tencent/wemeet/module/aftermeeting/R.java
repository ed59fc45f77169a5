package com.tencent.wemeet.module.aftermeeting;

public final class R {
  private R() {}

  public static final class color {
    public static final int tmsdk_wm_after_meeting_bottom_color = 0x7f06058f;

    public static final int tmsdk_wm_after_meeting_item_color = 0x7f060590;

    public static final int tmsdk_wm_after_meeting_line_color = 0x7f060591;

    public static final int tmsdk_wm_after_meeting_sub_title_color = 0x7f060592;

    public static final int tmsdk_wm_after_meeting_sub_title_line_color = 0x7f060593;

    public static final int tmsdk_wm_after_meeting_tan_color = 0x7f060594;

    public static final int tmsdk_wm_after_meeting_tencent_meeting_color = 0x7f060595;

    public static final int tmsdk_wm_after_meeting_title_color = 0x7f060596;

    public static final int tmsdk_wm_after_meeting_top_color = 0x7f060597;

    public static final int tmsdk_wm_after_meeting_top_cover_color = 0x7f060598;

    private color() {}
  }

  public static final class drawable {
    public static final int tmsdk_wm_after_meeting_blank = 0x7f080aa0;

    public static final int tmsdk_wm_after_meeting_blank_gif = 0x7f080aa1;

    public static final int tmsdk_wm_after_meeting_carbon = 0x7f080aa2;

    public static final int tmsdk_wm_after_meeting_carbon_next = 0x7f080aa3;

    public static final int tmsdk_wm_after_meeting_content_bg = 0x7f080aa4;

    public static final int tmsdk_wm_after_meeting_item_bg = 0x7f080aa5;

    public static final int tmsdk_wm_after_meeting_member_icon = 0x7f080aa6;

    public static final int tmsdk_wm_after_meeting_mini = 0x7f080aa7;

    public static final int tmsdk_wm_after_meeting_record_icon = 0x7f080aa8;

    public static final int tmsdk_wm_after_meeting_speaker = 0x7f080aa9;

    public static final int tmsdk_wm_after_meeting_web_icon = 0x7f080aaa;

    private drawable() {}
  }

  public static final class id {
    public static final int afterMeetingRecordContainerView = 0x7f09008e;

    public static final int blank = 0x7f09011a;

    public static final int blankContent = 0x7f09011b;

    public static final int clSummarize = 0x7f09032b;

    public static final int dividerDuration = 0x7f09043d;

    public static final int dividerParticipants = 0x7f090440;

    public static final int image_container = 0x7f090651;

    public static final int ivBlank = 0x7f090744;

    public static final int ivGo = 0x7f090782;

    public static final int ivOperationItem = 0x7f0907c7;

    public static final int ivTan = 0x7f090813;

    public static final int line = 0x7f0908d0;

    public static final int llLimit = 0x7f09091d;

    public static final int llLimitTime = 0x7f09091e;

    public static final int llTan = 0x7f090944;

    public static final int llTime = 0x7f090945;

    public static final int rvBenefit = 0x7f090d56;

    public static final int skeleton_view = 0x7f090e43;

    public static final int toolbar = 0x7f090f56;

    public static final int top = 0x7f090f59;

    public static final int tvContinueMeeting = 0x7f09100e;

    public static final int tvDuration = 0x7f091038;

    public static final int tvMemberShip = 0x7f0910f8;

    public static final int tvMemberShipBottom = 0x7f0910f9;

    public static final int tvOperationItem = 0x7f09112b;

    public static final int tvParticipantsNumber = 0x7f091132;

    public static final int tvStartTime = 0x7f0911d8;

    public static final int tvTan = 0x7f0911eb;

    public static final int tvTitle = 0x7f0911fa;

    private id() {}
  }

  public static final class layout {
    public static final int tmsdk_wm_after_meeting_conclusion_bind_layout = 0x7f0c04f5;

    public static final int tmsdk_wm_after_meeting_conclusion_layout = 0x7f0c04f6;

    public static final int tmsdk_wm_after_meeting_operation_item = 0x7f0c04f7;

    private layout() {}
  }
}
