package com.evvito.mod_furniture;

public final class R {
    private R() {}
    public static final class id {
        private id() {}
        public static final int view3 = 2131230733;
        public static final int itemButton3 = 2131230727;
        public static final int itemTitleText6 = 2131230734;
        public static final int itemTitleText4 = 2131230747;
        public static final int itemImageButton2 = 2131230730;
        public static final int itemButton2 = 2131230735;
        public static final int itemButton4 = 2131230741;
        public static final int loadingLayout = 2131230740;
        public static final int itemImageButton5 = 2131231106;
        public static final int itemButton5 = 2131230933;
        public static final int itemTitleText5 = 2131230724;
        public static final int itemImageButton3 = 2131231261;
        public static final int itemTitleText3 = 2131231286;
        public static final int itemButton6 = 2131231112;
        public static final int itemImageButton1 = 2131231257;
        public static final int itemImageButton6 = 2131231285;
        public static final int itemTitleText1 = 2131231280;
        public static final int itemButton1 = 2131230878;
        public static final int itemTitleText2 = 2131230726;
        public static final int itemImageButton4 = 2131231283;
        public static final int contentLayout = 2131231061;
        public static final int bannerAdView = 2131230839;
        public static final int view13 = 2131231272;
        public static final int view10 = 2131230971;
        public static final int view11 = 2131231050;
        public static final int view1 = 2131230723;
        public static final int view9 = 2131230967;
        public static final int view12 = 2131231104;
        public static final int view7 = 2131230921;
        public static final int view6 = 2131230838;
        public static final int menuItemWebsite = 2131230732;
        public static final int menuItemPrivacyPolicy = 2131230728;
        public static final int view5 = 2131230739;
        public static final int view8 = 2131230938;
        public static final int menuItemConsent = 2131230762;
        public static final int view4 = 2131230737;
        public static final int linInf1 = 2131231016;
        public static final int linInf2 = 2131231017;
        public static final int linInf3 = 2131231018;
        public static final int linInf4 = 2131231019;
        public static final int linInf5 = 2131231020;
        public static final int linInf6 = 2131231021;
        public static final int tableLayout1 = 2131231201;
        public static final int tableRow1 = 2131231202;
        public static final int TextView12 = 2131230750;
        public static final int TextView22 = 2131230752;
        public static final int TextView32 = 2131230754;
        public static final int TextView42 = 2131230756;
        public static final int TextView52 = 2131230758;
        public static final int TextView62 = 2131230760;
        public static final int tableRow2 = 2131231203;
        public static final int TextView14 = 2131230751;
        public static final int TextView24 = 2131230753;
        public static final int TextView34 = 2131230755;
        public static final int TextView44 = 2131230757;
        public static final int TextView54 = 2131230759;
        public static final int TextView64 = 2131230761;
        public static final int tableRow3 = 2131231204;
        public static final int tableRow4 = 2131231205;
        public static final int tableRow5 = 2131231206;
        public static final int tableRow6 = 2131231207;
        public static final int imageView1 = 2131230991;
        public static final int imageView2 = 2131230992;
        public static final int imageView3 = 2131230993;
        public static final int imageView4 = 2131230994;
        public static final int imageView5 = 2131230995;
        public static final int imageView6 = 2131230996;
        public static final int view2 = 2131230731;
        public static final int Ejzlnxvjkl = 2131230728;
        public static final int Hqitc8vhtonxzh = 2131230732;
        public static final int U9ahhx6jmt = 2131230762;
        public static final int ecjov9ecrldfl = 2131230763;
        public static final int Mfuc7owzpdqtkpbyg = 2131230764;
        public static final int mdcb6at = 2131230765;
        public static final int gbalqd0uhgkuk = 2131230766;
        public static final int Hfwlug8nvfswf = 2131230767;
        public static final int targetImage = 2131230768;
        public static final int progressBar = 2131230769;
        public static final int progressText = 2131230770;
        public static final int startButton = 2131230771;
        public static final int nextButton = 2131230772;
        public static final int ratingBar = 2131230773;
        public static final int previewImage = 2131230774;
        public static final int loadingProgressBar = 2131230775;
        public static final int readyText = 2131230776;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_main = 2131427356;
        public static final int screenLayout2 = 2131427376;
        public static final int screenLayout4 = 2131427378;
        public static final int screenLayout5 = 2131427379;
        public static final int screenLayout6 = 2131427454;
        public static final int screenLayout3 = 2131427377;
        public static final int screenLayout1 = 2131427375;
        public static final int activity_consent = 2131427380;
        public static final int activity_loading_ad = 2131427381;
        public static final int dialog_rating = 2131427382;
        public static final int gjrpq1i49z5mtbn = 2131427383;
        public static final int knf88im = 2131427383;
        public static final int activity_loading = 2131427384;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;
    }
    public static final class string {
        private string() {}
        public static final int appText31 = 2131689570;
        public static final int appText39 = 2131689660;
        public static final int appText15 = 2131689487;
        public static final int appText21 = 2131689494;
        public static final int appText25 = 2131689528;
        public static final int appText20 = 2131689493;
        public static final int appText22 = 2131689495;
        public static final int appText29 = 2131689564;
        public static final int appText42 = 2131689678;
        public static final int appText30 = 2131689566;
        public static final int appText8 = 2131689480;
        public static final int appText41 = 2131689676;
        public static final int privacyPolicyUrl = 2131689492;
        public static final int appText7 = 2131689478;
        public static final int appText38 = 2131689652;
        public static final int appText14 = 2131689486;
        public static final int appText18 = 2131689490;
        public static final int appText32 = 2131689571;
        public static final int appText26 = 2131689538;
        public static final int itemLabelPrefixAuthor3 = 2131689534;
        public static final int appText19 = 2131689491;
        public static final int interstitialAdUnitId = 2131689677;
        public static final int appText37 = 2131689651;
        public static final int itemLabelPrefixAuthor2 = 2131689533;
        public static final int appText1 = 2131689472;
        public static final int appText3 = 2131689474;
        public static final int appText11 = 2131689483;
        public static final int itemLabelPrefix = 2131689531;
        public static final int appText24 = 2131689497;
        public static final int websiteUrl = 2131689479;
        public static final int appText2 = 2131689473;
        public static final int appText45 = 2131689684;
        public static final int appText13 = 2131689485;
        public static final int appText4 = 2131689475;
        public static final int itemLabelPrefixAuthor5 = 2131689536;
        public static final int appText5 = 2131689476;
        public static final int appText28 = 2131689544;
        public static final int appText17 = 2131689489;
        public static final int appText43 = 2131689679;
        public static final int appText34 = 2131689576;
        public static final int itemLabelPrefixAuthor4 = 2131689535;
        public static final int itemLabelPrefixAuthor6 = 2131689537;
        public static final int appText12 = 2131689484;
        public static final int appText40 = 2131689666;
        public static final int appText35 = 2131689577;
        public static final int appText33 = 2131689575;
        public static final int appText23 = 2131689496;
        public static final int appText16 = 2131689488;
        public static final int appText44 = 2131689680;
        public static final int appText36 = 2131689578;
        public static final int appText9 = 2131689481;
        public static final int appText10 = 2131689482;
        public static final int appText27 = 2131689543;
        public static final int itemLabelPrefixAuthor1 = 2131689532;
        public static final int appText6 = 2131689477;
        public static final int app_name = 2131689526;
        public static final int Uaji6fxkmqrusb = 2131689492;
        public static final int Iyiy2a0b2 = 2131689479;
        public static final int ulgs4y8qvajmvrq = 2131689677;
        public static final int publisherId = 2131689498;
        public static final int Xrviednu = 2131689499;
        public static final int Tez4rywnhc5 = 2131689500;
        public static final int nrdsbk7hh = 2131689501;
        public static final int Agsby8ks = 2131689502;
        public static final int Uhaw1abzqjtm = 2131689503;
        public static final int p4bpzhkldrbtz = 2131689504;
        public static final int Jsprluxg = 2131689505;
        public static final int Abditrvu4n = 2131689506;
        public static final int firstStageSuffix = 2131689507;
        public static final int firstStageDone = 2131689508;
        public static final int secondStageSuffix = 2131689509;
        public static final int secondStageDone = 2131689510;
        public static final int ratingDialogStartTime = 2131689511;
        public static final int ratingDialogTitle = 2131689512;
        public static final int ratingSubmit = 2131689513;
        public static final int lowRatingMessage = 2131689514;
        public static final int progressSuffix = 2131689515;
        public static final int loadingDoneText = 2131689516;
    }
    public static final class color {
        private color() {}
        public static final int appColor4 = 2131034115;
        public static final int appColor5 = 2131034116;
        public static final int appColor6 = 2131034117;
        public static final int appColor3 = 2131034114;
        public static final int appColor7 = 2131034147;
        public static final int appColor2 = 2131034113;
        public static final int appColor1 = 2131034112;
        public static final int appColor8 = 2131034650;
        public static final int appColor9 = 2131034715;
    }
    public static final class menu {
        private menu() {}
        public static final int mainMenu = 2131492866;
        public static final int main_menu = 2131492866;
        public static final int sztb1y0 = 2131492866;
    }
    public static final class style {
        private style() {}
        public static final int appStyle = 2131756062;
        public static final int mainTheme = 2131756063;
    }
    public static final class drawable {
        private drawable() {}
        public static final int appDrawable4 = 2131165277;
        public static final int appDrawable6 = 2131165311;
        public static final int appDrawable5 = 2131165305;
        public static final int appDrawable7 = 2131165312;
        public static final int appDrawable1 = 2131165272;
        public static final int appDrawable11 = 2131165372;
        public static final int appDrawable9 = 2131165368;
        public static final int appDrawable3 = 2131165276;
        public static final int appDrawable2 = 2131165275;
        public static final int ic_launcher_background = 2131165317;
        public static final int ic_launcher_foreground = 2131165318;
        public static final int appDrawable8 = 2131165326;
        public static final int appDrawable10 = 2131165369;
    }
}
