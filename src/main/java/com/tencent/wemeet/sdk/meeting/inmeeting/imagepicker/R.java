package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker;

public final class R {
  private R() {}

  public static final class anim {
    public static final int tmsdk_picture_selector_anim_album_dismiss = 0x7f01007a;

    public static final int tmsdk_picture_selector_anim_album_show = 0x7f01007b;

    public static final int tmsdk_picture_selector_anim_down_out = 0x7f01007c;

    public static final int tmsdk_picture_selector_anim_enter = 0x7f01007d;

    public static final int tmsdk_picture_selector_anim_exit = 0x7f01007e;

    public static final int tmsdk_picture_selector_anim_fade_in = 0x7f01007f;

    public static final int tmsdk_picture_selector_anim_fade_out = 0x7f010080;

    public static final int tmsdk_picture_selector_anim_modal_in = 0x7f010081;

    public static final int tmsdk_picture_selector_anim_modal_out = 0x7f010082;

    public static final int tmsdk_picture_selector_anim_overshoot_interpolator = 0x7f010083;

    public static final int tmsdk_picture_selector_anim_up_in = 0x7f010084;

    private anim() {}
  }

  public static final class attr {
    public static final int assetName = 0x7f040059;

    public static final int panEnabled = 0x7f040493;

    public static final int picture_selector_ac_preview_bottom_bg = 0x7f0404a7;

    public static final int picture_selector_ac_preview_complete_textColor = 0x7f0404a8;

    public static final int picture_selector_ac_preview_title_bg = 0x7f0404a9;

    public static final int picture_selector_ac_preview_title_textColor = 0x7f0404aa;

    public static final int picture_selector_arrow_down_icon = 0x7f0404ab;

    public static final int picture_selector_arrow_up_icon = 0x7f0404ac;

    public static final int picture_selector_bottom_bg = 0x7f0404ad;

    public static final int picture_selector_checked_style = 0x7f0404ae;

    public static final int picture_selector_complete_textColor = 0x7f0404af;

    public static final int picture_selector_crop_status_color = 0x7f0404b0;

    public static final int picture_selector_crop_title_color = 0x7f0404b1;

    public static final int picture_selector_crop_toolbar_bg = 0x7f0404b2;

    public static final int picture_selector_folder_checked_dot = 0x7f0404b3;

    public static final int picture_selector_leftBack_icon = 0x7f0404b4;

    public static final int picture_selector_num_style = 0x7f0404b5;

    public static final int picture_selector_preview_leftBack_icon = 0x7f0404b6;

    public static final int picture_selector_preview_textColor = 0x7f0404b7;

    public static final int picture_selector_right_textColor = 0x7f0404b8;

    public static final int picture_selector_statusFontColor = 0x7f0404ba;

    public static final int picture_selector_status_color = 0x7f0404b9;

    public static final int picture_selector_style_checkNumMode = 0x7f0404bb;

    public static final int picture_selector_style_numComplete = 0x7f0404bc;

    public static final int picture_selector_title_textColor = 0x7f0404bd;

    public static final int quickScaleEnabled = 0x7f0404eb;

    public static final int src = 0x7f040587;

    public static final int tileBackgroundColor = 0x7f04065e;

    public static final int zoomEnabled = 0x7f040711;

    private attr() {}
  }

  public static final class color {
    public static final int tmsdk_picture_selector_color_006fff = 0x7f0604eb;

    public static final int tmsdk_picture_selector_color_20 = 0x7f0604ec;

    public static final int tmsdk_picture_selector_color_4d = 0x7f0604ed;

    public static final int tmsdk_picture_selector_color_4d006fff = 0x7f0604ee;

    public static final int tmsdk_picture_selector_color_4dffffff = 0x7f0604ef;

    public static final int tmsdk_picture_selector_color_4e4d4e = 0x7f0604f0;

    public static final int tmsdk_picture_selector_color_529bea = 0x7f0604f1;

    public static final int tmsdk_picture_selector_color_53575e = 0x7f0604f2;

    public static final int tmsdk_picture_selector_color_80 = 0x7f0604f3;

    public static final int tmsdk_picture_selector_color_9b = 0x7f0604f4;

    public static final int tmsdk_picture_selector_color_a83 = 0x7f0604f5;

