package com.mimemex.zxing.lib;

public final class R {

    private R() {}

    public static final class color {

        public static final int colorAccent = 0x7f0600dc;

        public static final int colorPrimary = 0x7f0600de;

        public static final int colorPrimaryDark = 0x7f0600df;

        private color() {}
    }

    public static final class drawable {

        public static final int ic_launcher_background = 0x7f080340;

        public static final int ic_launcher_foreground = 0x7f080341;

        private drawable() {}
    }

    public static final class mipmap {

        public static final int ic_launcher = 0x7f0f00d6;

        public static final int ic_launcher_round = 0x7f0f00d8;

        public static final int um_qr_code_bg = 0x7f0f047a;

        public static final int um_scan_line = 0x7f0f047b;

        public static final int um_shadow = 0x7f0f047c;

        private mipmap() {}
    }

    public static final class raw {

        public static final int umbeep = 0x7f110028;

        private raw() {}
    }

    public static final class string {

        public static final int app_name = 0x7f1201c5;

        private string() {}
    }
}
