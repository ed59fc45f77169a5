package com.tencent.wemeet.module.record;

public final class R {

    private R() { }

    public static final class color {
        public static final int tmsdk_selector_mail_input_confirm_btn_text_color = 0x7f060531;
        public static final int tmsdk_disable_text = 0x7f060456;
        public static final int tmsdk_normal_text = 0x7f0604db;
        public static final int tmsdk_wm_record_ai_record_privacy_color = 0x7f06061a;
        private color() { }
    }

    public static final class dimen {
        public static final int tmsdk_wm_record_ai_record_desc_margin_bottom = 0x7f070745;
        private dimen() { }
    }

    public static final class drawable {
        public static final int tmsdk_bg_in_meeting_cloud_record_normal = 0x7f0803aa;
        public static final int tmsdk_cloud_record_export_failed = 0x7f08051c;
        public static final int tmsdk_cloud_record_export_sucessful = 0x7f08051d;
        public static final int tmsdk_icon_cloud_record_member = 0x7f080658;
        public static final int tmsdk_wm_record_select_bg = 0x7f080c54;
        public static final int tmsdk_bg_rooms_cloud_record_email_input = 0x7f0803ef;
        public static final int tmsdk_btn_selector_cloud_record_pause = 0x7f080488;
        public static final int tmsdk_btn_selector_cloud_record_restore = 0x7f080489;
        public static final int tmsdk_btn_selector_cloud_record_stop = 0x7f08048a;
        public static final int tmsdk_cloud_record_icon = 0x7f08051f;
        public static final int tmsdk_icon_cloud_record = 0x7f080656;
        public static final int tmsdk_icon_cloud_record_load = 0x7f080657;
        public static final int tmsdk_icon_cloud_record_spot = 0x7f080659;
        public static final int tmsdk_icon_cloud_record_spread = 0x7f08065a;
        public static final int tmsdk_record_pause_press = 0x7f080855;
        public static final int tmsdk_record_pause_unpress = 0x7f080856;
        public static final int tmsdk_record_restore_press = 0x7f080857;
        public static final int tmsdk_record_restore_unpress = 0x7f080858;
        public static final int tmsdk_record_stop_press = 0x7f080859;
        public static final int tmsdk_record_stop_unpress = 0x7f08085a;
        public static final int tmsdk_recording1 = 0x7f08085b;
        public static final int tmsdk_recording2 = 0x7f08085c;
        public static final int tmsdk_recording3 = 0x7f08085d;
        public static final int tmsdk_recording4 = 0x7f08085e;
        public static final int tmsdk_schedule_auto_record = 0x7f080881;
        public static final int tmsdk_wm_record_ipad_icon = 0x7f080c52;
        public static final int tmsdk_wm_record_mobile_icon = 0x7f080c53;
        public static final int tmsdk_wm_record_ai_chapter = 0x7f080c46;
        public static final int tmsdk_wm_record_ai_record_icon = 0x7f080c47;
        public static final int tmsdk_wm_record_ai_speaker = 0x7f080c48;
        public static final int tmsdk_wm_record_ai_summery = 0x7f080c49;
        public static final int tmsdk_wm_record_ai_topic = 0x7f080c4a;
        public static final int tmsdk_wm_record_bg = 0x7f080c4b;
        public static final int tmsdk_wm_record_follow_host = 0x7f080c4c;
        public static final int tmsdk_wm_record_host_lock = 0x7f080c4d;
        public static final int tmsdk_wm_record_icon_default = 0x7f080c4e;
        public static final int tmsdk_wm_record_icon_desktop = 0x7f080c4f;
        public static final int tmsdk_wm_record_icon_mobile = 0x7f080c50;
        public static final int tmsdk_wm_record_icon_pad = 0x7f080c51;
        public static final int tmsdk_wm_record_selected = 0x7f080c55;
        public static final int tmsdk_wm_record_selected_text_bg = 0x7f080c56;
        public static final int tmsdk_wm_record_speaker_switch = 0x7f080c57;
        public static final int tmsdk_wm_record_text_select_bg = 0x7f080c58;
        public static final int tmsdk_wm_record_unselect_bg = 0x7f080c59;
        private drawable() { }
    }