    public static final int tmsdk_picture_selector_color_aab2bd = 0x7f0604f6;

    public static final int tmsdk_picture_selector_color_ba3 = 0x7f0604f7;

    public static final int tmsdk_picture_selector_color_bfe85d = 0x7f0604f8;

    public static final int tmsdk_picture_selector_color_black = 0x7f0604f9;

    public static final int tmsdk_picture_selector_color_e = 0x7f0604fa;

    public static final int tmsdk_picture_selector_color_e0ff6100 = 0x7f0604fb;

    public static final int tmsdk_picture_selector_color_eb = 0x7f0604fc;

    public static final int tmsdk_picture_selector_color_ec = 0x7f0604fd;

    public static final int tmsdk_picture_selector_color_fa632d = 0x7f0604fe;

    public static final int tmsdk_picture_selector_color_ff572e = 0x7f0604ff;

    public static final int tmsdk_picture_selector_color_ffe85d = 0x7f060500;

    public static final int tmsdk_picture_selector_color_grey = 0x7f060501;

    public static final int tmsdk_picture_selector_color_half_grey = 0x7f060502;

    public static final int tmsdk_picture_selector_color_half_white = 0x7f060503;

    public static final int tmsdk_picture_selector_color_light_grey = 0x7f060504;

    public static final int tmsdk_picture_selector_color_transparent = 0x7f060505;

    public static final int tmsdk_picture_selector_color_transparent_e0db = 0x7f060506;

    public static final int tmsdk_picture_selector_color_transparent_white = 0x7f060507;

    public static final int tmsdk_picture_selector_color_white = 0x7f060508;

    public static final int tmsdk_picture_selector_list_text_color = 0x7f060509;

    private color() {}
  }

  public static final class drawable {
    public static final int tmsdk_picture_icon_placeholder = 0x7f0807f1;

    public static final int tmsdk_picture_image_placeholder = 0x7f0807f2;

    public static final int tmsdk_picture_selector_album_bg = 0x7f0807f3;

    public static final int tmsdk_picture_selector_anim_progress = 0x7f0807f4;

    public static final int tmsdk_picture_selector_audio_placeholder = 0x7f0807f5;

    public static final int tmsdk_picture_selector_btn_bottom_selector = 0x7f0807f6;

    public static final int tmsdk_picture_selector_btn_left_bottom_selector = 0x7f0807f7;

    public static final int tmsdk_picture_selector_btn_left_false = 0x7f0807f8;

    public static final int tmsdk_picture_selector_btn_left_true = 0x7f0807f9;

    public static final int tmsdk_picture_selector_btn_right_bottom_selector = 0x7f0807fa;

    public static final int tmsdk_picture_selector_btn_right_false = 0x7f0807fb;

    public static final int tmsdk_picture_selector_btn_right_true = 0x7f0807fc;

    public static final int tmsdk_picture_selector_check_green = 0x7f0807fd;

    public static final int tmsdk_picture_selector_checkbox_selector = 0x7f0807fe;

    public static final int tmsdk_picture_selector_dialog_custom_bg = 0x7f0807ff;

    public static final int tmsdk_picture_selector_dialog_shadow = 0x7f080800;

    public static final int tmsdk_picture_selector_gif_tag = 0x7f080801;

    public static final int tmsdk_picture_selector_icon_arrow_down = 0x7f080802;

    public static final int tmsdk_picture_selector_icon_arrow_up = 0x7f080803;

    public static final int tmsdk_picture_selector_icon_audio_bg = 0x7f080804;

    public static final int tmsdk_picture_selector_icon_back = 0x7f080805;

    public static final int tmsdk_picture_selector_icon_camera = 0x7f080806;

    public static final int tmsdk_picture_selector_icon_checked = 0x7f080807;

    public static final int tmsdk_picture_selector_icon_close = 0x7f080808;

    public static final int tmsdk_picture_selector_icon_data_error = 0x7f080809;

    public static final int tmsdk_picture_selector_icon_def = 0x7f08080a;

    public static final int tmsdk_picture_selector_icon_delete = 0x7f08080b;

    public static final int tmsdk_picture_selector_icon_no_data = 0x7f08080c;

