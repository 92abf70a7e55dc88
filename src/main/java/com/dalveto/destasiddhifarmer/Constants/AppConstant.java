/*
 * String keys and a few settings shared across the app: names for values stored through
 * SessionData and passed between screens, the language choice, location update intervals and the
 * base web-service address.
 */
package com.dalveto.destasiddhifarmer.Constants;

public class AppConstant {
    public static final String MARATHI = "marathi";
    public static final String English = "english";
    public static final String LANGUAGE = "language";
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";

    /**
     * These fields are not final, unlike the ones above, so code anywhere can reassign them, and
     * every reader then sees the value last assigned.
     */
    public static String COUNT_NOTIFICATION = "countnotification";
    public static String COUNT_USER = "countuser";
    public static String BROADCASTS = "broadcasts";
    public static String WALLPOST = "wallpost";
    public static String ADDIMAGE = "addimage";
    public static String ISCHECK = "ischeck";
    public static String BROADCAST = "broadcast";
    public static String ISLOGIN = "ISLOGIN";
    public static String LOGIN_DATA = "login_data";
    public static String USERDATA = "userdata";
    public static String SOCIAL_DATA_FACCEBOOK = "facebook";
    public static String LOGGED_CHANNEL= "logged_channel";
    public static String LOGGED_SENDTYPE= "logged_sendtypes";
    public static String LOGGEDIN_USERTYPE= "logged_usertype";
    public static String LOGGEDIN_ID= "logged_liginid";
    public static String USERNAME="username";
   public static final String ISPRROFILE="isprofile";
    public static String USER_ID="userid";
    public static String USERNUMBER="usernumber";
    public static String REFERALCODE="referalcode";
    public static String ACTIVITY = "ACTIVITY";
    public static String VALUECODE = "VALUECODE";
    /**
     * Key under which MyFirebaseInstanceIDService stores the refreshed messaging token.
     */
    public static final String DeviceTokenFCM="DeviceTokenFCM";
    public static String CART_COUNT="cart_count";
    public static String SCHEME_ID="SCHEME_ID";
    public static String PROMO="PROMO";
    public static String PROMOCODE="PROMOCODE";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    public static String REGION_NAME = "region_name";
    public static String PAGE_TYPE = "PAGE_TYPE";
    public static String DATA_ID = "DATA_ID";
    public static String PROFILE_PHOTO = "profile_photo";
    /**
     * 10 * 1000 gives 10000, and FASTEST_LOCATION_INTERVAL is 5000, which is half of the regular
     * interval.
     */
    public static final int LOCATION_INTERVAL = 10 * 1000;
    public static final int FASTEST_LOCATION_INTERVAL = 5000;
    public static String FLAG_FOR_STOP_RELOAD = "FLAG_FOR_STOP_RELOAD";

    /**
     * The base address ends with a slash, so a relative path joined to it lands under the
     * allwebservices/ segment.
     */
    public static String MAIN_URL="https://farmapp.example/androidapp/index.php/allwebservices/";


}
