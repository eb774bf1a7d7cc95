package com.lorralor.util;

/**
 * Wrapper class for all referenced resources in an Android application.
 */
public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;

        public static final int adUnitId = 0x7f010001;
    }

    public static final class drawable {
        public static final int icon = 0x7f020000;
    }

    public static final class id {
        public static final int BANNER = 0x7f050000;
        public static final int IAB_BANNER = 0x7f050002;
        public static final int IAB_LEADERBOARD = 0x7f050003;
        public static final int IAB_MRECT = 0x7f050001;
        public static final int ad = 0x7f050005;
        public static final int webView1 = 0x7f050006;
        public static final int xml_rendersurfaceview = 0x7f050004;
    }

    public static final class layout {
        public static final int dialog = 0x7f030000;
        public static final int main = 0x7f030001;
        public static final int webpage = 0x7f030002;
    }

    public static final class string {
    	public static final int app_name = 0x7f040000;
    	public static final int hello = 0x7f040001;
        public static final int S1 = 0x7f040002;
        public static final int S2 = 0x7f040003;
        public static final int S3 = 0x7f040004;
        public static final int S4 = 0x7f040005;
        public static final int S5 = 0x7f040006;
        public static final int S6 = 0x7f040007;
        public static final int S7 = 0x7f040008;
        public static final int S8 = 0x7f040009;
        public static final int S9 = 0x7f04000a;
        public static final int S10 = 0x7f04000b;
        public static final int S11 = 0x7f04000c;
        public static final int S12 = 0x7f04000d;
        public static final int S13 = 0x7f04000e;
        public static final int S14 = 0x7f04000f;
        public static final int S15 = 0x7f040010;
        public static final int S16 = 0x7f040011;
        public static final int S17 = 0x7f040012;
        public static final int S18 = 0x7f040013;
        public static final int F1 = 0x7f040014;
        public static final int F2 = 0x7f040015;
        public static final int F3 = 0x7f040016;
        public static final int F4 = 0x7f040017;
        public static final int F5 = 0x7f040018;
        public static final int F6 = 0x7f040019;
        public static final int F7 = 0x7f04001a;
        public static final int F8 = 0x7f04001b;
        public static final int F9 = 0x7f04001c;
        public static final int F10 = 0x7f04001d;
        public static final int F11 = 0x7f04001e;
        public static final int F12 = 0x7f04001f;
        public static final int F13 = 0x7f040020;
        public static final int F14 = 0x7f040021;
        public static final int F15 = 0x7f040022;
        public static final int F16 = 0x7f040023;
        public static final int F17 = 0x7f040024;
        public static final int F18 = 0x7f040025;
        
        public static final int Stage1Clear = 0x7f040026;
    }

    public static final class styleable {
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001
        };
        public static final int com_google_ads_AdView_adSize = 0;
        public static final int com_google_ads_AdView_adUnitId = 1;
    }

}
