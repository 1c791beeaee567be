package com.Alralia.activa106fm;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int fade_in = 0x7f01001c;
        public static int fade_out = 0x7f01001d;
        public static int slide_in = 0x7f010024;
        public static int slide_out = 0x7f010025;
    }

    public static final class array {
        private array() {}

        public static int com_google_android_gms_fonts_certs = 0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static int preloaded_fonts = 0x7f030003;
    }

    public static final class attr {
        private attr() {}

        public static int av_backgroundColor = 0x7f040040;
        public static int av_bubblesPerLayer = 0x7f040041;
        public static int av_bubblesRandomizeSizes = 0x7f040042;
        public static int av_bubblesSize = 0x7f040043;
        public static int av_layersCount = 0x7f040044;
        public static int av_wavesColors = 0x7f040045;
        public static int av_wavesCount = 0x7f040046;
        public static int av_wavesFooterHeight = 0x7f040047;
        public static int av_wavesHeight = 0x7f040048;
        public static int metaButtonBarButtonStyle = 0x7f040266;
        public static int metaButtonBarStyle = 0x7f040267;
    }

    public static final class color {
        private color() {}

        public static int barra_inferior = 0x7f060026;
        public static int bg_overlay = 0x7f060027;
        public static int black = 0x7f060028;
        public static int black_more_translucent = 0x7f060029;
        public static int black_overlay = 0x7f06002a;
        public static int black_overlay2 = 0x7f06002b;
        public static int black_redes = 0x7f06002c;
        public static int black_transluced = 0x7f06002d;
        public static int blue = 0x7f06002e;
        public static int colorAccent = 0x7f060040;
        public static int colorAccentTransluced = 0x7f060041;
        public static int colorArtBorder = 0x7f060042;
        public static int colorBackgroundChat = 0x7f060043;
        public static int colorBottomTransparent = 0x7f060044;
        public static int colorButtonPlay = 0x7f060045;
        public static int colorEditChat = 0x7f060046;
        public static int colorEditChatHint = 0x7f060047;
        public static int colorEditChatMess = 0x7f060048;
        public static int colorFab = 0x7f060049;
        public static int colorFacebook = 0x7f06004a;
        public static int colorGreen = 0x7f06004b;
        public static int colorListChat = 0x7f06004c;
        public static int colorPrimary = 0x7f06004d;
        public static int colorPrimaryDark = 0x7f06004e;
        public static int colorcirculo = 0x7f06004f;
        public static int colorgestor = 0x7f060050;
        public static int dialog_color_secondary_text = 0x7f06008f;
        public static int dialog_color_text = 0x7f060090;
        public static int fondo_menu = 0x7f060099;
        public static int green = 0x7f06009c;
        public static int grey = 0x7f06009d;
        public static int ic_launcher_background = 0x7f0600a0;
        public static int main_color_secondary_text = 0x7f0600a3;
        public static int menuBottomColor = 0x7f0600c6;
        public static int menuBottomColorInactive = 0x7f0600c7;
        public static int menuBottomColorprincipal = 0x7f0600c8;
        public static int orange = 0x7f0600ff;
        public static int overlay_dark_30 = 0x7f060100;
        public static int overlay_dark_40 = 0x7f060101;
        public static int playTransparent = 0x7f060102;
        public static int play_color_secondary_text = 0x7f060103;
        public static int play_color_text = 0x7f060104;
        public static int tabIndicatorColor = 0x7f06011a;
        public static int tabSelectedTextColor = 0x7f06011b;
        public static int tabTextColor = 0x7f06011c;
        public static int timeline = 0x7f06011f;
        public static int timelineBack = 0x7f060120;
        public static int timelineText = 0x7f060121;
        public static int timelineVivo = 0x7f060122;
        public static int titleColor = 0x7f060123;
        public static int white = 0x7f060127;
    }

    public static final class dimen {
        private dimen() {}

        public static int album_art_height = 0x7f07004f;
        public static int album_art_margin = 0x7f070050;
        public static int album_art_width = 0x7f070051;
        public static int bubble_size = 0x7f07005a;
        public static int dialog_margin = 0x7f0700a6;
        public static int footer_height = 0x7f0700ae;
        public static int my_button_width = 0x7f07018d;
        public static int redes_menu = 0x7f07019d;
        public static int size_img_big = 0x7f07019e;
        public static int size_img_large = 0x7f07019f;
        public static int size_img_medium = 0x7f0701a0;
        public static int size_img_small = 0x7f0701a1;
        public static int size_img_tiny = 0x7f0701a2;
        public static int wave_height = 0x7f0701ac;
        public static int widget_margin = 0x7f0701ad;
        public static int widget_margin_top = 0x7f0701ae;
    }

    public static final class drawable {
        private drawable() {}

        public static int _seek_progress_red_small = 0x7f080006;
        public static int _seek_thumb_red = 0x7f080007;
        public static int albumbg = 0x7f08005e;
        public static int back_onlive = 0x7f08006b;
        public static int back_onlive2 = 0x7f08006c;
        public static int background_contador = 0x7f08006d;
        public static int background_item_chat = 0x7f08006e;
        public static int background_round_redes = 0x7f08006f;
        public static int background_round_top = 0x7f080070;
        public static int background_timeline = 0x7f080071;
        public static int background_timeline_vivo = 0x7f080072;
        public static int bar2 = 0x7f080073;
        public static int bg_3_port = 0x7f080074;
        public static int bg_album_art = 0x7f080075;
        public static int bg_album_art_bg = 0x7f080076;
        public static int bg_art = 0x7f080077;
        public static int bg_menu = 0x7f080078;
        public static int bg_mini_player = 0x7f080079;
        public static int bg_nuevo = 0x7f08007a;
        public static int bgicono = 0x7f08007b;
        public static int border_progress = 0x7f08007c;
        public static int button_round = 0x7f080085;
        public static int draw_menu_bottom = 0x7f0800b2;
        public static int facebook_gray = 0x7f0800cf;
        public static int fondo_blue_drawer = 0x7f0800d0;
        public static int fondo_bottom_main = 0x7f0800d1;
        public static int fondo_chat = 0x7f0800d2;
        public static int fondo_degradado = 0x7f0800d3;
        public static int fondo_facebook = 0x7f0800d4;
        public static int fondo_menu = 0x7f0800d5;
        public static int fondo_program = 0x7f0800d6;
        public static int fondo_radio = 0x7f0800d7;
        public static int fondo_splash = 0x7f0800d8;
        public static int fondo_tv = 0x7f0800d9;
        public static int fondocirculo = 0x7f0800da;
        public static int gradient_splash = 0x7f0800dd;
        public static int ic_action_contact = 0x7f0800de;
        public static int ic_action_facebook = 0x7f0800df;
        public static int ic_action_info = 0x7f0800e0;
        public static int ic_action_instagram = 0x7f0800e1;
        public static int ic_action_rate = 0x7f0800e2;
        public static int ic_action_share = 0x7f0800e3;
        public static int ic_action_site = 0x7f0800e4;
        public static int ic_action_terms = 0x7f0800e5;
        public static int ic_action_whatsapp = 0x7f0800e6;
        public static int ic_arrow = 0x7f0800e7;
        public static int ic_arrow_back = 0x7f0800e8;
        public static int ic_arrow_top = 0x7f0800e9;
        public static int ic_background_chat = 0x7f0800ea;
        public static int ic_chat = 0x7f0800eb;
        public static int ic_chat_white_36dp = 0x7f0800ec;
        public static int ic_clock_vector = 0x7f0800ee;
        public static int ic_close = 0x7f0800ef;
        public static int ic_drawer_about = 0x7f0800f0;
        public static int ic_drawer_home = 0x7f0800f1;
        public static int ic_drawer_more = 0x7f0800f2;
        public static int ic_drawer_rate = 0x7f0800f3;
        public static int ic_drawer_social = 0x7f0800f4;
        public static int ic_eye = 0x7f0800f5;
        public static int ic_facebook = 0x7f0800f6;
        public static int ic_facebook_white_36dp = 0x7f0800f7;
        public static int ic_insta_white_36dp = 0x7f0800f8;
        public static int ic_instagram = 0x7f0800f9;
        public static int ic_menu = 0x7f0800fb;
        public static int ic_menu_back = 0x7f0800fc;
        public static int ic_menu_coment = 0x7f0800fd;
        public static int ic_menu_mic = 0x7f0800fe;
        public static int ic_menu_music = 0x7f0800ff;
        public static int ic_menu_negro = 0x7f080100;
        public static int ic_menu_prog = 0x7f080101;
        public static int ic_menu_publi = 0x7f080102;
        public static int ic_menu_video = 0x7f080103;
        public static int ic_message_bottom = 0x7f080104;
        public static int ic_news_bottom = 0x7f080109;
        public static int ic_next = 0x7f08010a;
        public static int ic_other_appname = 0x7f08010c;
        public static int ic_other_build = 0x7f08010d;
        public static int ic_other_copyright = 0x7f08010e;
        public static int ic_other_email = 0x7f08010f;
        public static int ic_other_more = 0x7f080110;
        public static int ic_other_privacy = 0x7f080111;
        public static int ic_other_rate = 0x7f080112;
        public static int ic_pause_black = 0x7f080113;
        public static int ic_pause_vector = 0x7f080114;
        public static int ic_pause_white = 0x7f080115;
        public static int ic_person_circle = 0x7f080116;
        public static int ic_play_black = 0x7f080117;
        public static int ic_play_vector = 0x7f080118;
        public static int ic_play_white = 0x7f080119;
        public static int ic_point = 0x7f08011a;
        public static int ic_programs_bottom = 0x7f08011b;
        public static int ic_radio_bottom = 0x7f08011c;
        public static int ic_radio_playing = 0x7f08011d;
        public static int ic_rewind = 0x7f08011e;
        public static int ic_send_mess = 0x7f08011f;
        public static int ic_share = 0x7f080120;
        public static int ic_share2 = 0x7f080121;
        public static int ic_share_vector = 0x7f080122;
        public static int ic_share_white_36dp = 0x7f080123;
        public static int ic_shield = 0x7f080124;
        public static int ic_star = 0x7f080125;
        public static int ic_stat_onesignal_default = 0x7f080126;
        public static int ic_stop = 0x7f080127;
        public static int ic_timer = 0x7f080128;
        public static int ic_tv = 0x7f080129;
        public static int ic_tv2 = 0x7f08012a;
        public static int ic_tv_abajo = 0x7f08012b;
        public static int ic_twitter = 0x7f08012c;
        public static int ic_twt = 0x7f08012d;
        public static int ic_video_bottom = 0x7f08012e;
        public static int ic_video_pausa = 0x7f08012f;
        public static int ic_video_play = 0x7f080130;
        public static int ic_volume = 0x7f080131;
        public static int ic_volume_off = 0x7f080132;
        public static int ic_volume_vector = 0x7f080133;
        public static int ic_web = 0x7f080134;
        public static int ic_website_white_36dp = 0x7f080135;
        public static int ic_whatsapp = 0x7f080136;
        public static int ic_whatsapp_white_36dp = 0x7f080137;
        public static int ic_youtube = 0x7f080138;
        public static int ic_youtube2 = 0x7f080139;
        public static int instagram_gray = 0x7f08013a;
        public static int itemcolormenu = 0x7f08013d;
        public static int logo_inicio = 0x7f08013e;
        public static int logo_menu = 0x7f08013f;
        public static int menu_round = 0x7f08014a;
        public static int menu_round_back = 0x7f08014b;
        public static int menu_round_no = 0x7f08014c;
        public static int pause_round = 0x7f080163;
        public static int pause_round_orange = 0x7f080164;
        public static int play_round = 0x7f080165;
        public static int play_round_orange = 0x7f080166;
        public static int prog_prueba = 0x7f080167;
        public static int prueba = 0x7f080168;
        public static int web_gray = 0x7f08016c;
        public static int whatsapp_gray = 0x7f08016d;
        public static int youtube_gray = 0x7f08016e;
    }

    public static final class font {
        private font() {}

        public static int abel = 0x7f090000;
        public static int barlowbold = 0x7f090001;
        public static int barlowthin = 0x7f090002;
        public static int clanpro = 0x7f090003;
        public static int exo2 = 0x7f090004;
        public static int montserrat_extrabold = 0x7f090005;
        public static int montserrat_extralight = 0x7f090006;
        public static int montserrat_medium = 0x7f090007;
        public static int raleway_regular = 0x7f090008;
    }

    public static final class id {
        private id() {}

        public static int RelativeLayout1 = 0x7f0a0009;
        public static int albumArt = 0x7f0a004a;
        public static int albumArt_bg = 0x7f0a004b;
        public static int already_playing_tooltip = 0x7f0a004f;
        public static int appBarMain = 0x7f0a0053;
        public static int appEmail = 0x7f0a0054;
        public static int appName = 0x7f0a0055;
        public static int appbarVideo = 0x7f0a0056;
        public static int bottomNavMain = 0x7f0a0064;
        public static int btn_facebook = 0x7f0a006c;
        public static int btn_instagram = 0x7f0a006d;
        public static int btn_play_pause = 0x7f0a006e;
        public static int btn_play_pause2 = 0x7f0a006f;
        public static int btn_record = 0x7f0a0070;
        public static int btn_share = 0x7f0a0071;
        public static int btn_tv = 0x7f0a0072;
        public static int btn_website = 0x7f0a0073;
        public static int btn_whatsapp = 0x7f0a0074;
        public static int btn_youtube = 0x7f0a0075;
        public static int buttonLogin = 0x7f0a0077;
        public static int button_cerrar_dialog_main = 0x7f0a0079;
        public static int cardChat = 0x7f0a007d;
        public static int cardItemTimeProg = 0x7f0a007e;
        public static int cardItemVideo = 0x7f0a007f;
        public static int constraintButtons = 0x7f0a00a1;
        public static int constraintChat = 0x7f0a00a2;
        public static int constraintFootter = 0x7f0a00a3;
        public static int constraintItemTimeProg = 0x7f0a00a4;
        public static int constraintMenu = 0x7f0a00a5;
        public static int constraintRedesMenu = 0x7f0a00a6;
        public static int constraintTexts = 0x7f0a00a7;
        public static int constraintTvMainFrag = 0x7f0a00a8;
        public static int constraintVideos = 0x7f0a00a9;
        public static int containerTvMain = 0x7f0a00ab;
        public static int containerVideos = 0x7f0a00ac;
        public static int containerWebInit = 0x7f0a00ad;
        public static int coordinatoSingleRadio = 0x7f0a00b2;
        public static int coordinatorChatMain = 0x7f0a00b4;
        public static int coordinatorFondoRadio = 0x7f0a00b5;
        public static int coordinatorLayout = 0x7f0a00b6;
        public static int coordinatorPlayerTv = 0x7f0a00b7;
        public static int coordinatorTvMain = 0x7f0a00b8;
        public static int coordinator_container_menu = 0x7f0a00b9;
        public static int coordinator_dialog_main = 0x7f0a00ba;
        public static int coordinator_main = 0x7f0a00bb;
        public static int drawer_about = 0x7f0a00df;
        public static int drawer_calificar = 0x7f0a00e0;
        public static int drawer_chat = 0x7f0a00e1;
        public static int drawer_comentarios = 0x7f0a00e2;
        public static int drawer_compartir = 0x7f0a00e3;
        public static int drawer_facebook = 0x7f0a00e4;
        public static int drawer_home = 0x7f0a00e5;
        public static int drawer_inicio = 0x7f0a00e6;
        public static int drawer_instagram = 0x7f0a00e7;
        public static int drawer_layout = 0x7f0a00e8;
        public static int drawer_megadjs = 0x7f0a00e9;
        public static int drawer_mensajes = 0x7f0a00ea;
        public static int drawer_more = 0x7f0a00eb;
        public static int drawer_musica = 0x7f0a00ec;
        public static int drawer_noticia = 0x7f0a00ed;
        public static int drawer_privacy = 0x7f0a00ee;
        public static int drawer_prog = 0x7f0a00ef;
        public static int drawer_publicidad = 0x7f0a00f0;
        public static int drawer_rate = 0x7f0a00f1;
        public static int drawer_social = 0x7f0a00f2;
        public static int drawer_terminos = 0x7f0a00f3;
        public static int drawer_videoclips = 0x7f0a00f4;
        public static int drawer_web = 0x7f0a00f5;
        public static int drawer_whatsapp = 0x7f0a00f6;
        public static int drawer_youtube = 0x7f0a00f7;
        public static int editChat = 0x7f0a00fe;
        public static int equalizer = 0x7f0a0106;
        public static int fabChat = 0x7f0a0121;
        public static int fragment_container = 0x7f0a012f;
        public static int frameLayout = 0x7f0a0131;
        public static int frame_control_tv = 0x7f0a0132;
        public static int frame_tv = 0x7f0a0133;
        public static int group_info = 0x7f0a013c;
        public static int group_menu = 0x7f0a013d;
        public static int group_redes = 0x7f0a013e;
        public static int image = 0x7f0a014e;
        public static int imageBottomFondoMain = 0x7f0a014f;
        public static int imageChat = 0x7f0a0150;
        public static int imageCloseInit = 0x7f0a0151;
        public static int imageDownMenu = 0x7f0a0152;
        public static int imageFacebookMenu = 0x7f0a0153;
        public static int imageFondoSplash = 0x7f0a0154;
        public static int imageInstagramMenu = 0x7f0a0155;
        public static int imageItemTimeProg = 0x7f0a0156;
        public static int imageItemVideo = 0x7f0a0157;
        public static int imageLogoMenu = 0x7f0a0158;
        public static int imageMenuMenu = 0x7f0a0159;
        public static int imagePlayVideo = 0x7f0a015a;
        public static int imageView = 0x7f0a015b;
        public static int imageView4 = 0x7f0a015c;
        public static int imageView5 = 0x7f0a015d;
        public static int imageView6 = 0x7f0a015e;
        public static int imageWebMenu = 0x7f0a015f;
        public static int imageWhatsappMenu = 0x7f0a0160;
        public static int imageYoutubeMenu = 0x7f0a0161;
        public static int image_arrowtop_radio = 0x7f0a0162;
        public static int image_bottom_radio = 0x7f0a0163;
        public static int image_fondo_bottom_radio = 0x7f0a0164;
        public static int image_fondo_radio = 0x7f0a0165;
        public static int image_next = 0x7f0a0166;
        public static int image_next_mini = 0x7f0a0167;
        public static int image_play_radio = 0x7f0a0168;
        public static int image_play_tv = 0x7f0a0169;
        public static int image_prev = 0x7f0a016a;
        public static int image_prev_mini = 0x7f0a016b;
        public static int img_logos = 0x7f0a016c;
        public static int img_timer = 0x7f0a016d;
        public static int img_volume = 0x7f0a016e;
        public static int img_volume_max = 0x7f0a016f;
        public static int img_volume_min = 0x7f0a0170;
        public static int layout_action = 0x7f0a0181;
        public static int layout_facebook = 0x7f0a0182;
        public static int layout_instagram = 0x7f0a0183;
        public static int layout_share = 0x7f0a0184;
        public static int layout_tv = 0x7f0a0185;
        public static int layout_website = 0x7f0a0186;
        public static int layout_whatsapp = 0x7f0a0187;
        public static int layout_youtube = 0x7f0a0188;
        public static int linearLayout = 0x7f0a018f;
        public static int linearLayout5 = 0x7f0a0190;
        public static int linearLayout6 = 0x7f0a0191;
        public static int linearLayout_text = 0x7f0a0192;
        public static int linear_bottom_radio = 0x7f0a0193;
        public static int lyt_metadata = 0x7f0a0198;
        public static int lyt_parent = 0x7f0a0199;
        public static int lyt_playbar = 0x7f0a019a;
        public static int main_content = 0x7f0a019b;
        public static int menu_mensajes = 0x7f0a01b3;
        public static int menu_noticias = 0x7f0a01b4;
        public static int menu_programas = 0x7f0a01b5;
        public static int menu_radio = 0x7f0a01b6;
        public static int menu_video = 0x7f0a01b8;
        public static int nav_view = 0x7f0a01dc;
        public static int nestedMenu = 0x7f0a01de;
        public static int now_playing = 0x7f0a01e7;
        public static int now_playing_title = 0x7f0a01e8;
        public static int player_tv = 0x7f0a0204;
        public static int playerviewTvMain = 0x7f0a0205;
        public static int privacy_policy = 0x7f0a0208;
        public static int progressBar = 0x7f0a020a;
        public static int progressBar1 = 0x7f0a020b;
        public static int progress_menu = 0x7f0a020f;
        public static int progressbar_dialog_main = 0x7f0a0210;
        public static int recyclerChat = 0x7f0a0215;
        public static int recyclerPrograma = 0x7f0a0216;
        public static int recyclerVideos = 0x7f0a0217;
        public static int recyclerView = 0x7f0a0218;
        public static int relativeLayout_image = 0x7f0a021a;
        public static int relativeRadioMain = 0x7f0a021b;
        public static int relative_radio = 0x7f0a021c;
        public static int ripple = 0x7f0a0225;
        public static int seek_bar_volume = 0x7f0a023e;
        public static int share = 0x7f0a0243;
        public static int share_radio = 0x7f0a0244;
        public static int sub_title = 0x7f0a0268;
        public static int swipeRefreshLayout = 0x7f0a026c;
        public static int tabPrograma = 0x7f0a026e;
        public static int tab_coordinator_layout = 0x7f0a026f;
        public static int tabs = 0x7f0a0270;
        public static int textAutorVideos = 0x7f0a0284;
        public static int textChat = 0x7f0a0285;
        public static int textChatMenu = 0x7f0a0286;
        public static int textConectadoChat = 0x7f0a0287;
        public static int textEnVivo = 0x7f0a0288;
        public static int textInicioMenu = 0x7f0a028a;
        public static int textItemTimeProg = 0x7f0a028b;
        public static int textMensajesMenu = 0x7f0a028c;
        public static int textNombreChat = 0x7f0a028d;
        public static int textNotMenu = 0x7f0a028e;
        public static int textProg2Menu = 0x7f0a028f;
        public static int textProgMenu = 0x7f0a0290;
        public static int textRep = 0x7f0a0291;
        public static int textSubtitRadio = 0x7f0a0295;
        public static int textTitRadio = 0x7f0a0296;
        public static int textTitleVideos = 0x7f0a0297;
        public static int textTvMenu = 0x7f0a0299;
        public static int textVideoMenu = 0x7f0a029a;
        public static int textVistas = 0x7f0a029b;
        public static int textVivoChat = 0x7f0a029c;
        public static int textWebMenu = 0x7f0a029d;
        public static int text_artista_radio = 0x7f0a029e;
        public static int text_cancion_radio = 0x7f0a029f;
        public static int text_menu_com = 0x7f0a02a3;
        public static int text_menu_dj = 0x7f0a02a4;
        public static int text_menu_musica = 0x7f0a02a5;
        public static int text_menu_prog = 0x7f0a02a6;
        public static int text_menu_publi = 0x7f0a02a7;
        public static int text_menu_tv = 0x7f0a02a8;
        public static int text_menu_video = 0x7f0a02a9;
        public static int title = 0x7f0a02b2;
        public static int toolbar = 0x7f0a02b6;
        public static int toolbarPrograma = 0x7f0a02b7;
        public static int toolbarRadio = 0x7f0a02b8;
        public static int toolbarTvMain = 0x7f0a02b9;
        public static int toolbarVideo = 0x7f0a02ba;
        public static int tv_loading = 0x7f0a02c6;
        public static int txt_minutes = 0x7f0a02c7;
        public static int txt_time = 0x7f0a02c8;
        public static int view1ItemTimeProg = 0x7f0a02d0;
        public static int view2ItemTimeProg = 0x7f0a02d1;
        public static int viewAuxMain = 0x7f0a02d2;
        public static int viewAuxVideos = 0x7f0a02d3;
        public static int viewItemVideo = 0x7f0a02d4;
        public static int viewLineMenu = 0x7f0a02d5;
        public static int viewPager2Chat = 0x7f0a02d6;
        public static int viewpager = 0x7f0a02db;
        public static int viewpagerMultiradio = 0x7f0a02dc;
        public static int viewpagerPrograma = 0x7f0a02dd;
        public static int webview1 = 0x7f0a02e0;
        public static int webview_main = 0x7f0a02e1;
        public static int webview_menu = 0x7f0a02e2;
        public static int youtubeVideos = 0x7f0a02e9;
    }

    public static final class integer {
        private integer() {}

        public static int font_size = 0x7f0b0008;
    }

    public static final class layout {
        private layout() {}

        public static int activity_about = 0x7f0d001c;
        public static int activity_main = 0x7f0d001d;
        public static int activity_privacy_policy = 0x7f0d001e;
        public static int activity_programa = 0x7f0d001f;
        public static int activity_splash = 0x7f0d0020;
        public static int activity_tv = 0x7f0d0021;
        public static int activity_tv_main = 0x7f0d0022;
        public static int activity_videos = 0x7f0d0023;
        public static int bottom_chat = 0x7f0d0028;
        public static int bottomfragment_radio = 0x7f0d0029;
        public static int dialog_main = 0x7f0d0041;
        public static int dialog_menu = 0x7f0d0042;
        public static int fragment_all_programa = 0x7f0d0049;
        public static int fragment_audio_recording = 0x7f0d004a;
        public static int fragment_chat = 0x7f0d004b;
        public static int fragment_menu = 0x7f0d004c;
        public static int fragment_programa = 0x7f0d004d;
        public static int fragment_radio = 0x7f0d004e;
        public static int fragment_social = 0x7f0d004f;
        public static int fragment_tv_main = 0x7f0d0050;
        public static int fragment_videos = 0x7f0d0051;
        public static int fragment_web = 0x7f0d0052;
        public static int header_nav = 0x7f0d0053;
        public static int item_chat = 0x7f0d0055;
        public static int item_menu_drawer = 0x7f0d0056;
        public static int item_multiradio = 0x7f0d0057;
        public static int item_programa = 0x7f0d0058;
        public static int item_videos = 0x7f0d0059;
        public static int lsv_item_about = 0x7f0d005a;
        public static int lyt_dialog_select_time = 0x7f0d005b;
        public static int lyt_dialog_time = 0x7f0d005c;
        public static int lyt_volume = 0x7f0d005d;
        public static int nav_drawer_header = 0x7f0d0088;
        public static int tab_layout = 0x7f0d009d;
        public static int toolbar = 0x7f0d00ac;
    }

    public static final class menu {
        private menu() {}

        public static int drawer_menu = 0x7f0e0000;
        public static int main = 0x7f0e0001;
        public static int menu_bottom = 0x7f0e0002;
        public static int menu_drawer = 0x7f0e0003;
        public static int menu_drawer_main = 0x7f0e0004;
        public static int menu_main = 0x7f0e0005;
        public static int menu_radio = 0x7f0e0006;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_background = 0x7f0f0001;
        public static int ic_launcher_foreground = 0x7f0f0002;
        public static int ic_launcher_round = 0x7f0f0003;
    }

    public static final class raw {
        private raw() {}

        public static int anim_button = 0x7f110000;
        public static int circulo2 = 0x7f110002;
        public static int intro = 0x7f110004;
        public static int otro = 0x7f110005;
    }

    public static final class string {
        private string() {}

        public static int about_app_copyright = 0x7f12001b;
        public static int about_app_email = 0x7f12001c;
        public static int about_app_more = 0x7f12001d;
        public static int about_app_name = 0x7f12001e;
        public static int about_app_privacy_policy = 0x7f12001f;
        public static int about_app_rate = 0x7f120020;
        public static int about_app_version = 0x7f120021;
        public static int admob_app_id = 0x7f120022;
        public static int admob_banner_unit_id = 0x7f120023;
        public static int admob_interstitial_unit_id = 0x7f120024;
        public static int admob_publisher_id = 0x7f120025;
        public static int app_email = 0x7f120027;
        public static int app_name = 0x7f120028;
        public static int audio_notification = 0x7f12002a;
        public static int btn_cancel = 0x7f120034;
        public static int btn_next = 0x7f120035;
        public static int cancel = 0x7f120036;
        public static int dialog_connection_description = 0x7f120066;
        public static int dialog_connection_title = 0x7f120067;
        public static int dialog_internet_description = 0x7f120068;
        public static int dialog_internet_title = 0x7f120069;
        public static int drawer_about = 0x7f12006a;
        public static int drawer_close = 0x7f12006b;
        public static int drawer_com = 0x7f12006c;
        public static int drawer_dj = 0x7f12006d;
        public static int drawer_home = 0x7f12006e;
        public static int drawer_more = 0x7f12006f;
        public static int drawer_musica = 0x7f120070;
        public static int drawer_open = 0x7f120071;
        public static int drawer_prog = 0x7f120072;
        public static int drawer_publi = 0x7f120073;
        public static int drawer_rate = 0x7f120074;
        public static int drawer_social = 0x7f120075;
        public static int drawer_sub_other = 0x7f120076;
        public static int drawer_tv = 0x7f120077;
        public static int drawer_video = 0x7f120078;
        public static int dummy_button = 0x7f120079;
        public static int dummy_content = 0x7f12007a;
        public static int empty_textview = 0x7f12007b;
        public static int error_retry = 0x7f12007d;
        public static int error_retry_later = 0x7f12007e;
        public static int escriba_un_mensaje = 0x7f12007f;
        public static int facebook = 0x7f1200a3;
        public static int facebook_app_id = 0x7f1200a4;
        public static int facebook_client_token = 0x7f1200a5;
        public static int facebook_url = 0x7f1200a6;
        public static int fb_login_protocol_scheme = 0x7f1200a7;
        public static int gcm_defaultSenderId = 0x7f1200a9;
        public static int google_api_key = 0x7f1200aa;
        public static int google_app_id = 0x7f1200ab;
        public static int google_crash_reporting_api_key = 0x7f1200ac;
        public static int google_storage_bucket = 0x7f1200ad;
        public static int info_copyright = 0x7f1200b0;
        public static int iniciar_con_facebook = 0x7f1200b1;
        public static int instagram = 0x7f1200b2;
        public static int loading_progress = 0x7f1200bd;
        public static int mensajes_menu_bottom = 0x7f1200d1;
        public static int message = 0x7f1200d2;
        public static int message_permissions = 0x7f1200d3;
        public static int min = 0x7f1200d4;
        public static int minimize = 0x7f1200d5;
        public static int nav_contact = 0x7f1200f9;
        public static int nav_title_more = 0x7f1200fa;
        public static int nav_title_social = 0x7f1200fb;
        public static int navigation_drawer_close = 0x7f1200fc;
        public static int navigation_drawer_open = 0x7f1200fd;
        public static int no_network = 0x7f1200fe;
        public static int noticias_menu_bottom = 0x7f1200ff;
        public static int notification_playing = 0x7f120100;
        public static int now_playing = 0x7f120101;
        public static int ok = 0x7f120102;
        public static int on_live = 0x7f120103;
        public static int on_live2 = 0x7f120104;
        public static int on_live3 = 0x7f120105;
        public static int on_live_chat = 0x7f120106;
        public static int play_more_apps = 0x7f12010c;
        public static int popup = 0x7f12010d;
        public static int privacy_policy_url = 0x7f12010e;
        public static int programas_menu_bottom = 0x7f12010f;
        public static int project_id = 0x7f120110;
        public static int quit = 0x7f120111;
        public static int radio_menu_bottom = 0x7f120112;
        public static int radio_playing_other = 0x7f120113;
        public static int set = 0x7f120115;
        public static int share = 0x7f120116;
        public static int share_text = 0x7f120117;
        public static int site = 0x7f120118;
        public static int sleep_time = 0x7f120119;
        public static int social_tab1 = 0x7f12011a;
        public static int social_tab2 = 0x7f12011b;
        public static int start_recognition = 0x7f12011c;
        public static int start_recording = 0x7f12011d;
        public static int stop = 0x7f12011f;
        public static int stop_recognition = 0x7f120120;
        public static int stop_recording = 0x7f120121;
        public static int sub_about_app_copyright = 0x7f120122;
        public static int sub_about_app_more = 0x7f120123;
        public static int sub_about_app_rate = 0x7f120124;
        public static int sub_about_app_version = 0x7f120125;
        public static int subtitle_tvmain = 0x7f120126;
        public static int title_activity_tv = 0x7f120127;
        public static int title_permissions = 0x7f120128;
        public static int toast_permissions_not_granted = 0x7f120129;
        public static int toggle_fullscreen = 0x7f12012a;
        public static int twitter_url = 0x7f12012b;
        public static int video_menu_bottom = 0x7f12012c;
        public static int volume_low = 0x7f12012d;
        public static int whatsapp = 0x7f12012e;
    }

    public static final class style {
        private style() {}

        public static int AppTabLayout = 0x7f130008;
        public static int AppTabTextAppearance = 0x7f130009;
        public static int AppTheme = 0x7f13000a;
        public static int AppThemeNormal = 0x7f13000b;
        public static int DialogTheme = 0x7f1300ea;
        public static int DrawerArrowStyle = 0x7f1300eb;
        public static int FullscreenActionBarStyle = 0x7f1300f5;
        public static int FullscreenTheme = 0x7f1300f6;
        public static int navDrawer = 0x7f1302e7;
        public static int textMenu = 0x7f1302e8;
        public static int tvTheme = 0x7f1302ea;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ButtonBarContainerTheme = { 0x7f040266, 0x7f040267 };
        public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;
        public static int[] GLAudioVisualizationView = { 0x7f040040, 0x7f040041, 0x7f040042, 0x7f040043, 0x7f040044, 0x7f040045, 0x7f040046, 0x7f040047, 0x7f040048 };
        public static int GLAudioVisualizationView_av_backgroundColor = 0;
        public static int GLAudioVisualizationView_av_bubblesPerLayer = 1;
        public static int GLAudioVisualizationView_av_bubblesRandomizeSizes = 2;
        public static int GLAudioVisualizationView_av_bubblesSize = 3;
        public static int GLAudioVisualizationView_av_layersCount = 4;
        public static int GLAudioVisualizationView_av_wavesColors = 5;
        public static int GLAudioVisualizationView_av_wavesCount = 6;
        public static int GLAudioVisualizationView_av_wavesFooterHeight = 7;
        public static int GLAudioVisualizationView_av_wavesHeight = 8;
    }
}
