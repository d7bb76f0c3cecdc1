package com.faltenreich.textinputview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int hintPadding = 2130969027;
        public static final int overlapAction = 2130969311;

        private attr() {
        }
    }

    public static final class bool {
        public static final int is_rtl = 2131034116;

        private bool() {
        }
    }

    public static final class id {
        public static final int push = 2131362416;
        public static final int toggle = 2131362800;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] TextInputView = {16842901, 16842904, 16843041, 2130969027, 2130969311};
        public static final int TextInputView_android_textColor = 1;
        public static final int TextInputView_android_textSize = 0;
        public static final int TextInputView_android_tint = 2;
        public static final int TextInputView_hintPadding = 3;
        public static final int TextInputView_overlapAction = 4;

        private styleable() {
        }
    }
}
