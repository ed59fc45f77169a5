package com.tencent.wemeet.module.webshare;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int dot = 2131297352;
        public static final int progressBar = 2131299421;
        public static final int title = 2131300155;
        public static final int tvContent = 2131300363;
        public static final int web_container = 2131301268;
        public static final int webShareEditUrl = 2131301265;

        private id() {
        }
    }

    public static final class layout {
        public static final int tmsdk_web_share_debug_dialog = 2131494078;
        public static final int tmsdk_web_share_doc_web_loading = 2131494079;
        public static final int tmsdk_web_share_inmeeting_view = 2131494080;
        public static final int tmsdk_web_share_share_doc_webview = 2131494081;
        public static final int tmsdk_web_share_status_bar_view = 2131494082;
        public static final int tmsdk_web_share_video_switch_doc_view = 2131494083;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int tmsdk_web_share_btn_debug = 2131233261;
        public static final int tmsdk_web_share_btn_rotate_portrait = 2131233262;
        public static final int tmsdk_web_share_btn_switch_to_doc = 2131233263;
        public static final int tmsdk_web_share_btn_switch_to_doc_pressed = 2131233264;
        public static final int tmsdk_web_share_btn_switch_to_doc_selector = 2131233265;
        public static final int tmsdk_web_share_btn_switch_to_video = 2131233266;
        public static final int tmsdk_web_share_progress_bar_bg = 2131233267;
        public static final int tmsdk_web_share_progress_bar_indeterminate = 2131233268;
        public static final int tmsdk_web_share_refresh_icon = 2131233269;
        public static final int tmsdk_web_share_status_bar_dot = 2131233270;

        private drawable() {
        }
    }

    public static final class color {
        public static final int tmsdk_web_share_status_bar_bg = 2131101039;
        public static final int tmsdk_web_share_status_bar_text = 2131101040;

        private color() {
        }
    }
}
