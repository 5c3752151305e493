package com.quavifen.Imgdt3.resources;

public final class R {
    private R() {}

    public static final class xml {
        public static final int filepaths = 0x7f090000;
        public static final int network_security_config = 0x7f090001;
        private xml() {}
    }

    public static final class style {
        public static final int qk_game_style_loading = 0x7f080005;
        private style() {}
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f060000;
        private mipmap() {}
    }

    public static final class layout {
        public static final int qk_game_view_loading = 0x7f050001;
        private layout() {}
    }

    public static final class id {
        public static final int qk_img_loading = 0x7f040004;
        private id() {}
    }

    public static final class drawable {
        public static final int app_icon = 0x7f030000;
        public static final int ic_launcher = 0x7f030001;
        public static final int qk_game_load01 = 0x7f030005;
        public static final int qk_game_load02 = 0x7f030006;
        public static final int qk_game_load03 = 0x7f030007;
        public static final int qk_game_load04 = 0x7f030008;
        public static final int qk_game_load05 = 0x7f030009;
        public static final int qk_game_load06 = 0x7f03000a;
        public static final int qk_game_load07 = 0x7f03000b;
        public static final int qk_game_load08 = 0x7f03000c;
        public static final int qk_game_loadbg = 0x7f03000d;
        public static final int qk_game_loading = 0x7f03000e;
        private drawable() {}
    }
}
