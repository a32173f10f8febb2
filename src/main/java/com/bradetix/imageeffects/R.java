package com.bradetix.imageeffects;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int appicon=0x7f020000;
        public static final int bg4=0x7f020001;
        public static final int bgg=0x7f020002;
        public static final int camera=0x7f020003;
        public static final int car_race=0x7f020004;
        public static final int crop=0x7f020005;
        public static final int download_icon=0x7f020006;
        public static final int effects=0x7f020007;
        public static final int f01=0x7f020008;
        public static final int f1=0x7f020009;
        public static final int f2=0x7f02000a;
        public static final int f27=0x7f02000b;
        public static final int f28=0x7f02000c;
        public static final int f3=0x7f02000d;
        public static final int f5=0x7f02000e;
        public static final int f6=0x7f02000f;
        public static final int frame25=0x7f020010;
        public static final int frame28=0x7f020011;
        public static final int frames=0x7f020012;
        public static final int gallery=0x7f020013;
        public static final int gunshots=0x7f020014;
        public static final int home=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int ic_rotate=0x7f020017;
        public static final int quotes=0x7f020018;
        public static final int ratez=0x7f020019;
        public static final int save=0x7f02001a;
        public static final int tictactoe=0x7f02001b;
        public static final int tpz=0x7f02001c;
    }
    public static final class id {
        public static final int btnCapture=0x7f080030;
        public static final int btn_car_race=0x7f080029;
        public static final int btn_gunshots=0x7f08002b;
        public static final int btn_quotes=0x7f08002d;
        public static final int btn_tictactoe=0x7f08002c;
        public static final int button1=0x7f080018;
        public static final int button2=0x7f080017;
        public static final int button3=0x7f080019;
        public static final int button4=0x7f08001a;
        public static final int button5=0x7f08001b;
        public static final int button6=0x7f08001c;
        public static final int button8=0x7f080020;
        public static final int camera=0x7f080022;
        public static final int crop=0x7f080023;
        public static final int effects=0x7f08001e;
        public static final int effectsview=0x7f080031;
        public static final int f1=0x7f080007;
        public static final int f2=0x7f080008;
        public static final int f3=0x7f080009;
        public static final int f4=0x7f08000b;
        public static final int f5=0x7f08000a;
        public static final int f6=0x7f08000c;
        public static final int f7=0x7f08000d;
        public static final int flayout=0x7f080006;
        public static final int frame=0x7f080005;
        public static final int frames=0x7f080025;
        public static final int gallery=0x7f080021;
        public static final int gallery1=0x7f080002;
        public static final int horizontalScrollView1=0x7f08000e;
        public static final int horizontalScrollView2=0x7f080016;
        public static final int imVCature_pic=0x7f08002f;
        public static final int imageButton1=0x7f080010;
        public static final int imageButton2=0x7f08000f;
        public static final int imageButton3=0x7f080011;
        public static final int imageButton4=0x7f080012;
        public static final int imageButton5=0x7f080013;
        public static final int imageButton6=0x7f080014;
        public static final int imageButton7=0x7f080015;
        public static final int imageView1=0x7f080033;
        public static final int imageView2=0x7f080035;
        public static final int imageView3=0x7f080034;
        public static final int layout=0x7f080003;
        public static final int layout1=0x7f080000;
        public static final int layout2=0x7f080001;
        public static final int menu=0x7f08001d;
        public static final int none=0x7f080036;
        public static final int original_image=0x7f080004;
        public static final int relativeLayout1=0x7f080026;
        public static final int relativeLayout3=0x7f080028;
        public static final int relativeLayout4=0x7f08002a;
        public static final int rotate=0x7f080024;
        public static final int save=0x7f08001f;
        public static final int startApp3DBanner=0x7f080032;
        public static final int startAppStandardBanner=0x7f08002e;
        public static final int textView1=0x7f080027;
    }
    public static final class layout {
        public static final int effects_list=0x7f030000;
        public static final int final_view=0x7f030001;
        public static final int free_apps=0x7f030002;
        public static final int launch_camera=0x7f030003;
        public static final int main=0x7f030004;
        public static final int main_activity=0x7f030005;
        public static final int menu=0x7f030006;
        public static final int start_screen=0x7f030007;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int car_racing=0x7f050004;
        public static final int download_text=0x7f050003;
        public static final int gunshot=0x7f050005;
        public static final int hello_world=0x7f050002;
        public static final int quotes=0x7f050008;
        public static final int tictactoe=0x7f050007;
        public static final int top_apps=0x7f050006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
