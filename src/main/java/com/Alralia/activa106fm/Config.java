package com.Alralia.activa106fm;

/**
 * Compile-time constants for the whole app; changing any value requires a rebuild, since nothing
 * here is read at runtime.
 */
public class Config {

    public static final String DESC_DEFAULT = "ESCUCHA LA MEJOR MUSICA EN VIVO";
    public static final String TIT_DEFAULT = "DISFRUTA DE LA PROGRAMACION";
    public static final int ID_USER = 433;
    public static final String WEBSITE = "https://www.google.com";
    public static final String TERMINOS = "https://terms.example/privacy-policy/";
    public static final String FACEBOOK_URL = "https://www.facebook.com/";
    /**
     * Holds the same value as FACEBOOK_URL; the two are separate constants and must be edited
     * independently.
     */
    public static final String FACEBOOK_ID = "https://www.facebook.com/";
    public static final String YOUTUBE = "https://youtube.com";
    public static final String INSTAGRAM = "https://www.instagram.com/";
    /**
     * Kept as a digits-only string rather than a number, so leading zeros or long values are not
     * lost.
     */
    public static final String WHATSAPP = "10000000000";

    // App settings
    public static final int SPLASH_SCREEN_DURATION = 3000; // Duration of wait
    public static final boolean ENABLE_AUTO_PLAY = true;

    /**
     * Placeholder text "none" rather than empty; any check for a configured stream must compare
     * against this exact string.
     */
    public static final String RADIO_STREAM_URL ="none";
    public static final String ADMIN_PANEL_URL = "none";
    public static final boolean ENABLE_ADMIN_PANEL = false;
    public static final String TV_STREAM_URL ="none";

    // Server settings
    public static final String BASE_URL = "https://radio-panel.example/server/public/";
    /**
     * Derived from BASE_URL, so it must keep its trailing slash: BASE_URL ending in "public/"
     * gives ".../public/api/".
     */
    public static final String URL_SERVER = BASE_URL + "api/";

    // Custom Typeface
    public static final int TYPEFACE_DRAWER = R.font.clanpro; // Must be located in res/font

    // Music metadata settings
    public static final boolean ENABLE_ALBUM_ART = true;
    public static final boolean ENABLE_CIRCULAR_IMAGE_ALBUM_ART = true;
    public static final int ALBUM_ART_CORNER_RADIUS = 30;
    public static final int ALBUM_ART_BORDER_WIDTH = 8;
    public static final boolean FORCE_UPDATE_METADATA_ON_RESUME = true;

    // Social menu
    public static final boolean ENABLE_SOCIAL_MENU = true;

    // Admob ads settings
    public static final boolean ENABLE_ADMOB_BANNER_ADS = false;
    /**
     * All AdMob flags are off, so the interval below has no effect until
     * ENABLE_ADMOB_INTERSTITIAL_ON_PLAY is true.
     */
    public static final boolean ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD = false; // show an Interstitial add at load time
    public static final boolean ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION = false; // Show an interstitial add when user select an option in the drawer menu
    public static final boolean ENABLE_ADMOB_INTERSTITIAL_ON_PLAY = false; // show Interstitial ads when play media
    public static final int ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL = 30; // Interval for Interstitial ads on play

    // OneSignal notifications
    public static final String ONESIGNAL_ID = "";

}