    public static final int tmsdk_picture_selector_icon_org_normal = 0x7f08080d;

    public static final int tmsdk_picture_selector_icon_org_selected = 0x7f08080e;

    public static final int tmsdk_picture_selector_icon_progress = 0x7f08080f;

    public static final int tmsdk_picture_selector_icon_sel = 0x7f080810;

    public static final int tmsdk_picture_selector_icon_shadow_bg = 0x7f080811;

    public static final int tmsdk_picture_selector_icon_wechat_check = 0x7f080812;

    public static final int tmsdk_picture_selector_icon_wechat_down = 0x7f080813;

    public static final int tmsdk_picture_selector_icon_wechat_up = 0x7f080814;

    public static final int tmsdk_picture_selector_item_select_bg = 0x7f080815;

    public static final int tmsdk_picture_selector_num_oval = 0x7f080816;

    public static final int tmsdk_picture_selector_orange_oval = 0x7f080817;

    public static final int tmsdk_picture_selector_original_checkbox = 0x7f080818;

    public static final int tmsdk_picture_selector_original_wechat_checkbox = 0x7f080819;

    public static final int tmsdk_picture_selector_original_wechat_normal = 0x7f08081a;

    public static final int tmsdk_picture_selector_original_wechat_selected = 0x7f08081b;

    public static final int tmsdk_picture_selector_preview_gallery_border_bg = 0x7f08081c;

    public static final int tmsdk_picture_selector_send_button_bg = 0x7f08081d;

    public static final int tmsdk_picture_selector_send_button_default_bg = 0x7f08081e;

    public static final int tmsdk_picture_selector_view_normal = 0x7f08081f;

    public static final int tmsdk_picture_selector_view_press = 0x7f080820;

    public static final int tmsdk_picture_selector_wechat_num_oval_normal = 0x7f080821;

    public static final int tmsdk_picture_selector_wechat_num_oval_selected = 0x7f080822;

    public static final int tmsdk_picture_selector_wechat_num_selector = 0x7f080823;

    public static final int tmsdk_picture_selector_wechat_select_cb = 0x7f080824;

    private drawable() {}
  }

  public static final class id {
    public static final int bottomLine = 0x7f09012e;

    public static final int bottom_line = 0x7f090139;

    public static final int btnCheck = 0x7f090161;

    public static final int btnOk = 0x7f090192;

    public static final int btn_cancel = 0x7f0901cc;

    public static final int btn_commit = 0x7f0901ce;

    public static final int cb_original = 0x7f09023f;

    public static final int check = 0x7f0902aa;

    public static final int container = 0x7f09037c;

    public static final int first_image = 0x7f0904ef;

    public static final int folder_list = 0x7f090527;

    public static final int ib_delete = 0x7f09062c;

    public static final int ivArrow = 0x7f09072d;

    public static final int ivImage = 0x7f090794;

    public static final int ivPicture = 0x7f0907d3;

    public static final int iv_play = 0x7f090835;

    public static final int left_back = 0x7f0908c4;

    public static final int loading = 0x7f09095f;

    public static final int longImg = 0x7f090974;

    public static final int pictureLeftBack = 0x7f090bf2;

    public static final int picture_id_preview = 0x7f090bf3;

    public static final int picture_recycler = 0x7f090bf4;

    public static final int picture_right = 0x7f090bf5;

    public static final int picture_selector_view_count_tag = 0x7f090bf6;

    public static final int picture_selector_view_index_tag = 0x7f090bf7;

    public static final int picture_selector_view_tag = 0x7f090bf8;

    public static final int picture_send = 0x7f090bf9;

    public static final int picture_title = 0x7f090bfa;

    public static final int picture_tvMediaNum = 0x7f090bfb;

    public static final int picture_tv_cancel = 0x7f090bfc;

    public static final int picture_tv_ok = 0x7f090bfd;

    public static final int picture_tv_photo = 0x7f090bfe;

    public static final int picture_tv_video = 0x7f090bff;

    public static final int preview_image = 0x7f090c35;

    public static final int preview_pager = 0x7f090c36;

    public static final int rlAlbum = 0x7f090d12;

    public static final int rl_bottom = 0x7f090d2f;

    public static final int rootView = 0x7f090d46;

