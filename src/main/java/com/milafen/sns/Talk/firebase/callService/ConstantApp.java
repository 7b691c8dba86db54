/*
 * Holds the extra key and action values that HeadsUpNotificationService and its action receiver
 * exchange through intents.
 */
package com.milafen.sns.Talk.firebase.callService;

public class ConstantApp {

    public static String FCM_DATA_KEY = "FCM_DATA_KEY";
    public static String CALL_RECEIVE_ACTION = "CALL_RECEIVE_ACTION";
    public static String CALL_CANCEL_ACTION = "CALL_CANCEL_ACTION";
    public static String CALL_RESPONSE_ACTION_KEY = "CALL_RESPONSE_ACTION_KEY";

}