    public static final class id {
        public static final int actionSheetBtnCancel = 0x7f09005a;
        public static final int actionSheetBtnCancelText = 0x7f09005b;
        public static final int activityMeetingSetting = 0x7f09007d;
        public static final int aiRecordChildrenll = 0x7f090099;
        public static final int aiRecordDesc = 0x7f09009a;
        public static final int aiRecordParent = 0x7f09009d;
        public static final int aiRecordPrivacyDescTv = 0x7f09009f;
        public static final int aiRecordRedIcon = 0x7f0900a0;
        public static final int aiRecordSwitch = 0x7f0900a3;
        public static final int aiRecordTitle = 0x7f0900a4;
        public static final int aiRecordTxt = 0x7f0900a5;
        public static final int arrow_left = 0x7f0900d1;
        public static final int autoRecordSeperator = 0x7f0900e6;
        public static final int autoRecordSettingView = 0x7f0900e7;
        public static final int btnNegative = 0x7f09018e;
        public static final int btnPositive = 0x7f090196;
        public static final int bubbleTip = 0x7f0901d8;
        public static final int cbCloudRecordExportSelect = 0x7f090230;
        public static final int clAutoReocrdSwitch = 0x7f0902c2;
        public static final int clRoot = 0x7f090324;
        public static final int close = 0x7f090343;
        public static final int cloudBg = 0x7f09034d;
        public static final int cloudRecordAudioSwitch = 0x7f09034e;
        public static final int cloudRecordAudioTxt = 0x7f09034f;
        public static final int cloudRecordBg = 0x7f090350;
        public static final int cloudRecordContent = 0x7f090351;
        public static final int cloudRecordExportView = 0x7f090352;
        public static final int cloudRecordIcon = 0x7f090353;
        public static final int cloudRecordIconLoad = 0x7f090354;
        public static final int cloudRecordPauseBtn = 0x7f090355;
        public static final int cloudRecordRecyclerView = 0x7f090356;
        public static final int cloudRecordRedDotLimitFreeTv = 0x7f090357;
        public static final int cloudRecordSeperator = 0x7f090358;
        public static final int cloudRecordSettingLayout = 0x7f090359;
        public static final int cloudRecordSpread = 0x7f09035a;
        public static final int cloudRecordStopBtn = 0x7f09035b;
        public static final int cloudRecordTranscriptDescTv = 0x7f09035c;
        public static final int cloudRecordTranscriptSwitch = 0x7f09035d;
        public static final int cloudRecordTranscriptTxt = 0x7f09035e;
        public static final int cloudRecordView = 0x7f09035f;
        public static final int cloudRecordViewButton = 0x7f090360;
        public static final int cloudRecordViewSubtitle = 0x7f090361;
        public static final int cloudRecordViewTitle = 0x7f090362;
        public static final int content = 0x7f09037e;
        public static final int digitalRedDotTv = 0x7f090428;
        public static final int divider = 0x7f090439;
        public static final int etInput = 0x7f0904a1;
        public static final int headView = 0x7f0905dd;
        public static final int headerView = 0x7f0905e6;
        public static final int history_cloud_records = 0x7f090603;
        public static final int inMeetingCloudRecordView = 0x7f09067d;
        public static final int inMeetingLocalRecordTipsView = 0x7f090686;
        public static final int itemChecked = 0x7f0906ff;
        public static final int itemMenu = 0x7f09070b;
        public static final int itemType = 0x7f090717;
        public static final int itemTypeCustomDesc = 0x7f090718;
        public static final int itemTypeCustomType = 0x7f090719;
        public static final int iv = 0x7f090726;
        public static final int ivCloudRecordExportNEWTip = 0x7f090760;
        public static final int ivCloudRecordExportTips = 0x7f090761;
        public static final int ivIcon = 0x7f090792;
        public static final int ivItemTypeCloudRecord = 0x7f09079f;
        public static final int ivItemTypeLocalRecord = 0x7f0907a0;
        public static final int ivSelected = 0x7f0907fd;
        public static final int limitFreeTv = 0x7f0908ce;
        public static final int linearLayout = 0x7f0908da;
        public static final int llCloudRecordExpand = 0x7f090905;
        public static final int llCloudRecordRoot = 0x7f090906;
        public static final int llCloudRecordStopAndPause = 0x7f090907;
        public static final int llContent = 0x7f090909;
        public static final int llRecordPanelShow = 0x7f090937;
        public static final int loadMoreLoading = 0x7f090959;
        public static final int localRecord = 0x7f09096d;
        public static final int localRecordIcon = 0x7f09096e;
        public static final int localRecordIcon2 = 0x7f09096f;
        public static final int localRecordTipsText = 0x7f090970;
        public static final int moreTips = 0x7f090ac0;
        public static final int nameTV = 0x7f090b36;
        public static final int newIcon = 0x7f090b4b;
        public static final int recordContent = 0x7f090cb2;
        public static final int recordDeviceIcon = 0x7f090cb8;
        public static final int recordDeviceLayout = 0x7f090cb9;
        public static final int recordDeviceSelectedDes = 0x7f090cba;
        public static final int recordDeviceSelectedIcon = 0x7f090cbb;
        public static final int recordDeviceTitle = 0x7f090cbc;
        public static final int recordIcon = 0x7f090cbf;
        public static final int recordRedDot = 0x7f090cc5;
        public static final int recordSelectedLayout = 0x7f090cc6;
        public static final int recordTitle = 0x7f090cc8;
        public static final int redDotContainer = 0x7f090cd4;
        public static final int redDotImgView = 0x7f090cd6;
        public static final int rlAutoRecord = 0x7f090d13;
        public static final int rlCancel = 0x7f090d14;
        public static final int rlCloudRecord = 0x7f090d15;
        public static final int rlCloudRecordExport = 0x7f090d16;
        public static final int rlCustom = 0x7f090d17;
        public static final int rlLocalRecord = 0x7f090d25;
        public static final int rlTitle = 0x7f090d2d;
        public static final int smartRecordItemIcon = 0x7f090e49;
        public static final int smartRecordItemParent = 0x7f090e4a;
        public static final int smartRecordItemSwitch = 0x7f090e4b;
        public static final int smartRecordItemTxt = 0x7f090e4c;
        public static final int swipeRefreshContainer = 0x7f090ec8;
        public static final int theme = 0x7f090f1f;
        public static final int time = 0x7f090f29;
        public static final int title = 0x7f090f3b;
        public static final int titleSeperator = 0x7f090f46;
        public static final int tvCloudRecordTips = 0x7f091002;
        public static final int tvConfirm = 0x7f091007;
        public static final int tvDesc = 0x7f091024;
        public static final int tvItemTypeCloudRecord = 0x7f0910a2;
        public static final int tvItemTypeLocalRecord = 0x7f0910a3;
        public static final int tvLabelCloudRecordExport = 0x7f0910ad;
        public static final int tvSubTitle = 0x7f0911de;
        public static final int tvTitle = 0x7f0911fa;
        public static final int tv_arrow = 0x7f091239;
        public static final int uiState = 0x7f09125c;
        private id() { }
    }

