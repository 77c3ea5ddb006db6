package com.gf.platform.authorization;

public final class R {
    private R(){}
    public static final class string{
        public static final int app_name = 0x7f030000;
        public static final int hwy_dialog_cancel = 0x7f0304b3;
        public static final int hwy_dialog_sub = 0x7f0304b4;

        private string(){}
    }
    public static final class style{
        public static final int AnimBottom = 0x7f040004;
        public static final int hwy_dialog_style = 0x7f0401ab;

        private style(){}
    }
    public static final class layout{
        public static final int hwy_dialog = 0x7f0d00b0;
        private layout(){}
    }
    public static final class id{
        public static final int hwy_dialog_cancel = 0x7f0b0343;
        public static final int hwy_dialog_content = 0x7f0b0344;
        public static final int hwy_dialog_line = 0x7f0b0345;
        public static final int hwy_dialog_sub = 0x7f0b0346;
        private id(){}
    }
    public static final class drawable{
        public static final int hwy_dialog_bg = 0x7f020197;
        private drawable(){}
    }
    public static final class anim{
        public static final int push_bottom_in = 0x7f01001b;
        public static final int push_bottom_out = 0x7f01001c;
        private anim(){}
    }
}
