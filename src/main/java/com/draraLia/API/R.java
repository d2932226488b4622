package com.draraLia.API;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int vigame_file_path = 0x7f0d0007;
    }

    public static final class style {
        private style() {
        }

        public static final int Dialog_Translucent_NoTitle = 0x7f0b00a8;
    }

    public static final class layout {
        private layout() {
        }

        public static final int vigame_video_layout = 0x7f0900c1;
    }

    public static final class id {
        private id() {
        }

        public static final int vigame_bottom_layout = 0x7f07026d;
        public static final int vigame_circle_progress = 0x7f07026e;
        public static final int vigame_img_back = 0x7f07026f;
        public static final int vigame_img_close_voice = 0x7f070270;
        public static final int vigame_tv_close = 0x7f070271;
        public static final int vigame_video_play_layout = 0x7f070272;
        public static final int vigame_video_player = 0x7f070273;
        public static final int vigame_video_root_layout = 0x7f070274;
        public static final int vigame_web_layout = 0x7f070275;
        public static final int vigame_webview = 0x7f070276;
        public static final int tvProgress = 0x7f070255;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int vigame_video_back = 0x7f0601b2;
        public static final int vigame_video_close = 0x7f0601b3;
        public static final int vigame_volume_off = 0x7f0601b4;
        public static final int vigame_volume_off_pre = 0x7f0601b5;
        public static final int vigame_volume_on = 0x7f0601b6;
        public static final int vigame_volume_on_pre = 0x7f0601b7;
    }

    public static final class color {
        private color() {
        }

        public static final int about_gray = 0x7f040018;
        public static final int black = 0x7f04002d;
        public static final int translucent = 0x7f0400b2;
        public static final int transparent = 0x7f0400b3;
    }
}