    public static final class layout {
        public static final int tmsdk_activity_cloud_record_setting = 0x7f0c0194;
        public static final int tmsdk_activity_history_cloud_record = 0x7f0c019e;
        public static final int tmsdk_cloud_record_setting_view = 0x7f0c0226;
        public static final int tmsdk_dialog_rooms_cloud_record_mail_input = 0x7f0c023e;
        public static final int tmsdk_fragment_schedule_record = 0x7f0c0268;
        public static final int tmsdk_history_cloud_record_view = 0x7f0c0297;
        public static final int tmsdk_history_meeting_cloud_record_item = 0x7f0c0298;
        public static final int tmsdk_history_meeting_cloud_record_more_tips = 0x7f0c0299;
        public static final int tmsdk_in_meeting_cloud_record_view = 0x7f0c02a9;
        public static final int tmsdk_item_tips_record_type = 0x7f0c0336;
        public static final int tmsdk_layout_record_status_bar_view = 0x7f0c037e;
        public static final int tmsdk_record_main_button_view = 0x7f0c041b;
        public static final int tmsdk_record_setting_view = 0x7f0c041c;
        public static final int tmsdk_record_status_bar = 0x7f0c041d;
        public static final int tmsdk_schedule_auto_record_setting_view = 0x7f0c042b;
        public static final int tmsdk_schedule_cloud_record_export_view = 0x7f0c042c;
        public static final int tmsdk_toolbar_record_view = 0x7f0c0474;
        public static final int tmsdk_common_reddot_view = 0x7f0c0228;
        public static final int tmsdk_item_validity_period_setting = 0x7f0c0338;
        public static final int tmsdk_wm_record_activity_cloud_record_selected_device = 0x7f0c05a0;
        public static final int tmsdk_wm_record_cloud_record_list_items = 0x7f0c05a1;
        public static final int tmsdk_wm_record_pay_guide_view = 0x7f0c05a2;
        public static final int tmsdk_wm_record_selected_device = 0x7f0c05a3;
        public static final int tmsdk_wm_record_selected_device_item = 0x7f0c05a4;
        public static final int tmsdk_wm_record_setting_web_activity = 0x7f0c05a5;
        public static final int tmsdk_wm_record_smart_record_item_view = 0x7f0c05a6;
        private layout() { }
    }

    public static final class string {
        public static final int tmsdk_cloud_recording_stop = 0x7f12051c;
        public static final int tmsdk_cloud_recording_tips_starting = 0x7f12051d;
        public static final int tmsdk_cloud_recording_pause = 0x7f12051a;
        public static final int tmsdk_cloud_recording_resume = 0x7f12051b;
        public static final int tmsdk_record_setting_title = 0x7f12070b;
        public static final int tmsdk_record_tips_type = 0x7f12070c;
        private string() { }
    }
}