    public static final int rootViewBg = 0x7f090d47;

    public static final int rv_gallery = 0x7f090d83;

    public static final int select_bar_layout = 0x7f090df8;

    public static final int titleViewBg = 0x7f090f4b;

    public static final int top_line = 0x7f090f6d;

    public static final int tvCamera = 0x7f090fe5;

    public static final int tvCheck = 0x7f090ff5;

    public static final int tvMediaNum = 0x7f0910c9;

    public static final int tvTitle = 0x7f0911fa;

    public static final int tv_content = 0x7f09123b;

    public static final int tv_duration = 0x7f09123d;

    public static final int tv_empty = 0x7f09123e;

    public static final int tv_folder_name = 0x7f09123f;

    public static final int tv_isGif = 0x7f091241;

    public static final int tv_long_chart = 0x7f091242;

    public static final int tv_ok = 0x7f091246;

    public static final int tv_selected = 0x7f09124a;

    public static final int tv_sign = 0x7f09124b;

    public static final int video_line = 0x7f0912e6;

    public static final int viewBorder = 0x7f0912f8;

    private id() {}
  }

  public static final class layout {
    public static final int tmsdk_picture_selector_activity_external_preview = 0x7f0c03ee;

    public static final int tmsdk_picture_selector_album_folder_item = 0x7f0c03ef;

    public static final int tmsdk_picture_selector_alert_dialog = 0x7f0c03f0;

    public static final int tmsdk_picture_selector_dialog_camera_selected = 0x7f0c03f1;

    public static final int tmsdk_picture_selector_empty = 0x7f0c03f2;

    public static final int tmsdk_picture_selector_image_grid_item = 0x7f0c03f3;

    public static final int tmsdk_picture_selector_image_preview = 0x7f0c03f4;

    public static final int tmsdk_picture_selector_item_camera = 0x7f0c03f5;

    public static final int tmsdk_picture_selector_preview = 0x7f0c03f6;

    public static final int tmsdk_picture_selector_preview_title_bar = 0x7f0c03f7;

    public static final int tmsdk_picture_selector_prompt_dialog = 0x7f0c03f8;

    public static final int tmsdk_picture_selector_selector = 0x7f0c03f9;

    public static final int tmsdk_picture_selector_title_bar = 0x7f0c03fa;

    public static final int tmsdk_picture_selector_wechat_preview_gallery = 0x7f0c03fb;

    public static final int tmsdk_picture_selector_wechat_style_preview = 0x7f0c03fc;

    public static final int tmsdk_picture_selector_wechat_style_preview_title_bar = 0x7f0c03fd;

    public static final int tmsdk_picture_selector_wechat_style_selector = 0x7f0c03fe;

    public static final int tmsdk_picture_selector_wechat_style_title_bar = 0x7f0c03ff;

    public static final int tmsdk_picture_selector_wind_base_dialog = 0x7f0c0400;

    public static final int tmsdk_picture_selector_window_folder = 0x7f0c0401;

    private layout() {}
  }

  public static final class string {
    public static final int tmsdk_picture_all_audio = 0x7f120670;

    public static final int tmsdk_picture_audio = 0x7f120671;

    public static final int tmsdk_picture_audio_error = 0x7f120672;

    public static final int tmsdk_picture_camera = 0x7f120673;

    public static final int tmsdk_picture_camera_roll = 0x7f120674;

    public static final int tmsdk_picture_camera_roll_num = 0x7f120675;

    public static final int tmsdk_picture_cancel = 0x7f120676;

    public static final int tmsdk_picture_choose_limit_seconds = 0x7f120677;

    public static final int tmsdk_picture_choose_max_seconds = 0x7f120678;

    public static final int tmsdk_picture_choose_min_seconds = 0x7f120679;

    public static final int tmsdk_picture_completed = 0x7f12067a;

    public static final int tmsdk_picture_confirm = 0x7f12067b;

    public static final int tmsdk_picture_data_exception = 0x7f12067c;

    public static final int tmsdk_picture_data_null = 0x7f12067d;

    public static final int tmsdk_picture_done = 0x7f12067e;

    public static final int tmsdk_picture_done_front_num = 0x7f12067f;

    public static final int tmsdk_picture_empty = 0x7f120680;

