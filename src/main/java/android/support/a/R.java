package android.support.a;

public final class R {
    public static final class styleable {

        static {
            FontFamily = new int[]{2130837632, 2130837633, 2130837634, 2130837635, 2130837636, 2130837637};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130837630, 2130837638, 2130837639};
        }

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 0x00000001;

        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;

        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;

        public static final int FontFamily_fontProviderPackage = 0x00000004;

        public static final int FontFamily_fontProviderQuery = 0x00000005;

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_font = 0x00000003;

        public static final int FontFamilyFont_fontStyle = 0x00000004;

        public static final int FontFamilyFont_fontWeight = 0x00000005;

        public static final int[] FontFamily;

        public static final int[] FontFamilyFont;
    }

    public static final class id {

        static {
            tag_transition_group = 0x7f070097;
        }

        public static final int action_container = 0x7f07000e;

        public static final int action_divider = 0x7f070010;

        public static final int action_image = 0x7f070011;

        public static final int action_text = 0x7f070017;

        public static final int actions = 0x7f070018;

        public static final int async = 0x7f07001f;

        public static final int blocking = 0x7f070023;

        public static final int chronometer = 0x7f07002c;

        public static final int forever = 0x7f070044;

        public static final int icon = 0x7f07004c;

        public static final int icon_group = 0x7f07004d;

        public static final int info = 0x7f070050;

        public static final int italic = 0x7f070052;

        public static final int line1 = 0x7f070054;

        public static final int line3 = 0x7f070055;

        public static final int normal = 0x7f070060;

        public static final int notification_background = 0x7f070061;

        public static final int notification_main_column = 0x7f070062;

        public static final int notification_main_column_container = 0x7f070063;

        public static final int right_icon = 0x7f070070;

        public static final int right_side = 0x7f070071;

        public static final int tag_transition_group;

        public static final int text = 0x7f070098;

        public static final int text2 = 0x7f070099;

        public static final int time = 0x7f07009c;

        public static final int title = 0x7f07009d;
    }
}
