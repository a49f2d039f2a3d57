/*
 * Routes the user when a OneSignal notification is opened. It reads message, params, type and tel
 * from the payload's additional data, logs any pressed action button, then builds an intent from
 * type alone. Types "1" and "2" open A_MainSecond on a detail screen and record the opening in
 * SessionManager. A missing type opens StartMainActivity, carrying the raw values. The context
 * given to the constructor is used to start the chosen activity.
 */
package com.evviria.pharmaland.FCM;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.StartMainActivity;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private static final String TAG = NotificationOpenedHandler.class.getSimpleName();
    Context context;
    String message;
    String params;
    String tel;

    String type;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        // The fields outlive a single call, so values from a previously opened notification are
        // cleared and a payload without additional data cannot inherit them.
        message = params = type = tel = null;

        Intent intent = null;
        JSONObject data = result.notification.payload.additionalData;
        String launchUrl = result.notification.payload.launchURL;

        if (data != null) {
            // optString with a null fallback yields null for absent keys, so a payload without a
            // type key later selects the StartMainActivity branch.
            message = data.optString("message", null);
            params = data.optString("params", null);
            type = data.optString("type", null);
            tel = data.optString("tel", null);
            Log.d(TAG, "OneSignalExample : Message : " + message);
            Log.d(TAG, "OneSignalExample : params : " + params);
            Log.d(TAG, "OneSignalExample : type : " + type);
            Log.d(TAG, "OneSignalExample : tel : " + tel);
        }

        // Button presses are only logged; the intent chosen below depends on type, not on which
        // button was tapped.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            if (result.action.actionID.equals("id1")) {
                Log.i("OneSignalExample", "button id called: " + result.action.actionID);
            } else {
                Log.i("OneSignalExample", "button id called: " + result.action.actionID);
            }
        }     if (type != null) {
            if (type.equalsIgnoreCase("1")) {
                intent = new Intent(context, A_MainSecond.class);
                intent.putExtra("class", "DetailNews");
                intent.putExtra("headname", message);
                // For types 1 and 2 the payload's tel value is passed on as the IDnews extra.
                intent.putExtra("IDnews", tel);
                SessionManager session = new SessionManager(context);
                session.save_Notification(true);
            } else if (type.equalsIgnoreCase("2")) {
                intent = new Intent(context, A_MainSecond.class);
                intent.putExtra("class", "Details");
                intent.putExtra("headname", message);
                intent.putExtra("IDnews", tel);
                SessionManager session = new SessionManager(context);
                session.save_Notification(true);
            }
         } else {
            intent = new Intent(context, StartMainActivity.class);
            intent.putExtra("message", message);
            intent.putExtra("tel", tel);
            intent.putExtra("params", params);
        }

        // Unknown notification types open nothing
        if (intent != null) {
            // NEW_TASK is required to start an activity from a context that may not be an
            // Activity; CLEAR_TASK discards the app's existing back stack, so the chosen screen
            // becomes the task's root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