    public static final int tmsdk_picture_empty_audio_title = 0x7f120681;

    public static final int tmsdk_picture_empty_title = 0x7f120682;

    public static final int tmsdk_picture_error = 0x7f120683;

    public static final int tmsdk_picture_gif_tag = 0x7f120684;

    public static final int tmsdk_picture_go_setting = 0x7f120685;

    public static final int tmsdk_picture_jurisdiction = 0x7f120686;

    public static final int tmsdk_picture_know = 0x7f120687;

    public static final int tmsdk_picture_long_chart = 0x7f120688;

    public static final int tmsdk_picture_message_audio_max_num = 0x7f120689;

    public static final int tmsdk_picture_message_max_num = 0x7f12068a;

    public static final int tmsdk_picture_message_video_max_num = 0x7f12068b;

    public static final int tmsdk_picture_min_img_num = 0x7f12068c;

    public static final int tmsdk_picture_min_video_num = 0x7f12068d;

    public static final int tmsdk_picture_not_crop_data = 0x7f12068e;

    public static final int tmsdk_picture_original_image = 0x7f12068f;

    public static final int tmsdk_picture_photograph = 0x7f120690;

    public static final int tmsdk_picture_please_select = 0x7f120691;

    public static final int tmsdk_picture_preview = 0x7f120692;

    public static final int tmsdk_picture_preview_image_num = 0x7f120693;

    public static final int tmsdk_picture_preview_num = 0x7f120694;

    public static final int tmsdk_picture_prompt = 0x7f120695;

    public static final int tmsdk_picture_prompt_content = 0x7f120696;

    public static final int tmsdk_picture_record_video = 0x7f120697;

    public static final int tmsdk_picture_rule = 0x7f120698;

    public static final int tmsdk_picture_save_error = 0x7f120699;

    public static final int tmsdk_picture_save_success = 0x7f12069a;

    public static final int tmsdk_picture_select = 0x7f12069b;

    public static final int tmsdk_picture_send = 0x7f12069c;

    public static final int tmsdk_picture_send_num = 0x7f12069d;

    public static final int tmsdk_picture_size_exceed_10m_limit = 0x7f12069e;

    public static final int tmsdk_picture_take_picture = 0x7f12069f;

    public static final int tmsdk_picture_tape = 0x7f1206a0;

    public static final int tmsdk_picture_video_error = 0x7f1206a1;

    private string() {}
  }

  public static final class style {
    public static final int TMSDKBase_Theme_NoActionBar = 0x7f1301dd;

    public static final int TMSDKPicture_Theme_Translucent = 0x7f1301f7;

    public static final int TMSDKWeMeetPictureThemeDialogFragmentAnim = 0x7f130232;

    public static final int TMSDKWeMeetPictureThemeDialogWindowStyle = 0x7f130233;

    public static final int TMSDKWeMeetPictureThemeWindowStyle = 0x7f130234;

    public static final int TMSDKWeMeetPicture_Theme_AlertDialog = 0x7f130230;

    public static final int TMSDKWeMeetPicture_Theme_Dialog = 0x7f130231;

    public static final int TMSDKwemeet_picture_WeChat_style = 0x7f13028a;

    public static final int TMSDKwemeet_picture_default_style = 0x7f13028b;

    private style() {}
  }

  public static final class styleable {
    public static final int[] TMSDKPictureLongScaleImageView = { 0x7f040059, 0x7f040493, 0x7f0404eb, 0x7f040587, 0x7f04065e, 0x7f040711 };

    public static final int TMSDKPictureLongScaleImageView_assetName = 0x00000000;

    public static final int TMSDKPictureLongScaleImageView_panEnabled = 0x00000001;

    public static final int TMSDKPictureLongScaleImageView_quickScaleEnabled = 0x00000002;

    public static final int TMSDKPictureLongScaleImageView_src = 0x00000003;

    public static final int TMSDKPictureLongScaleImageView_tileBackgroundColor = 0x00000004;

    public static final int TMSDKPictureLongScaleImageView_zoomEnabled = 0x00000005;

    private styleable() {}
  }

  public static final class xml {
    public static final int tmsdk_picture_selector_file_paths = 0x7f160008;

    private xml() {}
  }
}
