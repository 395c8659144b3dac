/*
 * Collects app-wide constants: server endpoint URLs built by appending script names to one shared
 * root, intent action strings for a foreground service, and that service's notification id.
 * Everything is static and read directly by other classes, so changing the root retargets every
 * endpoint at once.
 */
package com.obdazo.alarm.dont.touch.my.phone;

public class Consta {
    /**
     * Private so callers use only the full endpoint constants; every URL below is this prefix plus
     * a script name.
     */
    private static final String ROOT_URL = "http://192.168.8.101/PakSecure/v1/";
    public static final String URL_USER_LOGIN = ROOT_URL + "userLogin.php";
    public static final String URL_USER_REGISTER = ROOT_URL + "registerUser.php";
    public static final String URL_COMPLAINT_REGISTER = ROOT_URL + "registerComplaint.php";
    public static final String URL_EVENT_REGISTER = ROOT_URL + "registerEvent.php";
    public static final String URL_MISSING_PERSON_REGISTER = ROOT_URL + "registerMissingPerson.php";

    public static final String URL_ALL_EVENTS = ROOT_URL + "getAllEvents.php";
    public static final String URL_EVENT_DETAIL = ROOT_URL + "getEventDetails.php";
    public static final String URL_ALL_MISSING_PERSON = ROOT_URL + "getAllMissingPerson.php";

    // Identifies an operation to be taken from the intent
    public interface ACTION {
        /**
         * Each action is a distinct string so a receiver can tell operations apart by comparing
         * the intent action; two equal values would make their operations indistinguishable.
         */
        public static String MAIN_ACTION = "com.marothiatechs.foregroundservice.action.main";
        public static String INIT_ACTION = "com.marothiatechs.foregroundservice.action.init";
        public static String PREV_ACTION = "com.marothiatechs.foregroundservice.action.prev";
        public static String PLAY_ACTION = "com.marothiatechs.foregroundservice.action.play";
        public static String NEXT_ACTION = "com.marothiatechs.foregroundservice.action.next";
        public static String STARTFOREGROUND_ACTION = "com.marothiatechs.foregroundservice.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "com.marothiatechs.foregroundservice.action.stopforeground";
    }

    // Identifies a particular Notification
    public interface NOTIFICATION_ID {
        public static int FOREGROUND_SERVICE = 101;
    }
}
