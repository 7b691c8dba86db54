/*
 * Holds process-wide static settings shared across the app: most String fields are key names, such
 * as theme, which MyApplication passes to SharedPreferenceHelper to read a stored int, while the
 * numeric and boolean fields carry timers, limits, sizes and live state. No field is final, so any
 * class may reassign one at runtime and every reader sees the change, and all values return to
 * these initializers when the process restarts. A key string must stay unchanged for values saved
 * under it to be found again.
 */
package com.milafen.sns.Talk.app;

public class AppConfig {
    public static String userType = "active";



    public static String userImage = "USER_IMAGE";
    public static String userWallpaper = "USER_WALLPAPER";
    public static String userLanguage = "USER_LANGUAGE";
    public static String userLocale = "USER_LOCALE";
    public static String notificationToken = "NOTIFICATION_TOKEN";
    public static String userId = "USER_ID";
    public static String socketId = "SOCKET_ID";
    public static String token = "TOKEN";
    public static String socketUserId = "SOCKET_USER_ID";
    public static String lastCallerID = "LAST_CALLER_ID";


    public static String isLoggedIn = "IS_LOGGED_IN";
    public static String userFirstName = "USER_FIRST_NAME";
    public static String userLastName = "USER_LAST_NAME";
    public static String userStatus = "USER_STATUS";
    public static String userMobile = "USER_MOBILE";
    public static String userEmail = "USER_EMAIL";
    public static String userVerifiedEmail = "USER_VERIFIED_EMAIL";
    public static String isEmailExist = "IS_EMAIL_EXIST";
    public static String preferredRegion = "PREFERRED_REGION";
    public static String preferredGender = "PREFERRED_GENDER";
    public static String userGender = "USER_GENDER";

    public static String blockedUsersArray = "BLOCKED_USERS_ARRAY";
    public static String blockByUserIdArray = "BLOCK_BY_USER_ID_ARRAY";
    public static String receivedMessageList = "RECEIVED_MESSAGE_LIST";

    public static String stickerAndGifts = "STICKER_AND_GIFTS";
    public static String isPrivate = "IS_USER_PRIVATE";
    public static String twilioUser = "TWILIO_USER";
    public static String twilioPass = "TWILIO_PASS";

    public static String referralCode = "REFERRAL_CODE";
    public static String refferalCoinAmount = "REFFERAL_COIN_AMOUNT";
    public static String totalCoinsAmount = "TOTAL_COINS_AMOUNT";
    public static String isFirstTimeLogin = "IS_FIRST_TIME_LOGIN";

    public static String isUserLive = "IS_USER_LIVE";

    public static String assetsVersion = "ASSETS_VERSION";

    public static String lastCallID = "LAST_CALL_ID";

    public static String videoAdCoinAmount = "VIDEO_AD_COIN_AMOUNT";

    public static String callChargeDialog = "CALL_CHARGE_DIALOG";

    public static String directCallCharge = "DIRECT_CALL_CHARGE";
    public static String chargePerPreferredCall = "CHARGE_PER_PREFERRED_CALL";
    public static String chargePerDefaultCall= "CHARGE_PER_DEFAULT_CALL";


    public static int CALL_NO_CALLBACK_DISCONNECT = 30;

    /**
     * Unlike the keys, isOnCall holds live state rather than naming a stored value; it starts
     * false on each process start and is shared by every class that reads or writes it.
     */
    public static boolean isOnCall = false;
    public static float topLayoutRadius = 25f;
    /**
     * These connect and ringing times are bare counts with no unit attached here, so a change must
     * match how each reader uses them.
     */
    public static int CALL_CONNECT_TIME_ACTIVE = 5;
    public static int CALL_CONNECT_TIME_PASSIVE = 10;
    public static int CALL_RINGING_TIME = 30;
    /**
     * Both products are evaluated once at class load: the coin value is 10000 and the message
     * value is 2000.
     */
    public static int VIDEO_PAGE_COIN_VISIBLE_TIME = 1000*10;
    public static int VIDEO_PAGE_MESSAGE_VISIBLE_TIME = 1000*2;

    public static int NO_OF_ADS_PER_DAY = 20;
    public static int NO_OF_BANNER_ADS_PER_DAY = 10;

    /**
     * These ad keys are lowercase, unlike most keys above, and must be used exactly as spelled
     * since the string itself is the stored key.
     */
    public static String ad_date_count = "ad_date_count";
    public static String ad_date = "ad_date";

    public static String ad_banner_date_count = "ad_banner_date_count";
    public static String ad_banner_date = "ad_banner_date";

    public static String mini_coin_amount_reserve = "MINI_COIN_AMOUNT_RESERVE";

    public static String minimumCoinAmountRedeem = "MINIMUM_COIN_AMOUNT_REDEEM";

    public static String defaultPaymentData = "DEFAULT_PAYMENT_DATA";

    public static String minimumCoinAmountForDefaultCall ="MINIMUM_COIN_AMOUNT_FOR_DEFAULT_CALL";

    public static String minimumCoinAmountForPreferredCall ="MINIMUM_COIN_AMOUNT_FOR_PREFERRED_CALL";

    public static String maxCoinAmountRedeem = "MAX_COIN_AMOUNT_REDDEM";

    public static String privacyURL = "http://www.vendor.example/privacy-policy";

    public static String termsURL = "http://www.vendor.example/terms-and-conditions";

    public static String safetyTipsURL = "http://vendor.example/safety-tips";

    public static String aboutURL = "http://vendor.example/about-us";

    /**
     * MyApplication reads the int stored under this key with a default of 0: 0 follows the system
     * night mode, 1 forces night, 2 forces day, and any other value leaves the mode unchanged.
     */
    public static String theme = "THEME";

    public static String birthday = "BIRTHDAY";

    public static String supportEmail = "support@vendor.example";

    public static String userPriority = "PRIORITY";



    public static String userLikesCount = "USER_LIKES_COUNT";

    public static int MAX_IMAGE_UPLOADS = 6;

    public static String firstTimeVideo = "FIRST_TIME_VIDEO";

    public static String firstTimeGoOnline = "FIRST_TIME_GO_ONLINE";

    public static int RANDOM_CALL_AUTO_ACCEPT_TIME = 5;


    /**
     * The SD pair is 640 by 480, a 4:3 frame, and the HD pair is 1280 by 720, a 16:9 frame, so
     * changing only one field of a pair alters the aspect ratio.
     */
    public static int SD_VIDEO_HEIGHT =480;
    public static int HD_VIDEO_HEIGHT = 720;
    public static int SD_VIDEO_WIDTH =640;
    public static int HD_VIDEO_WIDTH = 1280;

    public static String isHD = "IS_HD";

    public static String notification_version = "NOTIFICATION_VERSION";

}
